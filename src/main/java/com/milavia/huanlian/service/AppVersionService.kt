/*
 * Asks the backend for its current app version and reports through EventBus. getVersionCode only
 * posts the version string on KEY_VERSION_NUMBER. The update checks keep a newer version as
 * pending and post true on KEY_VERSION_PERMISSION. While an update is pending, showAccredit points
 * the user to the app's settings, and hideAccredit opens the update's url once and then forgets
 * it.
 */
package com.milavia.huanlian.service

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.beltavik.base.utils.EventBus
import com.beltavik.base.mvp.ActivityCollector
import com.beltavik.base.rest.BaseObserver
import com.beltavik.base.rest.WebApi
import com.beltavik.interfaces.beans.base.ResponseBean
import com.beltavik.interfaces.beans.laixin.AppVersionBean
import com.beltavik.interfaces.service.IAppVersionService
import com.lxj.xpopup.XPopup
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.beltavik.base.utils.ClickGuard

/**
 * Checks the backend for a newer app version. A newer one waits for the storage permission
 * (the screen asks for it), then its download page opens. Results reach the screens through
 * event channels that their presenters relay.
 */
class AppVersionService(private val context: Context, private val webApi: WebApi) : IAppVersionService {

    /** The update that waits for the storage permission. */
    private var pending: AppVersionBean? = null

    /**
     * A missing version is posted as an empty string.
     */
    override fun getVersionCode() = fetch { version ->
        EventBus.get(KEY_VERSION_NUMBER, String::class.java).post(version.version.orEmpty())
    }

    override fun getUpdateVersionLogin() = checkUpdate()

    override fun getUpdateVersionHome() = checkUpdate()

    override fun showAccredit() {
        // No dialog is shown without a pending update, nor without a current activity.
        if (pending == null) return
        val activity = ActivityCollector.getLastActivity() ?: return
        XPopup.Builder(activity)
            .asConfirm("温馨提示", "下载更新需要存储权限，请在设置中开启", "取消", "去设置", {
                // The confirm button opens this app's details page in the system settings, where
                // permissions can be switched on.
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.packageName))
                activity.startActivity(intent)
            }, null, false)
            .show()
    }

    override fun hideAccredit() {
        val update = pending ?: return
        // Cleared before the url opens, so each found update opens at most once.
        pending = null
        // The context need not be an activity, and Android requires FLAG_ACTIVITY_NEW_TASK to
        // start an activity from any other context.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(update.url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    override fun isShow(): Boolean = pending != null

    private fun checkUpdate() = fetch { version ->
        if (ClickGuard.needUpdate(context, version.version.orEmpty())) {
            pending = version
            EventBus.get(KEY_VERSION_PERMISSION, Boolean::class.java).post(true)
        }
    }

    private fun fetch(onVersion: (AppVersionBean) -> Unit) {
        webApi.getAppVersion()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver<ResponseBean<AppVersionBean>> {
                override fun onNext(t: ResponseBean<AppVersionBean>) {
                    // Failed answers, missing data and errors produce no callback; errors get only
                    // BaseObserver's default handling.
                    if (t.isSuccess && t.data != null) {
                        onVersion(t.data)
                    }
                }
            })
    }

    companion object {
        const val KEY_VERSION_NUMBER = "key_app_version_number"
        const val KEY_VERSION_PERMISSION = "key_app_version_permission"
    }
}
