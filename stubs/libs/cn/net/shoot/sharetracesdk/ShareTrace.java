// Stand-in for the ShareTrace SDK (cn.net.shoot.sharetracesdk), an install-attribution service not
// served by any registry. A plain stand-in: no attribution server is reached, so every install is
// one that came from no share link; getInstallTrace answers that on the main thread.
package cn.net.shoot.sharetracesdk;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class ShareTrace {
    private static final String TAG = "ShareTrace";
    /** Reported when getInstallTrace is called before init. */
    public static final int ERROR_NOT_INITIALIZED = -1;

    private static Application application;

    private ShareTrace() {
    }

    public static void init(Application app) {
        application = app;
        Log.i(TAG, "initialised for " + app.getPackageName());
    }

    public static void getInstallTrace(ShareTraceInstallListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        if (application == null) {
            main.post(() -> listener.onError(ERROR_NOT_INITIALIZED, "ShareTrace.init(application) has not been called"));
            return;
        }
        // No trace service here: the install is reported as untraced, with empty params.
        main.post(() -> listener.onInstall(new AppData("")));
    }
}
