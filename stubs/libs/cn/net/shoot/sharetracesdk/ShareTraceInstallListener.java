// Stand-in for the ShareTrace SDK (cn.net.shoot.sharetracesdk), an install-attribution service not
// served by any registry: the answer to ShareTrace.getInstallTrace.
package cn.net.shoot.sharetracesdk;

public interface ShareTraceInstallListener {
    void onInstall(AppData appData);

    void onError(int code, String msg);
}
