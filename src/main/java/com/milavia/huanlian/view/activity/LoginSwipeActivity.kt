/*
 * Runs the login screen. In onCreate it resolves the install channel, registers the device, asks
 * for a temporary token and may start ShareTrace. Once the views bind, it loads settings and then
 * chooses either the one-key auth page or the phone-and-code form. Phone login goes account entry
 * → requestCode → requestCodeResponse (which swaps to the code panel) → nextLogin → presenter
 * login. WeChat and one-key login come back through the same presenter callbacks, onLoginSuccess
 * and loginResponse, and failures in settings, pre-login or auth fall back to switchToCodeLogin.
 * The paths share isWechatLogging, temporaryToken, the ShareTrace invite values and several
 * SPStaticUtils keys; onDestroy removes the observers, handler posts and timer.
 */
package com.milavia.huanlian.view.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.Observer

import cn.net.shoot.sharetracesdk.AppData
import cn.net.shoot.sharetracesdk.ShareTrace
import cn.net.shoot.sharetracesdk.ShareTraceInstallListener

import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.SPStaticUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.milavia.huanlian.helper.StatHelper
import com.milavia.huanlian.helper.ConfigUtils
import com.milavia.huanlian.helper.MobclickAgentUtils
import com.beltavik.base.widget.VerificationCodeInputView
import com.milavia.huanlian.view.popup.TipPopup
import com.milavia.huanlian.view.popup.WebviewPopup
import com.beltavik.base.ext.transform
import com.beltavik.base.mvp.CommonActivity
import com.beltavik.base.rest.BaseObserver
import com.beltavik.base.rest.WebApi
import com.beltavik.base.utils.InputUtils
import com.beltavik.base.utils.JsonUtils
import com.beltavik.interfaces.Enums
import com.beltavik.interfaces.base.IConfigService
import com.beltavik.interfaces.beans.base.ResponseBean
import com.beltavik.interfaces.beans.laixin.DefaultResponse
import com.beltavik.interfaces.beans.laixin.SettingsResponse
import com.beltavik.interfaces.beans.laixin.TemporaryTokenBean
import com.beltavik.interfaces.presenter.ILoginCodePresenter
import com.beltavik.interfaces.router.IRouterService
import com.beltavik.interfaces.service.IAppVersionService
import com.beltavik.interfaces.service.IImService
import com.beltavik.interfaces.service.ILoginService
import com.beltavik.interfaces.service.IWxService
import com.beltavik.interfaces.view.ILoginCodeActivity
import com.umeng.message.PushAgent
import com.umeng.message.api.UPushRegisterCallback

import com.beltavik.base.utils.ClickGuard
import com.beltavik.base.utils.PermissionHelper
import com.beltavik.base.utils.PhoneFormatter

import com.beltavik.base.utils.EventBus

import com.beltavik.base.utils.AppLog

import a4.ChannelInit

import io.reactivex.schedulers.Schedulers

import io.reactivex.android.schedulers.AndroidSchedulers

import com.lxj.xpopup.XPopup

import r2.OneKeyManager

import io.rong.callkit.R

import java.text.SimpleDateFormat

import java.util.HashMap
import java.util.LinkedHashMap

import javax.inject.Inject

import okhttp3.MediaType
import okhttp3.RequestBody

import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EActivity
import org.androidannotations.annotations.ViewById
import org.apache.log4j.Logger

@EActivity(resName = "activity_login_swipe")
open class LoginSwipeActivity : CommonActivity(), ILoginCodeActivity {

    @Inject
    lateinit var configService: IConfigService

    @Inject
    lateinit var loginService: ILoginService                        //  登录操作业务

    @Inject
    lateinit var loginCodePresenter: ILoginCodePresenter            //  登录验证码 Presenter

    @Inject
    lateinit var imService: IImService                              //  IM 服务

    @Inject
    lateinit var routerService: IRouterService                      //  路由跳转功能

    @Inject
    lateinit var appVersionService: IAppVersionService              //  app版本更新

    /**
     * Used directly, outside the presenter, for the random-nickname and profile-update requests on
     * the register path.
     */
    @Inject
    lateinit var webApi: WebApi

    private val sdfDate by lazy {
        SimpleDateFormat("yyyy-MM-dd")
    }

    /**
     * Handles the WeChat-failure event. It clears isWechatLogging so loginByWx accepts a new
     * attempt, and hides loading. It is added with observeForever in initView and removed only in
     * onDestroy, so the two calls must stay paired.
     */
    private val hideLoadingObserver: Observer<Boolean> = Observer {
        isWechatLogging = false
        ConfigUtils.hideLoading()
    }

    private var switchToCodeLoginTask = Runnable {
        ConfigUtils.hideLoading()
        switchToCodeLogin()
    }

    /**
     * Handles the WeChat-in-progress event. The flag it sets blocks loginByWx, makes onResume
     * re-show loading, and is read by the one-key auth page through shanyanIsWechatLogging.
     */
    private val isWechatLoadingObserver: Observer<Boolean> = Observer {
        isWechatLogging = true
    }

    @Inject
    lateinit var wxService: IWxService

    private var mBackPressedTime: Long = 0
    /**
     * Set only by a ShareTrace install result. Once it is non-empty, initShareTrace returns at
     * once, so the trace is no longer queried in this instance.
     */
    private var inviteCode = ""
    /**
     * Set from the ShareTrace "channel" parameter. touFangChannel reads it for the official
     * channel, but onCreate runs touFangChannel before initShareTrace, so on a fresh start it is
     * still empty there.
     */
    private var shareChannelId = ""
    /**
     * Protocol URLs from the settings response. They stay empty until onSettingsResponse succeeds,
     * and are passed both to the one-key auth config and to the protocol pages.
     */
    private var userUrl = ""
    private var policyUrl = ""
    private var oneKeyLoginManagerNumber = 0
    /**
     * Counts loginResponse failures in this activity instance. From the second failure on, the
     * customer-service row appears, provided a temporary token exists.
     */
    private var loginPhoneNumber = 0
    /**
     * Holds the rongyunToken from onTemporaryToken. It is forwarded to the phone-login route and
     * gates the customer-service row in loginResponse.
     */
    private var temporaryToken = ""
    private var channel = ""


    @ViewById(resName = "rela_title_login")
    lateinit var rela_title_login: RelativeLayout

    /**
     * Container of the phone-and-code form. switchToFastLogin hides it with GONE and
     * switchToCodeLogin shows it again.
     */
    @ViewById(resName = "rl_normal_login")
    lateinit var rlNormalLogin: RelativeLayout

    @ViewById(resName = "et_login_account")
    lateinit var et_acount: EditText

    @ViewById(resName = "rl_code_login")
    lateinit var rlCodeLogin: RelativeLayout

    @ViewById(resName = "et_login_code")
    lateinit var et_login_code: EditText

    /**
     * Visible, together with rela_zidong_yanzhengma, only while the code-entry panel is up.
     * onKeyDown tests both to decide between stepping back and finishing.
     */
    @ViewById(resName = "rela_title_login_phone")
    lateinit var rela_title_login_phone: RelativeLayout

    @ViewById(resName = "rela_zidong_yanzhengma")
    lateinit var rela_zidong_yanzhengma: RelativeLayout

    @ViewById(resName = "vciv_code")
    lateinit var vciv_code: VerificationCodeInputView

    @ViewById(resName = "ll_customer_service")
    lateinit var ll_customer_service: LinearLayout          //  客服

    @ViewById(resName = "tv_customer_service")
    lateinit var tv_customer_service: TextView              //  客服

    @ViewById(resName = "tv_title_number_phone")
    lateinit var tv_title_number_phone: TextView            //  二次验证码号码

    @ViewById(resName = "tv_code_phone_code")
    lateinit var tv_code_phone_code: TextView               //  重新发送

    @ViewById(resName = "tv_request_code")
    lateinit var tv_request_code: TextView

    @ViewById(resName = "tv_next_login")
    lateinit var tv_next_login: TextView                    //  下一步验证码登录

    @ViewById(resName = "tv_phone_login")
    lateinit var tv_phone_login: TextView                   //  手机号登录

    @ViewById(resName = "tv_phone_one_key")
    lateinit var tv_phone_one_key: TextView                 //  一键登录

    @ViewById(resName = "iv_wx_login")
    lateinit var iv_wx_login: ImageView                     //  微信登录

    @ViewById(resName = "iv_award_1")
    lateinit var iv_award_1: ImageView

    @ViewById(resName = "iv_award_2")
    lateinit var iv_award_2: ImageView

    @ViewById(resName = "tv_quick_login")
    lateinit var tv_quick_login: TextView                   //  快捷登录

    @ViewById(resName = "tv_title_tips")
    lateinit var tv_title_tips: TextView

    @ViewById(resName = "tv_up_data")
    lateinit var tv_up_data: TextView                       //  升级

    /**
     * Agreement checkbox. Each login action checks it first, and its state is mirrored into the
     * "login_cb_agree" preference.
     */
    @ViewById(resName = "cb_agree")
    lateinit var cb_agree: CheckBox


    /** 验证码重发倒计时 */
    private val timer: CountDownTimer by lazy {
        // Created on first use by nextLogin or requestCode. It runs 30 000 ms with a 1 000 ms
        // tick, and keeps the resend view disabled while counting. requestCodeResponse cancels it
        // on failure and onDestroy cancels it on exit.
        object : CountDownTimer(30000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                tv_code_phone_code.isEnabled = false
                tv_code_phone_code.isClickable = false
                tv_code_phone_code.isPressed = true
                // millisUntilFinished / 1000 truncates, so 29 500 ms left shows 29.
                tv_code_phone_code.text = getString(R.string.get_validate_code_again,millisUntilFinished / 1000)
            }

            /**
             * Restores the resend view. requestCodeResponse performs the same reset by hand when a
             * code request fails.
             */
            override fun onFinish() {
                tv_code_phone_code.isEnabled = true
                tv_code_phone_code.isClickable = true
                tv_code_phone_code.isPressed = false
                tv_code_phone_code.text = "重新发送"
            }
        }
    }

    @Click(resName = ["tv_customer_service"])
    fun onCustomerService() {
        // A repeated tap inside ClickGuard's window is dropped; otherwise the presenter handles
        // customer service with this activity as context.
        if (ClickGuard.isFastClick()) {
            return
        }
        loginCodePresenter.customerService(this)        //  客服
    }

    @AfterViews
    fun initView() {
        EventBus.get("key_wx_login_failed", Boolean::class.java).observeForever(hideLoadingObserver)        //  微信登录失败
        EventBus.get("key_wx_logging", Boolean::class.java).observeForever(isWechatLoadingObserver)        //  微信登录中
        // Assigning flags replaces every flag the paint had, which is why anti-aliasing is turned
        // back on in the next line.
        tv_customer_service.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        tv_customer_service.paint.isAntiAlias = true
        // Reformats the account as groups of 3, 4 and 4 digits while typing. It reacts as soon as
        // the digits form a valid phone number.
        et_acount.addTextChangedListener(object : TextWatcher {
            private var oldText: CharSequence? = null
            private var isDeleting = false
            private var isFormatting = false  // 用于防止递归

            // The prior text is kept so onTextChanged can tell a deletion (shorter result) from an
            // insertion.
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                oldText = s
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val old = oldText
                isDeleting = old != null && s != null && old.length > s.length
            }

            override fun afterTextChanged(s: Editable?) {
                val input = s.toString().trim()
                // The setText calls below re-enter this watcher. isFormatting makes that nested
                // call return at once, so each edit is formatted only once.
                if (isFormatting) return  // 防止递归调用

                isFormatting = true

                // Text that is empty after trimming is cleared to empty, and the callback
                // triggered by this setText returns early.
                if (input.isEmpty()) {
                    et_acount.setText("")
                    isFormatting = false
                    return
                }

                // 去除非数字字符
                val raw = input.replace("\\D".toRegex(), "")
                // Example: typing "12345678901" gives 11 raw digits. A space follows indices 2 and
                // 6, so sb becomes "123 4567 8901" (13 chars), and without deletion cursorPosition
                // counts only digits, 11.
                val sb = StringBuilder()

                var cursorPosition = 0  // 记录新光标应该的位置

                for (i in raw.indices) {
                    sb.append(raw[i])

                    // 在第 3 和第 7 位后加空格
                    if (i == 2 || i == 6) {
                        sb.append(" ")

                        // During deletion, each inserted space at an index below the input length
                        // adds one more position.
                        if (isDeleting && i < input.length) {
                            cursorPosition++
                        }
                    }
                    cursorPosition++
                }

                // 更新输入框
                et_acount.setText(sb.toString())

                // 调整光标位置
                when {
                    // These branches add the spaces that lie before the digit count. 4 to 7 digits
                    // sit past one space and 8 or more past two. For 11 digits, 11 + 2 = 13 puts
                    // the cursor at the end of "123 4567 8901". For 3 digits the cursor stays at
                    // 3, before the trailing space of "123 ".
                    cursorPosition >= 4 && cursorPosition <= 7 -> {
                        et_acount.setSelection(cursorPosition + 1)
                    }
                    cursorPosition >= 8 -> {
                        et_acount.setSelection(cursorPosition + 2)
                    }
                    else -> {
                        et_acount.setSelection(cursorPosition)
                    }
                }

                isFormatting = false

                // 处理输入有效性
                val phoneNumber = et_acount.text.toString().replace(" ", "")
                // A valid number calls requestCode immediately. requestCode runs its own
                // fast-click, agreement and validity checks, then asks the presenter for a code
                // and starts the timer. So typing the last digit alone can send a code.
                if (phoneNumber.isNotEmpty() && InputUtils.isPhoneNum(phoneNumber)) {
                    requestCode()
                    tv_next_login.setBackgroundResource(R.drawable.bg_red_info_round_login)          //  选中框
                    tv_next_login.setTextColor(Color.WHITE)                                 //  选框字体
                } else {
                    tv_next_login.setBackgroundResource(R.drawable.bg_login_code_phone_bg_f2)      //  未选中框
                    tv_next_login.setTextColor(Color.parseColor("#33000000"))               //  未选中框字体颜色
                }
            }
        })


        // Each change to the code field restyles the next button through isHighlight.
        et_login_code.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                isHighlight()
            }

        })
        // Loading stays visible until onSettingsResponse hides it, which it does on both success
        // and failure.
        ConfigUtils.showLoading()
        loginCodePresenter.getSettings()
        // Once every box is filled, the code is copied into et_login_code. nextLogin then finds
        // the field non-empty and logs in instead of requesting another code.
        vciv_code.setOnInputListener(object : VerificationCodeInputView.OnInputListener {
            override fun onComplete(str: String) {                                                  //  输入完成时的回调，参数str为验证码内容
                et_login_code.setText(str)
                nextLogin()
            }

            override fun onInput() {}
        })


    }


    /**
     * Set by the WeChat-in-progress event and cleared by hideLoadingObserver, onLoginSuccess and
     * loginResponse. While it is true, WeChat login and the auth page's switch to phone login are
     * refused.
     */
    private var isWechatLogging = false

    /**
     * 微信登录
     */
    @Click(resName = ["iv_wx_login"])
    fun loginByWx() {
        // Passes 1000 to ClickGuard.isFastClick, whereas the other handlers here call it with no
        // argument.
        if (ClickGuard.isFastClick(1000)) {
            return
        }
        /**
         * 微信登录进行中
         */
        if (isWechatLogging) {
            ToastUtils.showShort(R.string.wechat_logging)
            return
        }
        // Without agreement the confirmation popup appears. On acceptance the box is ticked and
        // this method runs again, now taking the else branch.
        if (!cb_agree.isChecked) {
            checkProtocol {
                cb_agree.isChecked = true
                loginByWx()
            }
            return
        } else {
            // An uninitialised WeChat service is initialised now, but this attempt still ends with
            // a toast, so the user must tap again.
            if (!wxService.isWechatInit()) {
                wxService.initService()
                ToastUtils.showShort(R.string.wechat_init_failed)
                return
            }

            // If WeChat is missing, a confirmation dialog offers to open the download page through
            // an ACTION_VIEW intent. Cancelling does nothing.
            if (!wxService.isWechatInstall()) {
                XPopup.Builder(this)
                    .asConfirm("温馨提示", "是否下载并安装微信?", "取消", "立即安装", {
                        val intent: Intent = Intent("android.intent.action.VIEW")
                        intent.data = Uri.parse("https://weixin.qq.com")
                        startActivity(intent)
                    }, {
                    }, false)
                    .show()
                return
            }
            // Agreement is persisted and the presenter's WeChat login starts only after every
            // check above has passed.
            SPStaticUtils.put("login_cb_agree",true)
            loginCodePresenter.loginWx()

            MobclickAgentUtils(this).handleOneClickWechatLogin()              //  统计
        }
    }

    /**
     * 登录成功的回调
     * @param isLoginSuccessful true  登录成功 false   登录失败
     */

    override fun onLoginSuccess(isLoginSuccessful: Boolean) {
        // Clears the WeChat flag and loading before any routing, so a stale "logging in" state
        // cannot block later attempts.
        isWechatLogging = false
        ConfigUtils.hideLoading()
        if (isLoginSuccessful) {
            val client = loginService.getClient()
            // A successful login that leaves no client opens the code-login route instead of the
            // main screen.
            if (client == null) {
                routerService.routeToPath(this, "/ui/login/code")
            } else {
                // In the IS_FOR_MAN build, a client with a blank nickname, sex 0 or a blank avatar
                // goes through getNickname rather than straight to main. That path does not finish
                // this activity here.
                if (Enums.ServerAddress.IS_FOR_MAN) {
                    val nickname = client.nickname
                    if (nickname == null || nickname.isBlank() || client.sex == 0) {
                        getNickname()
                    } else if (client.avatar == null || client.avatar!!.isBlank()) {
                        getNickname()
                    } else {
                        routerService.routeToPath(this, "/ui/laixin/main")
                        finish()
                    }
                } else {
                    routerService.routeToPath(this, "/ui/laixin/main")
                    finish()
                }
            }
            // Success is recorded in preferences whichever route was taken.
            SPStaticUtils.put("login_successful","登录成功")
            Log.d("logintype","登录成功")
        }  else {

            // On failure, the one-key auth page is closed if open, with any exception ignored, and
            // the phone form is shown.
            try {
                OneKeyManager.getInstance().quitAuthActivity()
            } catch (ignore: Exception) {}
            switchToCodeLogin()

        }


    }

    private fun getNickname() {
        // Fetches a random nickname off the main thread. On success it submits a default profile
        // with sex 1, a fixed birthday, marital status -1 and no inviter code. An unsuccessful
        // response does nothing further.
        webApi.randomNickname()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver<ResponseBean<String>> {
                override fun onNext(response: ResponseBean<String>) {
                    super.onNext(response)
                    if (response.isSuccess()) {
                        val nickname = response.data
                        submitInfo(1, nickname, "1983-01-01", -1, "")
                    }
                }
            })
    }

    private fun submitInfo(sex: Int, nickName: String, birthday: String, maritalStatus: Int, inviterCode: String) {
        // The avatar is always sent empty. The map becomes a JSON body posted to updateClient with
        // the stored token and user id.
        val params = mapOf(
            "sex" to sex,
            "nickname" to nickName,
            "birthday" to birthday,
            "marital_status" to maritalStatus,
            "avatar" to "",
            "inviter_code" to inviterCode
        )
        val paramsJson = JsonUtils.paramsMap2Json(params)
        webApi.updateClient(
            loginService.getToken(),
            loginService.getUserId(),
            RequestBody.create(MediaType.parse("application/json; charset=utf-8"), paramsJson)
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : BaseObserver<ResponseBean<Any>> {
                override fun onNext(t: ResponseBean<Any>) {
                    logger.info(t)
                    // On success, loginService refreshes the client for register and loading is
                    // shown. Errors are only logged, so the screen stays as it is.
                    if (t.isSuccess()) {
                        loginService.refreshClientForRegister()
                        ConfigUtils.showLoading()
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    logger.info(e.toString())
                }
            })
    }

    override fun onAppVersionNumber(updateVersionCode: String) {
        // The upgrade entry appears only when ClickGuard.needUpdate accepts the version and the
        // stored channel type is one of the four listed store channels. This is the only place
        // tv_up_data becomes visible.
        if (ClickGuard.needUpdate(this, updateVersionCode)) {
            val type = SPStaticUtils.getString("toufang_channel_type")
            if (type != null && (type.equals("vivo") || type.equals("oppo") || type.equals("xiaomi") || type.equals("huawei"))) {
                tv_up_data.visibility = View.VISIBLE
            }
        }
    }

    override fun onAppVersionPermission() {
        // Below Android M nothing is requested. With permission granted, the authorisation prompt
        // is hidden. After a plain refusal, the request is repeated with code 4, handled in
        // onRequestPermissionsResult. After "don't ask again", the prompt is shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val perms =
                arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            PermissionHelper.requestPermissions(this, perms, object : PermissionHelper.PermissionCallback {
                override fun onHasPermission() {
                    appVersionService.hideAccredit()
                }

                override fun onUserHasAlreadyTurnedDown(vararg  permission: String?) {
                    PermissionHelper.requestPermissionsWithCode(this@LoginSwipeActivity, perms, 4)
                }

                override fun onUserHasAlreadyTurnedDownAndDontAsk(vararg  permission: String?) {
                    appVersionService.showAccredit()
                }
            })
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // An empty grantResults array contains no refusal, so nothing is shown for it.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // For request code 4, showAccredit is called when the permission was refused.
        if (requestCode == 4 && grantResults.any { it != PackageManager.PERMISSION_GRANTED }) {
            appVersionService.showAccredit()
        }
    }

    override fun updateInfo(delayMs: Int) {}

    override fun updateInfoForRegister(delayMs: Int) {
        // Starts the countdown in timeTask, which ends in stopPlay and the main screen.
        mHandler.post(timeTask)
    }

    private var timeTask: Runnable = object : Runnable {
        // Each run bumps the counter. Runs 1 to 3 re-post after 1 000 ms, and run 4 resets the
        // counter and calls stopPlay, so main opens about 3 s after the first post.
        override fun run() {
            constellation_progressnumber++
            if (constellation_progressnumber <= 3) {
                mHandler.postDelayed(this, 1000)
            } else {
                constellation_progressnumber = 0
                //停止播放
                stopPlay()
            }
        }
    }

    fun stopPlay() {
        ConfigUtils.showLoading()
        // Pending timeTask posts are removed before routing, so the task cannot fire again after
        // finish.
        mHandler.removeCallbacks(timeTask)
        routerService.routeToPath(this, "/ui/laixin/main")
        finish()
    }

    companion object {
        /**
         * log4j logger, used only by submitInfo.
         */
        private val logger = Logger.getLogger(LoginSwipeActivity::class.java)
    }


    /** timeTask 已执行的次数 */
    var constellation_progressnumber = 0


    override fun onCreate(savedInstanceState: Bundle?) {
        // Soft input is set hidden before super.onCreate so the keyboard stays closed on entry.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        super.onCreate(savedInstanceState)
        // The presenter is attached before touFangChannel uses it. touFangChannel runs before the
        // channel check because it can rewrite an unknown type to "official", which then enables
        // ShareTrace.
        loginCodePresenter.onCreate(this)
        appVersionService.getVersionCode()
        touFangChannel()
        if (SPStaticUtils.getString("toufang_channel_type") == "official") {
            initShareTrace()
        }
        // A request code of 3 from the one-key manager's activity results makes the privacy layout
        // visible on this activity.
        OneKeyManager.getInstance().setActivityResultListener { activityRequestCode, resultCode, data ->
            if (activityRequestCode == 3) {
                ConfigUtils.setPrivacyLayoutVisible(1,this)
            }
        }

    }

    private fun touFangChannel() {
        // Maps the stored channel type to a channel id and clears the ShareTrace channel
        // preference. It then registers the device and requests a temporary token with that id and
        // type. The fixed-id channels skip the update check; the empty-id channels and the
        // fallback call getUpdateVersionLogin.
        try {
            // This local channel hides the field of the same name, which stays unchanged.
            var channel = SPStaticUtils.getString("toufang_channel_type")
            var channelId = ""
            when (channel) {

                "huawei" -> {              //华为
                    channelId = "1b3856c932894df6991113ca4e8a8056"
                    SPStaticUtils.put("toufang_channel_id", "1b3856c932894df6991113ca4e8a8056")
                    SPStaticUtils.put("sharetrace_invite_channel_id", "")
                }
                "baidu" -> {              //百度
                    SPStaticUtils.put("toufang_channel_id", "")
                    SPStaticUtils.put("sharetrace_invite_channel_id", "")
                    appVersionService.getUpdateVersionLogin()
                }

                "toutiao" -> {              //头条
                    SPStaticUtils.put("toufang_channel_id", "")
                    SPStaticUtils.put("sharetrace_invite_channel_id", "")
                    appVersionService.getUpdateVersionLogin()
                }

                "vivo" -> {              //VIVO
                    channelId = "6ac8b881e1674be7a9ee595954a158b0"
                    SPStaticUtils.put("toufang_channel_id", "6ac8b881e1674be7a9ee595954a158b0")
                    SPStaticUtils.put("sharetrace_invite_channel_id", "")
                }

                "kuaishou" -> {              //快手
                    SPStaticUtils.put("toufang_channel_id", "")
                    SPStaticUtils.put("sharetrace_invite_channel_id", "")
                    appVersionService.getUpdateVersionLogin()
                }
                "oppo" -> {              //OPPO
                    channelId = "17d0726d430e45c2a0ab8f5a301c2ea2"
                    SPStaticUtils.put("toufang_channel_id", "17d0726d430e45c2a0ab8f5a301c2ea2")
                    SPStaticUtils.put("sharetrace_invite_channel_id", "")
                }

                "xiaomi" -> {              //小米
                    channelId = "f75eecc53ca145dd99979a1a10e07b50"
                    SPStaticUtils.put("toufang_channel_id", "f75eecc53ca145dd99979a1a10e07b50")
                    SPStaticUtils.put("sharetrace_invite_channel_id", "")
                }


                else -> {
                    // Any other value, including an unset preference on first launch, is
                    // normalised to "official" and saved, with shareChannelId as the id.
                    channel = "official"
                    SPStaticUtils.put("toufang_channel_type", "official")
                    channelId = shareChannelId
                    appVersionService.getUpdateVersionLogin()
                }
            }
            // An exception anywhere above is swallowed, which also skips these two presenter
            // calls.
            loginCodePresenter.updateDevice(channelId, channel)

            loginCodePresenter.getTemporaryToken(channelId, channel)
        } catch (ignore: Exception) {
        }
    }

    /** 分享连接 */
    private fun initShareTrace() {
        // Once an invite code exists, the install trace is not queried again in this instance.
        if (inviteCode.isNotEmpty()) {
            return
        }
        ShareTrace.getInstallTrace(object : ShareTraceInstallListener {
            override fun onInstall(appData: AppData?) {
                AppLog.info("ShareTrace-->  $appData")
                val query = appData?.paramsData ?: ""
                if (query.isBlank()) {
                    return
                }

                // paramsData is parsed as a query string: "invitationCode=A1&channel=7" gives code
                // "A1" and channel "7". Pairs without "=" are dropped, and for "k=v=w" only "v" is
                // kept.
                val dataList = query.split("&")
                val dataMap = LinkedHashMap<String, String>()
                for (item in dataList) {
                    val entity = item.split("=")
                    if (entity.size > 1) {
                        dataMap[entity[0]] = entity[1]
                    }
                }

                // Missing keys become empty strings, and these still overwrite the saved
                // preferences.
                inviteCode = dataMap["invitationCode"] ?: ""
                shareChannelId = dataMap["channel"] ?: ""
                SPStaticUtils.put("sharetrace_invite_code", inviteCode)
                SPStaticUtils.put("sharetrace_invite_channel_id", shareChannelId)
                AppLog.info("ShareTrace-->  $inviteCode , $shareChannelId")

                // The device is registered again under "official" with the traced channel id.
                loginCodePresenter.updateDevice(shareChannelId,"official")

                val paramsMap = HashMap<String, Any>()
                paramsMap["invite_code"] = inviteCode
                StatHelper.onEvent(this@LoginSwipeActivity, "share_trace", paramsMap)
            }

            override fun onError(code: Int, msg: String?) {
                AppLog.error("ShareTrace-->   $code      $msg")
                // The error code is always reported to stats; the message is added only when
                // present.
                val paramsMap = HashMap<String, Any>()
                paramsMap["error_code"] = code
                if (msg != null){
                    paramsMap["error_msg"] = msg!!
                }
                StatHelper.onEvent(this@LoginSwipeActivity, "share_trace_error", paramsMap)
            }
        })
    }

    /**
     * 初始化一键登录
     */
    private fun initOneKeyLogin() {
        // With no network it goes straight to code login. Otherwise preLogin is chained inside
        // init's callback, so it waits for init to finish and runs whatever init reported.
        if (NetworkUtils.isConnected()) {
            OneKeyManager.getInstance()
                .init(applicationContext, "YOUR_SHANYAN_APP_ID") { time: Int, errorLog: String? ->
                    AppLog.info("OneKey-->  $time   $errorLog")

                    OneKeyManager.getInstance().preLogin { time: Int, errorLog: String? ->
                        AppLog.info("OneKey-->  $time   ${GsonUtils.toJson(errorLog)}")

                        // Only 1022 from preLogin leads to the one-key auth page. Every other
                        // result, and a false NetworkUtils.isConnected(), ends on code login.
                        if (time == 1022) {
                            switchToFastLogin()
                        } else {
                            switchToCodeLogin()
                        }
                    }
                }
        } else {
            switchToCodeLogin()
        }
    }

    override fun onTemporaryToken(temporaryTokenBean: TemporaryTokenBean) {
        val rongyunToken: CharSequence? = temporaryTokenBean.rongyunToken
        // A null or empty token leaves temporaryToken and IM untouched. Otherwise the token is
        // kept and the IM service is started with it and the returned user.
        if (rongyunToken == null || rongyunToken.length == 0) {
            return
        }
        temporaryToken = temporaryTokenBean.rongyunToken!!
        imService.initIMService(temporaryTokenBean.rongyunToken, temporaryTokenBean.user)
    }


    /**
     * 设置接口的回调
     */
    override fun onSettingsResponse(
        result: Boolean,
        response: SettingsResponse?,
        failureMessage: String
    ) {
        if (!result) {
            showToast(failureMessage)
            //获取设置失败时切换到验证码登录
            switchToCodeLogin()
        } else {
            // Both URLs fall back to empty when any part of the response is null. One-key setup
            // starts only after they are set, because startOneKeyLogin passes them to the auth
            // config.
            userUrl = response?.prootocolUrl?.user.orEmpty()
            policyUrl = response?.prootocolUrl?.policy.orEmpty()
            initOneKeyLogin()
            // The system user's id, name and avatar are saved to preferences only when a system
            // user is present.
            if (response?.systemUser != null) {
                SPStaticUtils.put("system_user_id", response.systemUser?.id)
                SPStaticUtils.put("system_user_name", response.systemUser?.name)
                SPStaticUtils.put("system_user_avatar", response.systemUser?.avatar)
            }
            MobclickAgentUtils(this).handleOneClickLogin()              //  统计
        }
        ConfigUtils.hideLoading()
    }

    override fun onDestroy() {
        // Observers added with observeForever in initView are removed here, and the handler
        // callbacks and timer are cancelled so none of them runs against a destroyed activity.
        super.onDestroy()
        EventBus.get("key_wx_login_failed", Boolean::class.java).removeObserver(hideLoadingObserver)
        EventBus.get("key_wx_logging", Boolean::class.java).removeObserver(isWechatLoadingObserver)
        // 注销验证码登录 Presenter
        loginCodePresenter.onDestroy(this)
        mHandler?.removeCallbacks(timeTask)
        mHandler?.removeCallbacks(switchToCodeLoginTask)
        timer.cancel()
    }

    override fun loginResponse(failure: String) {
        // Login failure path: resets the WeChat flag and loading, counts the failure, closes the
        // auth page and shows the form. For example, the second failure with a token set shows the
        // customer-service row. If quitAuthActivity throws, switchToCodeLogin is skipped, because
        // both share one try.
        isWechatLogging = false
        ConfigUtils.hideLoading()
        showToast(failure)
        loginPhoneNumber++
        if (loginPhoneNumber >= 2) {
            if (temporaryToken.isNotEmpty()) {
                ll_customer_service.visibility = View.VISIBLE
            }
        }
        try {
            OneKeyManager.getInstance().quitAuthActivity()
            switchToCodeLogin()
        } catch (ignore: Exception) {
        }
    }

    /**
     * 是否高亮
     */
    private fun isHighlight() {
        // The button style depends only on whether the account, with spaces removed, is non-empty.
        val account = et_acount.text.toString().replace(" ", "")
        val code = et_login_code.text.toString()
        if (account.isNotEmpty()) {
            tv_next_login.setBackgroundResource(R.drawable.bg_red_info_round_login)          //  选中框
            tv_next_login.setTextColor(Color.WHITE)                                             //  选框字体
        } else {
            tv_next_login.setBackgroundResource(R.drawable.bg_login_code_phone_bg_f2)      //  未选中框
            tv_next_login.setTextColor(Color.parseColor("#33000000"))                  //  未选中框字体颜色
        }
    }


    /**
     * 验证码登录
     */
    @Click(resName = ["tv_next_login"])
    fun nextLogin() {
        // Two-step button. With the code field empty, it requests a code and starts the timer.
        // With a code present, it logs in with the account, the code and the ShareTrace invite
        // code and channel read from preferences.
        if (ClickGuard.isFastClick()) {
            return
        }
        if (!cb_agree.isChecked) {
            // After agreement, the SDKs are started and ShareTrace is queried before the call
            // repeats.
            checkProtocol {
                cb_agree.isChecked = true                                                       //  选中
                onLicenseAgree()
                initShareTrace()
                nextLogin()
            }
            return
        } else {
            SPStaticUtils.put("login_cb_agree",true)
            val account = et_acount.text.toString().replace(" ", "")
            if (account.isNotEmpty() && InputUtils.isPhoneNum(account)) {
                if (et_login_code.text.isEmpty()) {
                    loginCodePresenter.requestCode(account)             //  请求验证码
                    timer.start()
                } else {
                    ConfigUtils.showLoading("正在登录..")
                    // This local, named inviteCode, holds the trimmed text of the code field and
                    // hides the field of the same name.
                    val inviteCode =
                        et_login_code.text.toString().trim()
                    val sharetraceInviteCode = SPStaticUtils.getString("sharetrace_invite_code")
                    val sharetraceInviteChannelId =  SPStaticUtils.getString("sharetrace_invite_channel_id")
                    loginCodePresenter.login(account, inviteCode, sharetraceInviteCode,sharetraceInviteChannelId)
                    MobclickAgentUtils(this).handleOneClickPhoneLogin()                     //  统计
                }
            } else {
                showToast(getString(R.string.input_correct_phone))
            }
        }
    }

    /**
     *  检查协议
     */
    private fun checkProtocol(action: () -> Unit) {
        // The popup cannot be closed by back or outside taps. The action runs only when TipPopup
        // reports true, so declining leaves the box unticked and nothing else happens.
        XPopup.Builder(this)
            .dismissOnBackPressed(false)
            .dismissOnTouchOutside(false)
            .asCustom(TipPopup(this) {
                if (it) {
                    action()
                }
            })
            .show()
    }

    /**
     * 点击发送验证码
     */
    @Click(resName = ["tv_code_phone_code"])
    fun requestCode() {
        // Reached by a tap on the resend view and from the account watcher once a valid number is
        // typed. Its agreement flow mirrors nextLogin's.
        if (ClickGuard.isFastClick()) {
            return
        }
        if (!cb_agree.isChecked) {
            checkProtocol {
                cb_agree.isChecked = true
                onLicenseAgree()
                initShareTrace()
                requestCode()
            }
            return
        }
        SPStaticUtils.put("login_cb_agree",true)
        //获取验证码
        val account = et_acount.text.toString().replace(" ", "")
        if (account.isNotEmpty() && InputUtils.isPhoneNum(account)) {
            loginCodePresenter.requestCode(account)
            timer.start()
        } else {
            showToast(getString(R.string.input_correct_phone))
        }
    }

    override fun onResume() {
        // Each resume re-checks the update prompt and shows customer service after two or more
        // WeChat errors counted in preferences. It also re-initialises WeChat when needed and
        // restores loading while a WeChat login is under way.
        super.onResume()
        if (appVersionService.isShow()) {
            onAppVersionPermission()
        }
        if (SPStaticUtils.getInt("wechat_error_number") >= 2) {
            ll_customer_service.visibility = View.VISIBLE
        }
        //微信初始化
        if (!wxService.isWechatInit()) {
            wxService.initService()
        }
        if (isWechatLogging) {
            ConfigUtils.showLoading("登录中...")
        }

    }

    /**
     * 点击手机登录
     */
    @Click(resName = ["tv_phone_login"])
    fun onPhoneLogin() {
        // Opens the separate phone-login route with temporaryToken, which stays empty until
        // onTemporaryToken succeeds.
        if (ClickGuard.isFastClick()) {
            return
        }
        if (!cb_agree.isChecked) {
            checkProtocol {
                cb_agree.isChecked = true
                onLicenseAgree()
                initShareTrace()
                onPhoneLogin()
            }
            return
        } else {
            SPStaticUtils.put("login_cb_agree",true)
            routerService.routeToPath(
                this,
                "/ui/login/phone",
                mapOf("temporaryToken" to temporaryToken)
            )
        }
    }

    override fun requestCodeResponse(result: Boolean, failureMessage: String) {
        // Both outcomes swap to the code-entry panel and show the formatted number. On failure,
        // the timer is also cancelled and the resend view re-enabled, so the user can retry at
        // once.
        if (result) {
            showToast(getString(R.string.get_validate_code_success))
            et_login_code.requestFocus()
            vciv_code.reset()
            rela_title_login.visibility = View.INVISIBLE
            rlCodeLogin.visibility = View.INVISIBLE
            rela_title_login_phone.visibility = View.VISIBLE
            rela_zidong_yanzhengma.visibility = View.VISIBLE
            tv_title_number_phone.text = PhoneFormatter.format(et_acount.text.toString().replace(" ", ""))
        } else {
            showToast(failureMessage)
            timer.cancel()
            tv_code_phone_code.isEnabled = true
            tv_code_phone_code.isClickable = true
            tv_code_phone_code.isPressed = false
            tv_code_phone_code.text = "重新发送"
            vciv_code.reset()
            rela_title_login.visibility = View.INVISIBLE
            rlCodeLogin.visibility = View.INVISIBLE
            rela_title_login_phone.visibility = View.VISIBLE
            rela_zidong_yanzhengma.visibility = View.VISIBLE
            tv_title_number_phone.text = PhoneFormatter.format(et_acount.text.toString().replace(" ", ""))
        }
    }

    //返回键处理
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back from the code-entry panel returns to the account form; otherwise the activity
        // finishes. The key is consumed in both cases.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (rela_title_login_phone.visibility == View.VISIBLE && rela_zidong_yanzhengma.visibility == View.VISIBLE) {
                rela_title_login.visibility = View.VISIBLE
                rlCodeLogin.visibility = View.VISIBLE
                rela_title_login_phone.visibility = View.INVISIBLE
                rela_zidong_yanzhengma.visibility = View.INVISIBLE
            } else {
                finish()
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**协议 */
    @Click(resName = ["tv_xieyi_user"])
    fun onXieYiUser() {
        // Also reached from the one-key auth page through shanyanLookUserAgreement, so the guard
        // covers taps there too.
        if (ClickGuard.isFastClick()) {
            return
        }
        routerService.routeToPath(
            this,
            "/ui/webview",
            mapOf("type" to 0,
                    "title" to "用户协议",
                    "url" to userUrl.transform("http://203.0.113.10:8081/user-protocol")
            )
        )
    }

    /**协议 */
    @Click(resName = ["tv_xieyi_privacy"])
    fun onXieYiPrivacy() {
        // Also reached from the one-key auth page through shanyanLookPrivacyAgreement.
        if (ClickGuard.isFastClick()) {
            return
        }
        routerService.routeToPath(
            this,
            "/ui/webview",
            mapOf(
                "type" to 0,
                "title" to "隐私协议",
                "url" to policyUrl.transform("http://203.0.113.10:8081/policy")
            )
        )
    }

    /** 检查更新 */
    @Click(resName = ["tv_up_data"])
    fun onUpData() {
        // Unlike the other click handlers, this one has no fast-click guard.
        appVersionService.getUpdateVersionLogin()
    }

    /** 同意协议后*/
    private fun agreeAgreement(agreed: Boolean) {
        // Keeps the checkbox and the "login_cb_agree" preference in step. The one-key page reports
        // its own checkbox state through shanyanDoAgree.
        cb_agree.isChecked = agreed
        SPStaticUtils.put("login_cb_agree",agreed)
    }


    /**
     * 一键登录
     */
    private fun startOneKeyLogin() {
        // The listener routes actions on the auth page back to this activity: agreement, protocol
        // pages, WeChat login and switching to phone login. The switch is refused while a WeChat
        // login is running.
        val shanyanConfig =
            ConfigUtils.getConfig(applicationContext, object : ConfigUtils.IShanYanListener {
                override fun shanyanDoAgree(isChecked: Boolean) {
                    agreeAgreement(isChecked)
                }

                override fun shanyanLookUserAgreement() {
                    onXieYiUser()
                }

                override fun shanyanLookPrivacyAgreement() {
                    onXieYiPrivacy()
                }

                override fun shanyanWechatLogin() {
                    loginByWx()
                }

                override fun shanyanIsWechatLogging(): Boolean {
                    return isWechatLogging
                }

                override fun shanyanSwitchPhoneLogin() {
                    if (isWechatLogging) {
                        ToastUtils.showShort(R.string.wechat_logging)
                        return
                    }
                    switchToOtherPhoneLogin()
                }

                override fun lookDialogUserAgreement(url: String) {
                    // The Activity returned by ActivityUtils.getTopActivity() hosts the popup; nothing is shown when it
                    // is null.
                    val top = ActivityUtils.getTopActivity()
                    top?.let {
                        XPopup.Builder(top)
                            .asCustom(WebviewPopup(top, url) {
                            })
                            .show()
                    }
                }


            }, userUrl, policyUrl)

        // The config is installed before openLoginActivity opens the page that uses it.
        OneKeyManager.getInstance().setAuthConfig(shanyanConfig)

        openLoginActivity(null);
    }

    /**
     * 切换到其他手机登录
     */
    private fun switchToOtherPhoneLogin() {
        // Choosing another phone counts as agreement, so it is recorded first. The route opens
        // from the top activity, which may be the auth page.
        agreeAgreement(true)
        routerService.routeToPath(
            ActivityUtils.getTopActivity(),
            "/ui/login/phone",
            mapOf("temporaryToken" to temporaryToken)
        )
        MobclickAgentUtils(this).handleOneClickPhone()              //  统计
    }

    /**
     * 打开登录授权页面
     */
    open fun openLoginActivity(top: Activity?) {
        // The first callback reports how the page opened: 1000 takes the success branch, any other
        // code falls back to the form. The second reports the user's action: 1000 carries a JSON
        // token, 1011 finishes this activity, and any other code disables one-key login and falls
        // back.
        OneKeyManager.getInstance()
            .openLoginPage(true, { time, errorLog ->
                try {
                    if (time != 1000) {
                        switchToCodeLogin()
                        OneKeyManager.getInstance().quitAuthActivity()
                        MobclickAgentUtils(this).handleOneClickLoginFailed()                     //  统计
                    } else {
                        // On Android Q and later, the top activity gets lifecycle callbacks, so
                        // each resume shows or hides loading according to isWechatLogging.
                        // Activity.registerActivityLifecycleCallbacks exists only from API 29.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            ActivityUtils.getTopActivity().registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
                                override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                                }

                                override fun onActivityStarted(activity: Activity) {
                                }

                                override fun onActivityResumed(activity: Activity) {
                                    if (isWechatLogging) {
                                        ConfigUtils.showLoading()
                                    } else {
                                        ConfigUtils.hideLoading()
                                    }
                                }

                                override fun onActivityPaused(activity: Activity) {
                                }

                                override fun onActivityStopped(activity: Activity) {
                                }

                                override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
                                }

                                override fun onActivityDestroyed(activity: Activity) {
                                }
                            })
                        }
                        // isEnterFastLogin starts true, so the first successful opening skips
                        // setPrivacyLayoutVisible and clears the flag; later openings call it.
                        if (isEnterFastLogin) {
                            isEnterFastLogin = false
                        } else {
                            ConfigUtils.setPrivacyLayoutVisible(1,this)
                        }
                        MobclickAgentUtils(this).handleOneClickLoginAuthorizationSuccessful()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }) { time, errorLog ->
                try {
                    when (time) {
                        1000 -> {
                            // errorLog carries a JSON body. Its token goes to the presenter
                            // together with the ShareTrace invite values.
                            val defaultResponse = GsonUtils.fromJson(errorLog, DefaultResponse::class.java)
                            ConfigUtils.showLoading("正在登录..")
                            val token = defaultResponse.token
                            val sharetraceInviteCode = SPStaticUtils.getString("sharetrace_invite_code")
                            val sharetraceInviteChannelId = SPStaticUtils.getString("sharetrace_invite_channel_id")
                            loginCodePresenter.login(token, sharetraceInviteCode, sharetraceInviteChannelId)
                            MobclickAgentUtils(this).handleOneClickLoginSuccessful()
                        }
                        1011 -> {
                            LogUtils.dTag("openLoginActivity", "finish")
                            finish()
                        }
                        else -> {
                            OneKeyManager.getInstance().setLoginEnabled(false)
                            switchToCodeLogin()
                            OneKeyManager.getInstance().quitAuthActivity()
                        }
                    }
                } catch (e: Exception) {
                    // Any exception here also falls back to the phone form and closes the page.
                    e.printStackTrace()
                    switchToCodeLogin()
                    OneKeyManager.getInstance().quitAuthActivity()
                }
            }
    }

    private var isEnterFastLogin = true

    /**
     * 切换到快捷登录
     */
    private fun switchToFastLogin() {
        // The one-key page is opened first, then the form is hidden with GONE.
        startOneKeyLogin()
        rlNormalLogin.visibility = View.GONE
    }

    /**
     * 切换到验证码登录
     */
    private fun switchToCodeLogin() {
        rlNormalLogin.visibility = View.VISIBLE
        // The form is shown and the keyboard opens on the account field after a 400 ms delay.
        mHandler.postDelayed({
            KeyboardUtils.showSoftInput(et_acount)
        }, 400)
        MobclickAgentUtils(this).handleOneClickPhone()              //  统计
    }


    /**
     * 同意协议后初始化 SDK
     */
    @SuppressLint("MissingPermission")
    private fun onLicenseAgree() {
        // ShareTrace.init runs on every agreement. The channel SDK and push registration run only
        // when CLEANWATER is set or the "is_toufang_check_open" preference is true, while
        // onAppStart always runs.
        ShareTrace.init(application)
        if (Enums.CleanWater.CLEANWATER || SPStaticUtils.getBoolean("is_toufang_check_open", false)) {
            ChannelInit.init(applicationContext)
            PushAgent.getInstance(applicationContext).register(object : UPushRegisterCallback {
                override fun onSuccess(deviceToken: String) {
                    //注册成功会返回 device token
                    AppLog.info("PushAgent-->  deviceToken:$deviceToken")
                }

                override fun onFailure(code: String, msg: String) {
                    AppLog.error("PushAgent-->  code:$code  msg:$msg")
                }
            })
        }
        PushAgent.getInstance(this).onAppStart();
        // Device checks run on a plain background thread. The MAC address is stored only when none
        // is saved yet, and the root check runs when ClickGuard.isIntervalTime allows, with an
        // interval of 24*60*60*1000 = 86 400 000 ms, which fits in an Int before toLong.
        Thread{
            val phone_mac =SPStaticUtils.getString("phone_mac")
            if (phone_mac.isNullOrBlank()){
                SPStaticUtils.put("phone_mac",DeviceUtils.getMacAddress())
            }
            val check: Boolean = ClickGuard.isIntervalTime("is_root", (24 * 60 * 60 * 1000).toLong())    //每间隔1天，执行一次方法
            if (check) {
                val isRoot = DeviceUtils.isDeviceRooted()
                SPStaticUtils.put("phone_is_root",isRoot)
            }
        }.start()
    }
}
