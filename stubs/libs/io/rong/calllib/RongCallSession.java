// Stand-in for RongCloud's SDK (io.rong.calllib), not served by any registry: one call.
package io.rong.calllib;

import io.rong.imlib.model.Conversation;

/** The state of one call: who called whom, audio or video, and when it started and connected. */
public class RongCallSession {
    private final String callId;
    private final Conversation.ConversationType conversationType;
    private final String targetId;
    private final String callerUserId;
    private final String selfUserId;
    private final String extra;
    private final long startTime;
    private RongCallCommon.CallMediaType mediaType;
    private long activeTime;

    RongCallSession(String callId, Conversation.ConversationType conversationType, String targetId,
                    String callerUserId, String selfUserId, RongCallCommon.CallMediaType mediaType,
                    String extra) {
        this.callId = callId;
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.callerUserId = callerUserId;
        this.selfUserId = selfUserId;
        this.mediaType = mediaType;
        this.extra = extra;
        this.startTime = System.currentTimeMillis();
    }

    public String getCallId() {
        return callId;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    /** The other party of a one-to-one call. */
    public String getTargetId() {
        return targetId;
    }

    public String getCallerUserId() {
        return callerUserId;
    }

    public String getInviterUserId() {
        return callerUserId;
    }

    public String getSelfUserId() {
        return selfUserId;
    }

    public RongCallCommon.CallMediaType getMediaType() {
        return mediaType;
    }

    void setMediaType(RongCallCommon.CallMediaType mediaType) {
        this.mediaType = mediaType;
    }

    public String getExtra() {
        return extra;
    }

    public long getStartTime() {
        return startTime;
    }

    /** When the call connected, or 0 while it has not. */
    public long getActiveTime() {
        return activeTime;
    }

    void setActiveTime(long activeTime) {
        this.activeTime = activeTime;
    }
}
