// Stand-in for RongCloud's SDK (io.rong.imlib), not served by any registry: callback types of the message store.
package io.rong.imlib;

import io.rong.imlib.model.Message;

public interface IRongCallback {

    /** Reports one send: stored (onAttached), then delivered (onSuccess) or failed (onError). */
    interface ISendMessageCallback {
        void onAttached(Message message);

        void onSuccess(Message message);

        void onError(Message message, RongIMClient.ErrorCode errorCode);
    }
}
