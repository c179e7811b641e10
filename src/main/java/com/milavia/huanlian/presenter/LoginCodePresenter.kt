/*
 * Turns the login screen's actions into WebApi requests, building JSON bodies from maps with
 * JsonUtils.body and reporting each answer or failure text to the screen when view.get() returns
 * one. Both login overloads go through signIn, which updates the login service before the screen
 * is told. EventBus relays are registered in onCreate and removed in onDestroy with the same
 * observer objects, so the two must stay paired. Requests here are given no CompositeDisposable,
 * unlike the tab presenters', and onDestroy clears none.
 */
package com.milavia.huanlian.presenter

import android.content.Context
import android.os.Build
import androidx.lifecycle.Observer
import com.beltavik.base.utils.EventBus
import com.beltavik.base.mvp.BasePresenter
import com.beltavik.base.rest.answer
import com.beltavik.base.rest.WebApi
import com.beltavik.base.utils.JsonUtils
import com.beltavik.interfaces.beans.base.ResponseBean
import com.beltavik.interfaces.beans.laixin.ClientLoginBean
import com.beltavik.interfaces.presenter.ILoginCodePresenter
import com.beltavik.interfaces.service.IImService
import com.beltavik.interfaces.service.ILoginService
import com.beltavik.interfaces.view.ILoginCodeActivity
import com.blankj.utilcode.util.AppUtils
import com.milavia.huanlian.service.AppVersionService
import com.milavia.huanlian.service.LoginService
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import io.reactivex.Observable
import io.rong.callkit.R
import com.beltavik.base.utils.ClickGuard
import javax.inject.Inject

/**
 * The login screen's presenter: settings, the visitor token, SMS codes and the sign-ins. It also
 * relays the session and update events of the services to its screen.
 */
class LoginCodePresenter : BasePresenter<ILoginCodeActivity>(), ILoginCodePresenter {

    /**
     * Injected fields: they must be set before any request method runs, or lateinit access throws.
     */
    @Inject
    lateinit var webApi: WebApi

    @Inject
    lateinit var loginService: ILoginService

    @Inject
    lateinit var imService: IImService

    /**
     * Each entry pairs an EventBus key and its value type with what the screen is told; the three
     * Boolean session relays ignore the posted value, and the two update-info ones always pass 0.
     */
    private val relays = listOf(
        Relay(LoginService.KEY_UPDATE_INFO, Boolean::class.java) { view.get()?.updateInfo(0) },
        Relay(LoginService.KEY_UPDATE_INFO_FOR_REGISTER, Boolean::class.java) { view.get()?.updateInfoForRegister(0) },
        Relay(LoginService.KEY_WX_LOGIN_SUCCESS, Boolean::class.java) { view.get()?.onLoginSuccess(true) },
        Relay(AppVersionService.KEY_VERSION_NUMBER, String::class.java) { view.get()?.onAppVersionNumber(it) },
        Relay(AppVersionService.KEY_VERSION_PERMISSION, Boolean::class.java) { view.get()?.onAppVersionPermission() }
    )

    /** One event channel relayed to the screen while it is attached. */
    private class Relay<T>(val key: String, val type: Class<T>, val action: (T) -> Unit) {
        // Built once per Relay so onDestroy can remove the very instance registered; a new lambda
        // there would leave the first one observing.
        val observer = Observer<T> { action(it) }
    }

    override fun onCreate(arg: Any?) {
        super.onCreate(arg)
        // The casts are unchecked and only let relays of different value types share one loop;
        // observeForever ties the observer to no lifecycle, so only onDestroy removes it.
        relays.forEach { EventBus.get(it.key, it.type as Class<Any>).observeForever(it.observer as Observer<Any>) }
    }

    override fun onDestroy(arg: Any?) {
        // Removal runs before super.onDestroy, while the relays still hold the observers that were
        // registered.
        relays.forEach { EventBus.get(it.key, it.type as Class<Any>).removeObserver(it.observer as Observer<Any>) }
        super.onDestroy(arg)
    }

    override fun requestCode(phone: String) {
        // A refusal sends isSuccess false with the backend's message, empty when msg is null; a
        // failure sends false with its text.
        webApi.requestCode(JsonUtils.body(mapOf("phone" to phone))).answer({
            view.get()?.requestCodeResponse(it.isSuccess, it.msg.orEmpty())
        }, { view.get()?.requestCodeResponse(false, it) })
    }

    override fun login(phone: String, code: String, inviteCode: String?, inviteChannelId: String?) {
        // The invite code and channel id may be null and go into the map as null values.
        val params = mapOf("phone" to phone, "code" to code, "invite_code" to inviteCode, "channel_id" to inviteChannelId)
        // "phone" is the login type handed to the login service on success.
        signIn(webApi.loginByPhone(JsonUtils.body(params)), "phone")
    }

    override fun login(token: String, inviteCode: String?, inviteChannelId: String?) {
        val params = mapOf("token" to token, "invite_code" to inviteCode, "channel_id" to inviteChannelId)
        // "one_key" is the login type handed to the login service on success.
        signIn(webApi.loginByOneKey(JsonUtils.body(params)), "one_key")
    }

    /** Asks WeChat for a sign-in; its answer reaches the WeChat service through WXEntryActivity. */
    override fun loginWx() {
        // Nothing is sent when no view is attached or the view is not a Context.
        val context = view.get() as? Context ?: return
        val api = WXAPIFactory.createWXAPI(context, context.getString(R.string.wechat_app_id), true)
        // Announces on key_wx_logging that a WeChat sign-in is starting, before the request
        // leaves.
        EventBus.get("key_wx_logging", Boolean::class.java).post(true)
        api.sendReq(SendAuth.Req().apply {
            // snsapi_userinfo asks for the user's profile; WeChat returns the state value with its
            // answer.
            scope = "snsapi_userinfo"
            state = "login"
        })
    }

    override fun getSettings() {
        webApi.getSettings().answer({
            // A refusal passes data and msg as received; a failure passes null data and the
            // failure text.
            view.get()?.onSettingsResponse(it.isSuccess, it.data, it.msg.orEmpty())
        }, { view.get()?.onSettingsResponse(false, null, it) })
    }

    /** The customer service is the system user's chat, open to visitors too. */
    override fun customerService(context: Context) {
        val systemUserId = ClickGuard.getSystemUserId()
        // With an empty system user id no conversation is started.
        if (systemUserId.isNotEmpty()) {
            imService.startConversation(context, systemUserId)
        }
    }

    override fun updateDevice(channelId: String, channel: String) {
        // Reports the channel with the device model, OS release and app version name.
        val params = mapOf(
            "channel_id" to channelId, "channel" to channel, "model" to Build.MODEL,
            "os_version" to Build.VERSION.RELEASE, "app_version" to AppUtils.getAppVersionName()
        )
        // Answer and failure are both ignored.
        webApi.updateDevice(JsonUtils.body(params)).answer({}, {})
    }

    override fun getTemporaryToken(channelId: String, channel: String) {
        webApi.getTemporaryToken(JsonUtils.body(mapOf("channel_id" to channelId, "channel" to channel))).answer({
            // Only a successful answer with data reaches the screen; refusals and failures are
            // dropped.
            if (it.isSuccess && it.data != null) {
                view.get()?.onTemporaryToken(it.data)
            }
        }, {})
    }

    /**
     * On success the login service gets the login before the screen's onLoginSuccess runs, so the
     * screen acts on a stored login; a refusal, or a success without data, and any failure go to
     * loginResponse with their message.
     */
    private fun signIn(request: Observable<ResponseBean<ClientLoginBean>>, loginType: String) {
        request.answer({
            if (it.isSuccess && it.data != null) {
                loginService.onLoginSuccess(it.data, loginType)
                view.get()?.onLoginSuccess(true)
            } else {
                view.get()?.loginResponse(it.msg.orEmpty())
            }
        }, { view.get()?.loginResponse(it) })
    }

    /** Answers on the main thread; failure gets the shown message. */
    private fun <T> Observable<ResponseBean<T>>.answer(onAnswer: (ResponseBean<T>) -> Unit, onFailure: (String) -> Unit) =
        answer(null, onAnswer, onFailure)

}
