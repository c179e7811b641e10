package com.milavia.huanlian.presenter

import android.os.Handler
import android.os.Looper
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.Observer
import com.beltavik.base.utils.EventBus
import com.beltavik.base.mvp.BasePresenter
import com.beltavik.base.rest.answer
import com.beltavik.base.rest.WebApi
import com.beltavik.interfaces.beans.base.ResponseBean
import com.beltavik.interfaces.presenter.IHomePresenter
import com.beltavik.interfaces.service.ILoginService
import com.beltavik.interfaces.view.IHomeFragment
import com.blankj.utilcode.util.SPStaticUtils
import com.blankj.utilcode.util.Utils
import com.milavia.huanlian.service.AppVersionService
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.rong.callkit.R
import okhttp3.HttpUrl
import org.apache.log4j.Logger
import javax.inject.Inject

/**
 * The home tab's presenter (HomeNewFragment and the HomeFragment inside it): the banner and the
 * new-function switch are loaded when a screen attaches; the rest when the screen asks. An update
 * that waits for the storage permission is relayed to the screen, which asks for it. Attaching
 * also asks for the notification prompt unless notifications are allowed or the prompt was
 * closed, and shows a new registration's award as customer service welcomes the user.
 */
class HomePresenter : BasePresenter<IHomeFragment>(), IHomePresenter {

    @Inject
    lateinit var webApi: WebApi

    @Inject
    lateinit var loginService: ILoginService

    private val requests = CompositeDisposable()
    private val versionPermissionObserver = Observer<Boolean> { view.get()?.onAppVersionPermission() }

    override fun onCreate(arg: Any?) {
        super.onCreate(arg)
        EventBus.get(AppVersionService.KEY_VERSION_PERMISSION, Boolean::class.java).observeForever(versionPermissionObserver)
        // The screen attaches while its view is built: it hears about notifications once that is done.
        val notifyAllowed = NotificationManagerCompat.from(Utils.getApp()).areNotificationsEnabled() || SPStaticUtils.getBoolean("check_notify_win")
        Handler(Looper.getMainLooper()).post { view.get()?.onShowMsgNotifyPermission(!notifyAllowed) }
        loadBanner()
        webApi.getRegisterAward(loginService.getToken()).answer({
            if (it.isSuccess && it.data == true) {
                view.get()?.onShowAwardPopup(loginService.getClient().nickname.orEmpty())
                view.get()?.customerService()
            }
        }, { logger.warn("award: $it") })
    }

    override fun onDestroy(arg: Any?) {
        EventBus.get(AppVersionService.KEY_VERSION_PERMISSION, Boolean::class.java).removeObserver(versionPermissionObserver)
        requests.clear()
        super.onDestroy(arg)
    }

    override fun getSettings() {
        webApi.getSettings().answer({
            view.get()?.onSettingsResponse(it.isSuccess, it.data, it.msg.orEmpty())
        }, { view.get()?.onSettingsResponse(false, null, it) })
    }

    /** The app's banners, the same as the message tab's. */
    override fun loadBanner() {
        webApi.getBanners(loginService.getToken()).answer({
            if (it.isSuccess) {
                view.get()?.onBannerChanged(it.data.orEmpty())
            } else {
                logger.warn("banners: ${it.msg}")
            }
        }, { logger.warn("banners: $it") })
    }

    /** Whether the user still has a free video call: the tip shows then. */
    override fun freeVideo() {
        webApi.getHomeFreeVideo(loginService.getToken()).answer({
            view.get()?.onFreeVideoTips(it.isSuccess && it.data == true)
        }, { view.get()?.onFreeVideoTips(false) })
    }

    override fun getGiftsPopup() {
        webApi.getGiftsPopup().answer({
            view.get()?.onGiftsPopupChanged(it.isSuccess, it.data.orEmpty())
        }, { view.get()?.onGiftsPopupChanged(false, emptyList()) })
    }

    override fun getTaskState() {
        webApi.getTaskState(loginService.getToken()).answer({
            if (it.isSuccess) {
                view.get()?.onTaskState(it.data ?: 0L)
            } else {
                logger.warn("task state: ${it.msg}")
            }
        }, { logger.warn("task state: $it") })
    }

    /** The new functions (feature tiles) are on or off for everyone; off shows the recharge button. */
    override fun getNewFunctionConfig() {
        webApi.getNewFunctionConfig(loginService.getToken()).answer({
            view.get()?.onNewFunctionConfig(it.isSuccess && it.data == true)
        }, { view.get()?.onNewFunctionConfig(false) })
    }

    override fun valentineCheckEnable() {
        webApi.getValentineEnable(loginService.getToken()).answer({
            view.get()?.onValentineEnableResponse(it.isSuccess && it.data == true)
        }, { view.get()?.onValentineEnableResponse(false) })
    }

    /** The download address of an avatar: the backend serves the paths it gives; full URLs stay. */
    override fun getAvatarUrl(id: String): String {
        if (id.isEmpty()) return ""
        val base = System.getProperty("huanlian.backend") ?: Utils.getApp().getString(R.string.backend_url)
        return HttpUrl.parse(base)?.resolve(id)?.toString() ?: id
    }

    /** Answers on the main thread while the screen is attached; failure gets the shown message. */
    private fun <T> Observable<ResponseBean<T>>.answer(onAnswer: (ResponseBean<T>) -> Unit, onFailure: (String) -> Unit) =
        answer(requests, onAnswer, onFailure)


    companion object {
        private val logger = Logger.getLogger(HomePresenter::class.java)
    }
}
