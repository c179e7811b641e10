// Stand-in for RongCloud's SDK (io.rong.calllib), not served by any registry: call enums.
package io.rong.calllib;

public class RongCallCommon {

    public enum CallMediaType {
        AUDIO(1),
        VIDEO(2);

        private final int value;

        CallMediaType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /** Why a call ended: REMOTE_* when the other side did it. */
    public enum CallDisconnectedReason {
        CANCEL,
        REJECT,
        HANGUP,
        REMOTE_CANCEL,
        REMOTE_REJECT,
        REMOTE_HANGUP
    }

    public enum CallErrorCode {
        NOT_CONNECTED,
        BUSY,
        PARAMETER_ERROR
    }
}
