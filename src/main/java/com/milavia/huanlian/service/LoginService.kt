package com.milavia.huanlian.service

import android.content.Intent
import com.beltavik.base.utils.EventBus
import com.beltavik.base.mvp.ComponentUtils
import com.beltavik.base.rest.BaseObserver
import com.beltavik.base.rest.WebApi
import com.beltavik.base.utils.JsonUtils
import com.beltavik.interfaces.beans.base.ResponseBean
import com.beltavik.interfaces.beans.laixin.CertifyStatusBean
import com.beltavik.interfaces.beans.laixin.ClientLoginBean
import com.beltavik.interfaces.beans.laixin.Setting
import com.beltavik.interfaces.beans.laixin.User
import com.beltavik.interfaces.service.IImService
import com.beltavik.interfaces.service.ILoginService
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPStaticUtils
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.ToastUtils
import com.beltavik.base.ext.showCustomMsg
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.apache.log4j.Logger

/**
 * The signed-in session: tokens, the user and its certification, kept in the preferences so a
 * session survives a restart. Refreshes are announced on event channels that presenters relay to
 * their screens.
 */
class LoginService(private val webApi: WebApi) : ILoginService {

    private var client: User? = SPStaticUtils.getString(KEY_CLIENT).takeIf { it.isNotEmpty() }
        ?.let { GsonUtils.fromJson(it, User::class.java) }
    private var certifyStatus: CertifyStatusBean? = null

    private val imService: IImService?
        get() = ComponentUtils.get(IImService::class.java)

    override fun isLoggedIn(): Boolean = getToken().isNotEmpty()

    override fun getSex(): Int = client?.sex ?: 0

    override fun onLoginSuccess(bean: ClientLoginBean, loginType: String) {
        SPStaticUtils.put(KEY_TOKEN, bean.token.orEmpty())
        SPStaticUtils.put(KEY_TOKEN2, bean.token2.orEmpty())
        SPStaticUtils.put(KEY_USER_ID, bean.id.orEmpty())
        SPStaticUtils.put(KEY_IM_TOKEN, bean.imToken.orEmpty())
        SPStaticUtils.put(KEY_LOGIN_TYPE, loginType)
        bean.user?.let { saveClient(it) }
        certifyStatus = null
        refreshIMClient(getImToken())
        getCertifyStatus()
    }

    /** Ends the session wherever it is asked: the app starts again at its launcher (login), the other screens closed. */
    override fun logout() {
        for (key in listOf(KEY_TOKEN, KEY_TOKEN2, KEY_USER_ID, KEY_IM_TOKEN, KEY_LOGIN_TYPE, KEY_CLIENT)) {
            SPStaticUtils.remove(key)
        }
        client = null
        certifyStatus = null
        val app = Utils.getApp()
        app.packageManager.getLaunchIntentForPackage(app.packageName)?.let {
            app.startActivity(it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        }
    }

    override fun initOss() {
        throw UnsupportedOperationException("No object storage is configured for this app")
    }

    override fun loginWithPwd(account: String, password: String) {
        throw UnsupportedOperationException("The backend offers no password sign-in")
    }

    override fun refreshClientForRegister() = fetchClient(KEY_UPDATE_INFO_FOR_REGISTER)

    override fun loginWithWx(code: String) {
        webApi.loginByWx(JsonUtils.body(mapOf("code" to code)))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver<ResponseBean<ClientLoginBean>> {
                override fun onNext(t: ResponseBean<ClientLoginBean>) {
                    if (t.isSuccess && t.data != null) {
                        onLoginSuccess(t.data, "wx")
                        EventBus.get(KEY_WX_LOGIN_SUCCESS, Boolean::class.java).post(true)
                    } else {
                        wxLoginFailed(t.msg.orEmpty())
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    wxLoginFailed(e.showCustomMsg())
                }
            })
    }

    override fun isWhiteFemale(): Boolean = client?.isIs_white_female ?: false

    override fun refreshIMClient(imToken: String) {
        val user = client ?: return
        if (imToken.isNotEmpty()) {
            imService?.initIMService(imToken, user)
        }
    }

    override fun isAutoLogin(): Boolean = isLoggedIn() && client != null

    override fun refreshClient() = fetchClient(KEY_UPDATE_INFO)

    override fun getUserInfo() = refreshClient()

    override fun reLogin() {
        refreshIMClient(getImToken())
        refreshClient()
    }

    /** The backend sends no per-user settings; null until it does. */
    override fun getSetting(): Setting? = null

    override fun getImToken(): String = SPStaticUtils.getString(KEY_IM_TOKEN)

    override fun getClient(): User = client ?: User()

    override fun getOpenId(): String = getUserId()

    override fun getUserId(): String = SPStaticUtils.getString(KEY_USER_ID)

    override fun getToken(): String = SPStaticUtils.getString(KEY_TOKEN)

    override fun getToken2(): String = SPStaticUtils.getString(KEY_TOKEN2)

    override fun getAvatar(): String = client?.avatar.orEmpty()

    override fun getCertifyStatus() {
        webApi.getCertifyStatus(getToken())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver<ResponseBean<CertifyStatusBean>> {
                override fun onNext(t: ResponseBean<CertifyStatusBean>) {
                    if (t.isSuccess) {
                        certifyStatus = t.data
                    }
                }
            })
    }

    override fun isIdCardAuth(): Boolean = certifyStatus?.id_card == 1

    override fun registerWx(code: String) {
        throw UnsupportedOperationException("The backend offers no WeChat binding")
    }

    override fun isRealPeople(): Boolean = certifyStatus?.real_people == 1

    override fun getVideoStatus(target: String) {
        throw UnsupportedOperationException("The backend offers no video status")
    }

    override fun getConversationState() {
        throw UnsupportedOperationException("The backend offers no conversation state")
    }

    private fun wxLoginFailed(message: String) {
        ToastUtils.showShort(message)
        EventBus.get(KEY_WX_LOGIN_FAILED, Boolean::class.java).post(true)
    }

    private fun saveClient(user: User) {
        client = user
        SPStaticUtils.put(KEY_CLIENT, GsonUtils.toJson(user))
    }

    /** Loads the user anew and announces it on channel. */
    private fun fetchClient(channel: String) {
        webApi.getClient(getToken(), getUserId())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver<ResponseBean<User>> {
                override fun onNext(t: ResponseBean<User>) {
                    if (t.isSuccess && t.data != null) {
                        saveClient(t.data)
                        EventBus.get(channel, Boolean::class.java).post(true)
                    } else {
                        logger.warn("client refresh failed: ${t.msg}")
                    }
                }
            })
    }

    companion object {
        private val logger = Logger.getLogger(LoginService::class.java)
        const val KEY_UPDATE_INFO = "key_update_info"
        const val KEY_UPDATE_INFO_FOR_REGISTER = "key_update_info_for_register"
        const val KEY_WX_LOGIN_SUCCESS = "key_wx_login_success"
        const val KEY_WX_LOGIN_FAILED = "key_wx_login_failed"
        private const val KEY_TOKEN = "login_token"
        private const val KEY_TOKEN2 = "login_token2"
        private const val KEY_USER_ID = "login_user_id"
        private const val KEY_IM_TOKEN = "login_im_token"
        private const val KEY_LOGIN_TYPE = "login_type"
        private const val KEY_CLIENT = "login_client"
    }
}
