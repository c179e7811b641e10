/*
 * Shows the user's verification screen, where each item (phone, WeChat, bank card, ID card, photo,
 * video, real person, Alipay) has a label whose text and style follow an integer status of -1, 0,
 * 1 or 2. On each resume the activity asks the presenter for the status and client data. The
 * presenter answers through the view callbacks, and onStatusChanged caches the bean in
 * certifyStatus and redraws every label. The click handlers read that cache, do nothing until the
 * first status arrives, and route to other screens only in allowed states. A pending Alipay
 * certify id kept in SharedPreferences is checked on resume and cleared when certification
 * completes.
 */
package com.milavia.huanlian.view.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.SPStaticUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.GsonUtils
import com.milavia.huanlian.view.popup.CertifyPopup
import com.beltavik.base.mvp.CommonActivity
import com.beltavik.interfaces.base.IConfigService
import com.beltavik.interfaces.beans.laixin.CertifyStatusBean
import com.beltavik.interfaces.beans.laixin.User
import com.beltavik.interfaces.presenter.ICertifyPresenter
import com.beltavik.interfaces.router.IRouterService
import com.beltavik.interfaces.service.ILoginService
import com.beltavik.interfaces.service.IWxService
import com.beltavik.interfaces.view.ICertifyActivity

import io.rong.callkit.R

import com.beltavik.base.utils.ClickGuard

import javax.inject.Inject

import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EActivity
import org.androidannotations.annotations.ViewById
import org.apache.log4j.Logger

import com.lxj.xpopup.XPopup

/**
 * 认证
 */
@EActivity(resName = "activity_certify")
open class CertifyActivity : CommonActivity(), ICertifyActivity {

    /**
     * The presenter is attached to this view in onCreate and detached in onDestroy, and all status
     * and client refreshes go through it.
     */
    @Inject
    lateinit var certifyPresenter: ICertifyPresenter
    @Inject
    lateinit var wxService: IWxService
    @ViewById(resName = "ll_back")
    lateinit var ll_back: LinearLayout
    @ViewById(resName = "tv_title_content")
    lateinit var mTvTitleContent: TextView
    @ViewById(resName = "tv_phone")
    lateinit var tv_phone: TextView
    @ViewById(resName = "tv_wx")
    lateinit var tv_wx: TextView
    @ViewById(resName = "tv_bankcard")
    lateinit var tv_bankcard: TextView
    @ViewById(resName = "tv_id_card")
    lateinit var tv_id_card: TextView
    @ViewById(resName = "tv_image")
    lateinit var tv_image: TextView
    @ViewById(resName = "tv_video")
    lateinit var tv_video: TextView
    @ViewById(resName = "tv_real_people")
    lateinit var tv_real_people: TextView
    @ViewById(resName = "tv_alipay")
    lateinit var tv_alipay: TextView
    @ViewById(resName = "bt_logout")
    lateinit var bt_logout: TextView
    @ViewById(resName = "rl_id_card")
    lateinit var rl_id_card: RelativeLayout
    @ViewById(resName = "rl_real_people")
    lateinit var rl_real_people: RelativeLayout
    @ViewById(resName = "rl_alipay")
    lateinit var rl_alipay: RelativeLayout
    @ViewById(resName = "rl_bankcard")
    lateinit var rl_bankcard: RelativeLayout
    @Inject
    lateinit var configService: IConfigService
    @Inject
    lateinit var routerService: IRouterService
    @Inject
    lateinit var loginService: ILoginService
    /**
     * This is assigned only in onClientDataChanged and onPhoneChanged, so reading it before either
     * callback runs throws UninitializedPropertyAccessException.
     */
    private lateinit var client: User
    /**
     * This is read from the launching intent on first access in initView, and defaults to false,
     * so the logout button stays visible when the extra is absent.
     */
    private val hideLogout by lazy { intent.getBooleanExtra("hideLogout", false) }
    /**
     * This stays null until the first onStatusChanged, and every click handler that reads it
     * ignores taps while it is null.
     */
    private var certifyStatus: CertifyStatusBean? = null

    @AfterViews
    fun initView() {
        ll_back.setOnClickListener { finish() }
        mTvTitleContent.visibility = View.VISIBLE
        mTvTitleContent.text = "认证"
        // 手动隐藏退出按钮
        if (hideLogout) bt_logout.visibility = View.GONE
    }

    /**
     * Sets the colour and background for a status; -1 and 2 share the light background but differ
     * in text colour, and any value outside -1..2 leaves the view unchanged.
     */
    private fun changeTextStyleByStatus(view: TextView, status: Int) {
        when (status) {
            -1 -> {
                view.setTextColor(ContextCompat.getColor(this, R.color.app_color_accent))
                view.setBackgroundResource(io.rong.callkit.R.drawable.bg_red_info_round_big_light)
            }
            0 -> {
                view.setTextColor(ContextCompat.getColor(this, R.color.text_blue))
                view.setBackgroundResource(io.rong.callkit.R.drawable.bg_red_info_round_big_u)
            }
            1 -> {
                view.setBackgroundResource(io.rong.callkit.R.drawable.bg_red_info_round_big_bind)
                view.setTextColor(ContextCompat.getColor(this, R.color.txt_default_gray))
            }
            2 -> {
                view.setTextColor(ContextCompat.getColor(this, R.color.txt_default_red))
                view.setBackgroundResource(io.rong.callkit.R.drawable.bg_red_info_round_big_light)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    @Suppress("unused")
    @Click(resName = ["tv_wx"])
    fun onWxBing() {
        // When WeChat is not initialised, this starts initialisation and shows the failure toast,
        // so the user has to tap again.
        if (!wxService.isWechatInit) {
            wxService.initService()
            ToastUtils.showShort(R.string.wechat_init_failed)
            return
        }
        if (!wxService.isWechatInstall) {
            installAlipayOrWeChat(1, "是否下载并安装微信?")
            return
        }
        val status = certifyStatus
        // Only an unbound WeChat (-1) reaches wxBind; every other status, or no status yet,
        // ignores the tap.
        if (status == null || status.wechat != -1) return
        certifyPresenter.wxBind()
    }

    @SuppressLint("SetTextI18n")
    @Suppress("unused")
    @Click(resName = ["tv_bankcard"])
    fun onBankcard() {
        val status = certifyStatus
        if (status == null) return
        // 只有未绑定、不通过或已绑定时才能进入
        if (status.bank_card != -1
                && status.bank_card != 2
                && status.bank_card != 1) return
        // The real-person check comes before the real-name check, so a user missing both sees only
        // the real-person toast.
        if (status.real_people != 1) {
            showToast("请先进行真人认证")
            return
        }
        // Either Alipay or ID card certified (1) satisfies real-name; for example alipay = 2 with
        // id_card = 1 passes.
        if (status.alipay != 1 && status.id_card != 1) {
            showToast("请先进行实名认证")
            return
        }
        // The bank card status goes as a string, e.g. "-1" for a new card or "1" to edit a bound
        // one.
        routerService.routeToPath(this, "ui/withdraw/bankcard", mapOf("bankCard" to "${status.bank_card}"))
    }

    @Suppress("unused")
    @Click(resName = ["tv_id_card"])
    fun onIdCardCertify() {
        // This opens ID card certification with request code 2 in any status, since no
        // certifyStatus check is made.
        routerService.routeToActivityForResult(this, "ui/idcard/certify", 2)
    }

    @Suppress("unused")
    @Click(resName = ["tv_phone"])
    fun onEditPhone() {
        val status = certifyStatus
        // Proceeds only for -1 or 2, the same states updateStatus shows as "去绑定".
        if (status == null || (status.phone != -1 && status.phone != 2)) return
        routerService.routeToPath(this, "ui/bind_phone")
    }

    @Suppress("unused")
    @Click(resName = ["tv_real_people"])
    fun onReal() {
        if (certifyStatus != null) {
            // -1 opens first-time certification, while 2 opens the retry screen with the whole
            // status serialised to JSON under "all_status"; 0 and 1 do nothing.
            if (certifyStatus!!.real_people == -1)
                routerService.routeToPath(this, "ui/real/certify")
            else if (certifyStatus!!.real_people == 2) {
                routerService.routeToPath(this, "ui/real/certify/again", mapOf("all_status" to GsonUtils.toJson(certifyStatus)))
            }
        }
    }

    /**
     * Redraws every label from the bean; called from onStatusChanged, so the labels always match
     * the cached certifyStatus.
     */
    @SuppressLint("SetTextI18n")
    private fun updateStatus(bean: CertifyStatusBean) {
        // -1 (unbound) and 2 (rejected) show as unbound; 0 and 1 show as bound.
        if (bean.phone == -1 || bean.phone == 2) {
            tv_phone.text = "去绑定"
            tv_phone.setTextColor(ContextCompat.getColor(this, R.color.app_color_accent))
        } else {
            tv_phone.text = "已绑定"
            tv_phone.setBackgroundResource(io.rong.callkit.R.drawable.bg_red_info_round_big_bind)
            tv_phone.setTextColor(ContextCompat.getColor(this, R.color.txt_default_gray))
        }
        // WeChat follows the same rule as the phone row.
        if (bean.wechat == -1 || bean.wechat == 2) {
            tv_wx.text = "去绑定"
            tv_wx.setTextColor(ContextCompat.getColor(this, R.color.app_color_accent))
        } else {
            tv_wx.text = "已绑定"
            tv_wx.setBackgroundResource(io.rong.callkit.R.drawable.bg_red_info_round_big_bind)
            tv_wx.setTextColor(ContextCompat.getColor(this, R.color.txt_default_gray))
        }
        when (bean.bank_card) {
            -1 -> tv_bankcard.text = "去绑定"
            0 -> tv_bankcard.text = "审核中"
            2 -> tv_bankcard.text = "不通过"
            1 -> tv_bankcard.text = "去编辑"
        }
        // A bound card (1) is styled like -1, so "去编辑" gets the accent colour, just as "去绑定" does.
        changeTextStyleByStatus(tv_bankcard, if (bean.bank_card == 1) -1 else bean.bank_card)
        when (bean.id_card) {
            -1 -> tv_id_card.text = "去认证"
            0 -> tv_id_card.text = "审核中"
            2 -> tv_id_card.text = "不通过"
            1 -> tv_id_card.text = "已认证"
        }
        changeTextStyleByStatus(tv_id_card, bean.id_card)
        // The photo and video rows only show status; no click handler is bound to tv_image or
        // tv_video.
        when (bean.real_people_photo) {
            -1 -> tv_image.text = "未认证"
            0 -> tv_image.text = "审核中"
            2 -> tv_image.text = "不通过"
            1 -> tv_image.text = "已认证"
        }
        changeTextStyleByStatus(tv_image, bean.real_people_photo)
        when (bean.real_people_video) {
            -1 -> tv_video.text = "未认证"
            0 -> tv_video.text = "审核中"
            2 -> tv_video.text = "不通过"
            1 -> tv_video.text = "已认证"
        }
        changeTextStyleByStatus(tv_video, bean.real_people_video)
        when (bean.real_people) {
            -1 -> tv_real_people.text = "去认证"
            0 -> tv_real_people.text = "审核中"
            2 -> tv_real_people.text = "不通过"
            1 -> tv_real_people.text = "已认证"
        }
        changeTextStyleByStatus(tv_real_people, bean.real_people)
        when (bean.alipay) {
            -1 -> tv_alipay.text = "去认证"
            0 -> tv_alipay.text = "审核中"
            2 -> tv_alipay.text = "不通过"
            1 -> tv_alipay.text = "已认证"
        }
        changeTextStyleByStatus(tv_alipay, bean.alipay)
    }

    @SuppressLint("SetTextI18n")
    @Suppress("unused")
    @Click(resName = ["tv_alipay"])
    fun onAlipayCertify() {
        // The install check comes before any status check, so a missing Alipay app always brings
        // up the install prompt.
        val installed = ClickGuard.isAlipayInstalled(this)
        if (!installed) {
            installAlipayOrWeChat(0, "是否下载并安装支付宝?")
            return
        }
        val status = certifyStatus
        // 未认证或者不通过能进入
        if (status == null || (status.alipay != -1 && status.alipay != 2)) return
        // 需要先进行真人认证
        if (certifyStatus != null && certifyStatus!!.real_people == 1) {
            // 进入支付宝认证
            routerService.routeToPath(this, "ui/alipay/certify")
        } else {
            showToast("请先进行真人认证")
        }
    }

    /**
     * A type of 1 opens the WeChat download page and 0 opens the Alipay one in a browser via
     * ACTION_VIEW; the cancel callback does nothing, so the dialog simply closes.
     */
    private fun installAlipayOrWeChat(type: Int, msg: String) {
        // 提示安装支付宝或者微信
        XPopup.Builder(this).asConfirm("温馨提示", msg, "取消", "立即安装", {
            val intent = Intent(Intent.ACTION_VIEW)
            when (type) {
                1 -> {
                    intent.data = Uri.parse("https://weixin.qq.com")
                }
                0 -> {
                    intent.data = Uri.parse("https://m.alipay.com")
                }
            }
            startActivity(intent)
        }, {

        }, false).show()
    }

    /**
     * The bean is cached before redrawing so that the click handlers and the labels use the same
     * status.
     */
    override fun onStatusChanged(status: CertifyStatusBean) {
        certifyStatus = status
        updateStatus(status)
    }

    /**
     * Only success shows the popup, and the popup's own callback does nothing.
     */
    override fun onBindWx(success: Boolean) {
        if (success) {
            XPopup.Builder(this).asCustom(CertifyPopup(this@CertifyActivity, "微信号绑定成功", R.drawable.ic_bind_ok) { }).show()
        }
    }

    /**
     * After the success popup, the status is fetched again so the phone row is redrawn through
     * onStatusChanged.
     */
    override fun onBindPhone(success: Boolean) {
        if (success) {
            XPopup.Builder(this).asCustom(CertifyPopup(this@CertifyActivity, "手机号码绑定成功", R.drawable.ic_bind_ok) { }).show()
            certifyPresenter.getCertifyStatus()
        }
    }

    @Click(resName = ["bt_logout"])
    fun logout() {
        loginService.logout()
    }

    /**
     * Clearing the stored id stops onResume from checking the same certification again; both flags
     * are ignored and the status is simply refetched.
     */
    override fun onCertifyComplete(success: Boolean, retry: Boolean) {
        SPStaticUtils.put("alipay_certify_id", "")
        certifyPresenter.getCertifyStatus()
    }

    /**
     * The presenter is attached right after super.onCreate, before onResume first asks it for
     * status.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        certifyPresenter.onCreate(this)
    }

    override fun onClientDataChanged() {
        client = certifyPresenter.client
    }

    /**
     * Refreshing on every resume brings in changes made in the screens this activity routes to. A
     * non-blank stored Alipay certify id triggers a result check, and onCertifyComplete later
     * clears it.
     */
    override fun onResume() {
        super.onResume()
        certifyPresenter.getCertifyStatus()
        certifyPresenter.refreshClient()
        SPStaticUtils.getString("alipay_certify_id")?.let {
            if(!it.isNullOrBlank()) certifyPresenter.checkAlipayCertify(SPStaticUtils.getString("alipay_certify_id")!!)
        }
    }

    /**
     * This sets the phone label from the client's phone field rather than from the status bean; a
     * null or blank phone shows "去绑定".
     */
    override fun onPhoneChanged() {
        client = certifyPresenter.client
        if (client.phone.isNullOrBlank()) {
            tv_phone.text = "去绑定"
            tv_phone.setTextColor(ContextCompat.getColor(this, R.color.app_color_accent))
        } else {
            tv_phone.text = "已绑定"
            tv_phone.background = null
            tv_phone.setTextColor(ContextCompat.getColor(this, R.color.txt_default_gray))
        }
    }

    /**
     * The presenter is detached after super.onDestroy, so no further view callbacks are expected.
     */
    override fun onDestroy() {
        super.onDestroy()
        certifyPresenter.onDestroy(this)
    }

    companion object {
        private val logger = Logger.getLogger(CertifyActivity::class.java)
    }
}
