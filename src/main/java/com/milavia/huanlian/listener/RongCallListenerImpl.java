/*
 * Implements every callback of IRongCallListener with an empty body, so an instance reacts to no
 * call event. A subclass or anonymous class can extend it and override only the events it needs,
 * such as call connected or remote user joined. All parameters are marked nullable, so an override
 * should check them before use.
 */
package com.milavia.huanlian.listener;

import android.view.SurfaceView;

import io.rong.calllib.IRongCallListener;
import io.rong.calllib.RongCallCommon;
import io.rong.calllib.RongCallSession;

import java.util.HashMap;

import org.jetbrains.annotations.Nullable;

public class RongCallListenerImpl implements IRongCallListener {
    /**
     * Received and sent audio levels are both dropped, because neither level callback does
     * anything.
     */
    @Override
    public void onAudioLevelReceive(@Nullable HashMap<String,String> hashMap) {

    }

    @Override
    public void onAudioLevelSend(@Nullable String audioLevel) {

    }

    /**
     * Connected, disconnected, incoming and outgoing events are ignored here, including any
     * SurfaceView passed with them.
     */
    @Override
    public void onCallConnected(@Nullable RongCallSession rongCallSession, @Nullable SurfaceView surfaceView) {

    }

    @Override
    public void onCallDisconnected(@Nullable RongCallSession rongCallSession, @Nullable RongCallCommon.CallDisconnectedReason callDisconnectedReason) {

    }

    @Override
    public void onCallIncoming(@Nullable RongCallSession rongCallSession, @Nullable SurfaceView surfaceView) {

    }

    @Override
    public void onCallOutgoing(@Nullable RongCallSession rongCallSession, @Nullable SurfaceView surfaceView) {

    }

    /**
     * Error codes are swallowed, so a failed call produces no reaction unless this method is
     * overridden.
     */
    @Override
    public void onError(@Nullable RongCallCommon.CallErrorCode callErrorCode) {

    }

    @Override
    public void onFirstRemoteAudioFrame(@Nullable String userId) {

    }

    /**
     * In this signature, height comes before width.
     */
    @Override
    public void onFirstRemoteVideoFrame(@Nullable String userId, int height, int width) {

    }

    @Override
    public void onMediaTypeChanged(@Nullable String userId, @Nullable RongCallCommon.CallMediaType callMediaType, @Nullable SurfaceView surfaceView) {

    }

    /**
     * Reported loss rates and delay values are discarded.
     */
    @Override
    public void onNetworkReceiveLost(@Nullable String userId, int lossRate) {

    }

    @Override
    public void onNetworkSendLost(int lossRate, int delay) {

    }

    @Override
    public void onRemoteCameraDisabled(@Nullable String userId, boolean disabled) {

    }

    @Override
    public void onRemoteMicrophoneDisabled(@Nullable String userId, boolean disabled) {

    }

    @Override
    public void onRemoteUserAccept(@Nullable String userId, @Nullable RongCallCommon.CallMediaType callMediaType) {

    }

    @Override
    public void onRemoteUserInvited(@Nullable String userId, @Nullable RongCallCommon.CallMediaType callMediaType) {

    }

    /**
     * A joined user's SurfaceView is not attached anywhere by this class, so showing remote video
     * is left to an override.
     */
    @Override
    public void onRemoteUserJoined(@Nullable String userId, @Nullable RongCallCommon.CallMediaType callMediaType, int userType, @Nullable SurfaceView surfaceView) {

    }

    @Override
    public void onRemoteUserLeft(@Nullable String userId, @Nullable RongCallCommon.CallDisconnectedReason callDisconnectedReason) {

    }


    /**
     * Published and unpublished remote video streams are both ignored.
     */
    @Override
    public void onRemoteUserPublishVideoStream(@Nullable String userId, @Nullable String streamId, @Nullable String tag, @Nullable SurfaceView surfaceView) {

    }

    @Override
    public void onRemoteUserRinging(@Nullable String userId) {

    }

    @Override
    public void onRemoteUserUnpublishVideoStream(@Nullable String userId, @Nullable String streamId, @Nullable String tag) {

    }
}
