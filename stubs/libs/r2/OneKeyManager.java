// Stand-in for the one-key phone login SDK (r2.OneKeyManager), a carrier sign-in service not rebuilt
// here. A plain stand-in: with no carrier authentication reachable, init, preLogin and
// openLoginPage report "unavailable" (never 1022 / 1000, the SDK's success codes), so the app falls
// back to SMS code login. All answers come on the main thread, as the SDK's do.
package r2;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.CheckBox;

import authui.AuthUiConfig;

public final class OneKeyManager {
    private static final String TAG = "OneKeyManager";
    /** Result code of every call here: carrier one-key login is not available. */
    public static final int CODE_UNAVAILABLE = 1023;
    private static final String MSG_UNAVAILABLE =
            "one-key login unavailable: no carrier authentication service on this device";

    /** Result of init, preLogin, opening the login page, or the one-key login itself. */
    public interface ResultListener {
        void getResult(int code, String result);
    }

    /** Activity results that reach the login page. */
    public interface ActivityResultListener {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    private static final OneKeyManager INSTANCE = new OneKeyManager();

    private final Handler main = new Handler(Looper.getMainLooper());
    private Context appContext;
    private String appId;
    private AuthUiConfig authConfig;
    private boolean loginEnabled = true;
    private CheckBox privacyCheckBox;
    private ResultListener oneKeyLoginListener;
    private ActivityResultListener activityResultListener;

    private OneKeyManager() {
    }

    public static OneKeyManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, ResultListener listener) {
        this.appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.appId = appId;
        report(listener, MSG_UNAVAILABLE + " (app " + appId + ")");
    }

    /** Asks the carrier for the phone number behind the SIM; 1022 would mean the page can open. */
    public void preLogin(ResultListener listener) {
        report(listener, appId == null ? "init has not been called" : MSG_UNAVAILABLE);
    }

    public void setAuthConfig(AuthUiConfig config) {
        this.authConfig = config;
        if (privacyCheckBox != null) {
            privacyCheckBox.setChecked(config.isPrivacyChecked());
        }
    }

    /**
     * Opens the carrier's login page. openListener hears whether it opened (1000 would mean it
     * did); loginListener would hear the login itself from that page.
     */
    public void openLoginPage(boolean autoFinish, ResultListener openListener, ResultListener loginListener) {
        oneKeyLoginListener = loginListener;
        String why;
        if (!loginEnabled) {
            why = "one-key login has been disabled";
        } else if (authConfig == null) {
            why = "setAuthConfig has not been called";
        } else {
            why = MSG_UNAVAILABLE;
        }
        report(openListener, why);
    }

    /** The login page's button: tells the page's login listener that no login can happen. */
    public void oneKeyLogin() {
        if (oneKeyLoginListener != null) {
            report(oneKeyLoginListener, MSG_UNAVAILABLE);
        } else {
            Log.w(TAG, "oneKeyLogin without an open login page");
        }
    }

    /** Closes the login page; none is ever open here. */
    public void quitAuthActivity() {
        oneKeyLoginListener = null;
        Log.i(TAG, "quitAuthActivity: no login page open");
    }

    public void setLoginEnabled(boolean enabled) {
        loginEnabled = enabled;
    }

    public void setActivityResultListener(ActivityResultListener listener) {
        activityResultListener = listener;
    }

    /** The login page's privacy box; its state starts as the config says. */
    public CheckBox privacyCheckBox() {
        if (privacyCheckBox == null) {
            if (appContext == null) {
                throw new IllegalStateException("init has not been called");
            }
            privacyCheckBox = new CheckBox(appContext);
            privacyCheckBox.setChecked(authConfig != null && authConfig.isPrivacyChecked());
        }
        return privacyCheckBox;
    }

    public void setPrivacyChecked(boolean checked) {
        privacyCheckBox().setChecked(checked);
    }

    private void report(ResultListener listener, String message) {
        Log.i(TAG, CODE_UNAVAILABLE + " " + message);
        main.post(() -> listener.getResult(CODE_UNAVAILABLE, message));
    }
}
