// Stand-in for RongCloud's SDK (io.rong.calllib), not served by any registry: one-at-a-time call sessions.
package io.rong.calllib;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.List;
import java.util.UUID;

/**
 * Keeps the one current call and tells the listener of each step. There is no media or server:
 * the other side's acts come in through {@link #receiveCall}, {@link #remoteAccept} and
 * {@link #remoteHangUp}. The listener is called on the caller's thread.
 */
public class RongCallClient {
    private static final RongCallClient INSTANCE = new RongCallClient();

    private IRongCallListener listener;
    private RongCallSession session;
    private boolean outgoing;

    private RongCallClient() {}

    public static RongCallClient getInstance() {
        return INSTANCE;
    }

    public synchronized void setVoIPCallListener(IRongCallListener listener) {
        this.listener = listener;
    }

    /** The current call, or null when there is none. */
    public synchronized RongCallSession getCallSession() {
        return session;
    }

    /**
     * Calls targetId (for a one-to-one call userIds names the same user). Returns the call id, or
     * null after onError: NOT_CONNECTED without an IM connection, BUSY during another call.
     */
    public synchronized String startCall(Conversation.ConversationType type, String targetId,
                                         List<String> userIds, List<String> observerUserIds,
                                         RongCallCommon.CallMediaType mediaType, String extra) {
        String self = RongIMClient.getInstance().getCurrentUserId();
        RongCallCommon.CallErrorCode error = self == null ? RongCallCommon.CallErrorCode.NOT_CONNECTED
                : session != null ? RongCallCommon.CallErrorCode.BUSY
                : targetId == null || targetId.isEmpty() || mediaType == null ? RongCallCommon.CallErrorCode.PARAMETER_ERROR
                : null;
        if (error != null) {
            if (listener != null) listener.onError(error);
            return null;
        }
        session = new RongCallSession(UUID.randomUUID().toString(), type, targetId, self, self, mediaType, extra);
        outgoing = true;
        if (listener != null) listener.onCallOutgoing(session, null);
        return session.getCallId();
    }

    /** Answers the ringing incoming call with this id. */
    public synchronized void acceptCall(String callId) {
        if (session == null || outgoing || session.getActiveTime() != 0 || !session.getCallId().equals(callId)) return;
        session.setActiveTime(System.currentTimeMillis());
        if (listener != null) listener.onCallConnected(session, null);
    }

    /** Ends the call with this id: HANGUP once connected, else CANCEL (own call) or REJECT (incoming). */
    public synchronized void hangUpCall(String callId) {
        if (session == null || !session.getCallId().equals(callId)) return;
        end(session.getActiveTime() != 0 ? RongCallCommon.CallDisconnectedReason.HANGUP
                : outgoing ? RongCallCommon.CallDisconnectedReason.CANCEL
                : RongCallCommon.CallDisconnectedReason.REJECT);
    }

    public synchronized void hangUpCall() {
        if (session != null) hangUpCall(session.getCallId());
    }

    /** Switches the current call between audio and video. */
    public synchronized void changeCallMediaType(RongCallCommon.CallMediaType mediaType) {
        if (session == null || mediaType == null) return;
        session.setMediaType(mediaType);
        if (listener != null) listener.onMediaTypeChanged(session.getSelfUserId(), mediaType, null);
    }

    // ---- the other side (what the server would deliver) ----

    /** A call from callerUserId rings here. Returns false (and nothing rings) without a connection or during a call. */
    public synchronized boolean receiveCall(String callerUserId, Conversation.ConversationType type,
                                            RongCallCommon.CallMediaType mediaType, String extra) {
        String self = RongIMClient.getInstance().getCurrentUserId();
        if (self == null || session != null) return false;
        session = new RongCallSession(UUID.randomUUID().toString(), type, callerUserId, callerUserId, self, mediaType, extra);
        outgoing = false;
        if (listener != null) listener.onCallIncoming(session, null);
        return true;
    }

    /** The called user answers the outgoing call. */
    public synchronized void remoteAccept() {
        if (session == null || !outgoing || session.getActiveTime() != 0) return;
        session.setActiveTime(System.currentTimeMillis());
        if (listener != null) {
            listener.onRemoteUserAccept(session.getTargetId(), session.getMediaType());
            listener.onCallConnected(session, null);
        }
    }

    /** The other user ends the call: REMOTE_HANGUP once connected, else REMOTE_REJECT or REMOTE_CANCEL. */
    public synchronized void remoteHangUp() {
        if (session == null) return;
        RongCallCommon.CallDisconnectedReason reason = session.getActiveTime() != 0
                ? RongCallCommon.CallDisconnectedReason.REMOTE_HANGUP
                : outgoing ? RongCallCommon.CallDisconnectedReason.REMOTE_REJECT
                : RongCallCommon.CallDisconnectedReason.REMOTE_CANCEL;
        if (listener != null) listener.onRemoteUserLeft(session.getTargetId(), reason);
        end(reason);
    }

    private void end(RongCallCommon.CallDisconnectedReason reason) {
        RongCallSession ended = session;
        session = null;
        if (listener != null) listener.onCallDisconnected(ended, reason);
    }
}
