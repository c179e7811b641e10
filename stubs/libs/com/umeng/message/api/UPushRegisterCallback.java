// Stand-in for Umeng push (com.umeng.message), whose served build lacks this API: the answer to
// PushAgent.register.
package com.umeng.message.api;

public interface UPushRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String code, String msg);
}
