// Stand-in for the push SDK's vendor-channel registration (a4.ChannelInit, run before Umeng push
// registers), not served by any registry. A plain stand-in for a device service: the vendor push
// channels (Huawei, Xiaomi, OPPO, vivo) need their vendors' system services, which are absent here,
// so none is registered and the call only logs that.
package a4;

import android.content.Context;
import android.util.Log;

public final class ChannelInit {
    private ChannelInit() {
    }

    public static void init(Context context) {
        Log.i("ChannelInit", "no vendor push channel available for " + context.getPackageName());
    }
}
