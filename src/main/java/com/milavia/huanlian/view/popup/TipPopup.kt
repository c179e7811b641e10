/*
 * Shows a centered privacy-notice popup whose text links and two agreement labels open agreement
 * pages in a WebviewPopup, and reports the user's choice through callback. onCreate injects the
 * presenter, registers with it and then runs initView, which wires the views and asks the
 * presenter for settings. The answer comes back through onSettingsResponse, which stores the user
 * and policy URLs that later clicks read. Confirm passes true and disagree passes false to
 * callback, and both then dismiss the popup.
 */
package com.milavia.huanlian.view.popup

import android.content.Context
import android.graphics.Color
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView

import com.blankj.utilcode.util.ToastUtils
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.util.XPopupUtils
import com.beltavik.base.mvp.ComponentUtils
import com.beltavik.interfaces.beans.laixin.SettingsResponse
import com.beltavik.interfaces.presenter.ITipPresenter
import com.beltavik.interfaces.router.IRouterService
import com.beltavik.interfaces.view.ITipPopup

import com.beltavik.interfaces.callback.BooleanCallback

import com.beltavik.base.utils.ClickGuard

import io.rong.callkit.R

import javax.inject.Inject

import com.lxj.xpopup.XPopup

import com.lxj.xpopup.animator.PopupAnimator

/**
 * 提示弹窗
 */
open class TipPopup(context: Context, val callback: BooleanCallback<Boolean>) :
    CenterPopupView(context), ITipPopup {
    /**
     * Both injected fields are filled by ComponentUtils.inject in onCreate, so any use before that
     * throws an uninitialized-property exception.
     */
    @Inject
    lateinit var tipPresenter: ITipPresenter
    @Inject
    lateinit var routerService: IRouterService
    private lateinit var tv_confirm: TextView
    private lateinit var tv_disagree: TextView
    private lateinit var tv_tip: TextView
    private lateinit var cb_agree: CheckBox
    private lateinit var ll_user_agreement: LinearLayout
    private lateinit var tv_xieyi_user: TextView
    private lateinit var tv_xieyi_privacy: TextView

    /**
     * Both URLs stay empty until a successful settings response; while empty, the agreement labels
     * do nothing and the text links open their hard-coded targets.
     */
    private var userUrl: String = ""
    private var policyUrl: String = ""

    /**
     * Parses the HTML, then replaces every URLSpan in the result with a styled ClickableSpan
     * through setLinkClickable.
     */
    private fun getClickableHtml(html: String): CharSequence {
        val spannedHtml = Html.fromHtml(html)
        val clickableHtmlBuilder: SpannableStringBuilder = SpannableStringBuilder(spannedHtml)
        val urls: Array<URLSpan> = clickableHtmlBuilder.getSpans(0, spannedHtml.length, URLSpan::class.java)
        for (span in urls) {
            setLinkClickable(clickableHtmlBuilder, span)
        }
        return clickableHtmlBuilder
    }

    /**
     * Substring match on the link: a link containing "user-protocol" returns userUrl once it is
     * set, and one containing "policy" returns policyUrl; otherwise the link is returned
     * unchanged.
     */
    private fun getCompatUrl(url: String): String {
        return when {
            userUrl.isNotEmpty() && url.contains("user") -> {
                userUrl
            }
            policyUrl.isNotEmpty() && url.contains("policy") -> {
                policyUrl
            }
            else -> {
                url
            }
        }
    }

    /**
     * Must run after injection, because it ends by calling tipPresenter.getSettings().
     */
    private fun initView() {
        tv_confirm = findViewById(R.id.tv_confirm)
        tv_disagree = findViewById(R.id.tv_disagree)
        tv_tip = findViewById(R.id.tv_tip)
        cb_agree = findViewById(R.id.cb_agree)
        ll_user_agreement = findViewById(R.id.ll_user_agreement)
        tv_xieyi_user = findViewById(R.id.tv_xieyi_user)
        tv_xieyi_privacy = findViewById(R.id.tv_xieyi_privacy)
        cb_agree.setChecked(false)
        // Each button reports its result before dismissing, so the callback runs while the popup
        // is still showing.
        tv_confirm.setOnClickListener { view ->
            callback.onCallback(true)
            dismiss()
        }
        tv_disagree.setOnClickListener { view ->
            callback.onCallback(false)
            dismiss()
        }
        tv_xieyi_user.setOnClickListener { view ->
            if (ClickGuard.isFastClick()) {
                return@setOnClickListener
            }
            // A blank URL, meaning settings have not loaded or failed, makes the tap do nothing.
            userUrl.takeIf { it.isNotBlank() }?.also {
                XPopup.Builder(context).asCustom(WebviewPopup(context, it) {

                }).show()
            }
        }
        tv_xieyi_privacy.setOnClickListener { view ->
            if (ClickGuard.isFastClick()) {
                return@setOnClickListener
            }
            policyUrl.takeIf { it.isNotBlank() }?.also {
                XPopup.Builder(context).asCustom(WebviewPopup(context, it) {

                }).show()
            }
        }
        // The markers are turned into anchors whose hrefs contain "policy" and "user", the
        // substrings getCompatUrl looks for.
        val tipStr = ("1、为保障平台安全和运营安全，我们会申请系统权限收集手机号码、IMEI、IMSI、应用列表等设备信息用于平台安全风控。<br><br>" +
                "2、通讯录、GPS、摄像头、麦克风、相册等敏感权限均不会默认开启，只有经过明示授权才会为实现功能或服务时使用，你均可以拒绝且不会影" +
                "响你继续使用本软件。<br><br>我们非常重视您的个人信息保护，关于个人 信息保护收集和使用的详细信息，您可以点击《隐私政策》 和 《用户协议》 " +
                "进行了解。")
            .replace("《隐私政策》", "<a href=\"http://203.0.113.10:8081/policy\">《隐私政策》</a>")
            .replace("《用户协议》", "<a href='http://203.0.113.10:8081/user-protocol'>《用户协议》</a>")
        tv_tip.text = getClickableHtml(tipStr)
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpans.
        tv_tip.movementMethod = LinkMovementMethod.getInstance()
        // The result is delivered asynchronously to onSettingsResponse.
        tipPresenter.getSettings()
    }


    private fun setLinkClickable(clickableHtmlBuilder: SpannableStringBuilder, urlSpan: URLSpan) {
        val start = clickableHtmlBuilder.getSpanStart(urlSpan)
        val end = clickableHtmlBuilder.getSpanEnd(urlSpan)
        val flags: Int = clickableHtmlBuilder.getSpanFlags(urlSpan)
        val clickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                // The URL is resolved at click time, so settings that arrive after the text is
                // built still apply.
                XPopup.Builder(context).asCustom(WebviewPopup(context, urlSpan.url.let { getCompatUrl(it) }) {

                }).show()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
                ds.color = Color.parseColor("#C54AFF")
            }
        }
        // The URLSpan is removed so only the new span handles the tap; the new span keeps the same
        // range and flags.
        clickableHtmlBuilder.removeSpan(urlSpan)
        clickableHtmlBuilder.setSpan(clickableSpan, start, end, flags)
    }

    override fun getMaxWidth(): Int {
        // 80% of XPopupUtils.getAppWidth(context), truncated. For example, 1080 gives 864.
        return (XPopupUtils.getAppWidth(context) * 0.8f).toInt()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_tip
    }

    override fun getPopupAnimator(): PopupAnimator {
        return super.getPopupAnimator()
    }

    /**
     * Order matters: inject first, then register with the presenter, then build the views.
     */
    override fun onCreate() {
        super.onCreate()
        ComponentUtils.inject(this, context)
        tipPresenter.onCreate(this)
        initView()
    }

    /**
     * Unregisters from the presenter so no settings response reaches a destroyed popup.
     */
    override fun onDestroy() {
        super.onDestroy()
        tipPresenter.onDestroy(this)
    }

    /**
     * On failure only a toast is shown and the stored URLs keep their previous values; on success
     * a missing response or protocol field resets a URL to empty.
     */
    override fun onSettingsResponse(
        success: Boolean,
        response: SettingsResponse?,
        message: String
    ) {
        if (!success) {
            toast(message)
        } else {
            userUrl = response?.prootocolUrl?.user.orEmpty()
            policyUrl = response?.prootocolUrl?.policy.orEmpty()
        }
    }

    /**
     * Shows a long toast on a custom yellow background.
     */
    fun toast(message: String?) {
        ToastUtils.make()
            .setBgResource(R.drawable.bg_yellow_round_big)
            .setDurationIsLong(true)
            .show(message)
    }

    /**
     * Shows a short toast on tap and draws its text red with no underline.
     */
    class TextAgreementClick : ClickableSpan() {
        override fun onClick(widget: View) {
            ToastUtils.showShort("点击服务协议")
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.color = Color.RED
            ds.isUnderlineText = false
        }
    }

    /**
     * Same as TextAgreementClick, but with its own toast text.
     */
    class TextPrivacyClick : ClickableSpan() {
        override fun onClick(widget: View) {
            ToastUtils.showShort("点击隐私协议")
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.color = Color.RED
            ds.isUnderlineText = false //将下划线去掉
        }
    }
}
