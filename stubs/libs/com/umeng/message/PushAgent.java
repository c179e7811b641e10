// Stand-in for Umeng push (com.umeng.message), whose served build lacks this API. A plain stand-in
// for a device push service: there is no push server here, so register reports a failure through
// its callback and the app runs without push.
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.umeng.message.api.UPushRegisterCallback;

public final class PushAgent {
    private static final String TAG = "PushAgent";
    /** Failure code given to register's callback. */
    public static final String CODE_UNAVAILABLE = "-1";
    private static PushAgent instance;

    private final Context context;

    private PushAgent(Context context) {
        this.context = context;
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public void register(UPushRegisterCallback callback) {
        new Handler(Looper.getMainLooper()).post(() ->
                callback.onFailure(CODE_UNAVAILABLE, "push service not available here: no device token for " + context.getPackageName()));
    }

    /** Marks the app as started for push statistics; only logged, as there is no push service. */
    public void onAppStart() {
        Log.i(TAG, "onAppStart " + context.getPackageName());
    }
}
