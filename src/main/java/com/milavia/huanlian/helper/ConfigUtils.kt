/*
 * Builds the one-tap login screen configuration, including a privacy-consent overlay that slides
 * up when a login is attempted before the privacy box is checked. getConfig inflates the extra
 * login buttons, the overlay and a number layout, wires their click listeners, stores the overlay
 * and its sliding panel in object fields, and returns the built AuthUiConfig. When the WeChat or
 * switch-phone button is tapped with the box unchecked, setPrivacyLayoutVisible records the
 * requested action in clickType and shows the overlay. The overlay's confirm button then accepts
 * the privacy terms, slides the panel away and resumes that recorded action. The overlay fields
 * are shared object state, so setPrivacyLayoutVisible does nothing until getConfig has run, and
 * each getConfig call replaces the overlay that later calls act on; showLoading and hideLoading
 * separately manage one loading popup on the top activity.
 */
package com.milavia.huanlian.helper

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams
import android.view.animation.AccelerateInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.blankj.utilcode.util.ActivityUtils
import com.lxj.xpopup.impl.LoadingPopupView

import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils

import io.rong.callkit.R

import com.lxj.xpopup.XPopup

import r2.OneKeyManager

import authui.AuthUiConfig

/**
 * The object keeps view references in static fields, so the StaticFieldLeak lint warning is
 * suppressed; those views hold on to the context they were inflated with until getConfig replaces
 * them.
 */
@SuppressLint("StaticFieldLeak")
object ConfigUtils {

    /**
     * Values stored in clickType; they choose which login action the overlay's confirm button
     * resumes.
     */
    const val CLICK_TYPE_FAST_LOGIN = 1 // 快速登录
    const val CLICK_TYPE_WECHAT_LOGIN = 2 // 微信登录
    const val CLICK_TYPE_SWITCH_PHONE = 3 // 切换手机登录

    /**
     * Last popup created by showLoading; hideLoading checks and dismisses this reference.
     */
    private var loading: LoadingPopupView? = null

    /**
     * Sliding panel inside the privacy overlay, set by getConfig; both animation functions
     * dereference it with !!, so they throw if getConfig has not run.
     */
    private var rela_animan : RelativeLayout? = null
    /**
     * Root of the privacy overlay, null until getConfig runs; setPrivacyLayoutVisible uses that
     * null check to do nothing before then.
     */
    internal var privacyLayout: RelativeLayout? = null

    /**
     * Action to resume after consent; if setPrivacyLayoutVisible never set it, confirm starts
     * one-tap login.
     */
    private var clickType = CLICK_TYPE_FAST_LOGIN


    /**
     * Slides the panel from translationY 0 down by the full screen height in 150 ms, accelerating,
     * then hides the whole overlay. On a 2400 px tall screen the panel moves from 0 to 2400 px.
     */
    @SuppressLint("ObjectAnimatorBinding")
    private fun playSlideDownAnimation(mContext: Context) {
        val animator = ValueAnimator.ofFloat(0f, mContext.resources.displayMetrics.heightPixels.toFloat())
        animator.duration = 150
        animator.interpolator = AccelerateInterpolator()
        animator.addUpdateListener { animation ->
            val value = animation.animatedValue as Float
            rela_animan!!.translationY = value
        }
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator?) {}
            override fun onAnimationEnd(animation: Animator?) {
                // The overlay is only hidden once the slide ends, so the panel is seen leaving;
                // while it stays visible, the full-screen overlay and its clickable background
                // keep catching taps meant for the login page.
                privacyLayout!!.visibility = View.GONE
            }

            override fun onAnimationCancel(animation: Animator?) {}
            override fun onAnimationRepeat(animation: Animator?) {}
        })
        animator.start()
    }

    /**
     * Reverse of the slide-down: the panel moves from one screen height below its resting place
     * back up to translationY 0 in 150 ms.
     */
    @SuppressLint("ObjectAnimatorBinding")
    private fun playSlideUpAnimation(mContext: Context) {
        // The panel is moved off screen before the animator starts, so it does not show at its
        // resting place for a frame right after the overlay becomes visible.
        rela_animan!!.translationY =
            mContext.resources.displayMetrics.heightPixels.toFloat()
        val animator = ValueAnimator.ofFloat(
            mContext.resources.displayMetrics.heightPixels.toFloat(),
            0f
        )
        animator.duration = 150
        animator.interpolator = AccelerateInterpolator()
        animator.addUpdateListener { animation ->
            val value = animation.animatedValue as Float
            rela_animan!!.translationY = value
        }
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator?) {}
            override fun onAnimationEnd(animation: Animator?) {}
            override fun onAnimationCancel(animation: Animator?) {}
            override fun onAnimationRepeat(animation: Animator?) {}
        })
        animator.start()
    }

    /**
     * Both URLs feed the consent-text links and the config's two agreements. A null listener turns
     * every tap that only calls the listener into a no-op. This must run before
     * setPrivacyLayoutVisible can show anything.
     */
    fun getConfig( context: Context, iShanYanListener: IShanYanListener?, userUrl: String, policyUrl: String ): AuthUiConfig {
        val background = context.resources.getDrawable(R.drawable.shape_gradient_page_background)
        val select = context.resources.getDrawable(R.drawable.bg_red_info_round_login)
        val back =
            context.resources.getDrawable(R.drawable.icon_login_swipebg_select)
        val checked = context.resources.getDrawable(R.drawable.ic_cb_uncheck_new)

        val title = TextView(context)
        title.text = "欢迎回到欢恋"
        title.setTextColor(Color.parseColor("#000000"))
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28f)
        title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
        val titleParam = RelativeLayout.LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )
        titleParam.setMargins(dp(context,30f), dp(context,290f), 0, 0) //分别为：左、上、右、下
        titleParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
        title.layoutParams = titleParam




        val customView =
            LayoutInflater.from(context).inflate(R.layout.ly_other_login, null)

        val viewLayout = customView as RelativeLayout
        val relativeParam = RelativeLayout.LayoutParams(
            LayoutParams.WRAP_CONTENT, dp(context,280f)
        )
        // The button block is 280 dp tall, centred, and sits 50 dp above the bottom of its parent.
        relativeParam.setMargins(0, 0, 0, dp(context,50f)) //分别为：左、上、右、下

        relativeParam.addRule(RelativeLayout.CENTER_HORIZONTAL)
        relativeParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)  //这里设置的以父容器底部对齐
        viewLayout.setLayoutParams(relativeParam)


        viewLayout.findViewById<View>(R.id.viewClickWechat).setOnClickListener {
            // WeChat login only proceeds while the privacy box is checked; otherwise the overlay
            // opens with the WeChat type, so confirming later resumes this login.
            if (!OneKeyManager.getInstance().privacyCheckBox().isChecked) {
                setPrivacyLayoutVisible(CLICK_TYPE_WECHAT_LOGIN, context)
            } else {
                iShanYanListener?.shanyanWechatLogin()
            }
        }

        viewLayout.findViewById<View>(R.id.viewClickSwitch).setOnClickListener {
            if (!OneKeyManager.getInstance().privacyCheckBox().isChecked) {
                setPrivacyLayoutVisible(CLICK_TYPE_SWITCH_PHONE, context)
            } else {
                iShanYanListener?.shanyanSwitchPhoneLogin()
            }
        }

        // The switch button gets the same width as the login button: screen width in dp minus 126,
        // converted back to px. For example, 1080 px at density 3 gives 360 dp, so the button is
        // 234 dp wide.
        val mNumFieldLoginLayoutParam = viewLayout.findViewById<View>(R.id.viewClickSwitch).layoutParams as LayoutParams
        mNumFieldLoginLayoutParam.width = SizeUtils.dp2px((screenWidthDp(context,true) - 126).toFloat())
        mNumFieldLoginLayoutParam.height = SizeUtils.dp2px(48f)
        viewLayout.findViewById<View>(R.id.viewClickSwitch)
            .setLayoutParams(mNumFieldLoginLayoutParam)


        val privacyLayout =
            LayoutInflater.from(context).inflate(R.layout.layout_privacy, null)
        // The local val shadows the field, so this. is needed to store the overlay for the
        // animations and setPrivacyLayoutVisible.
        this.privacyLayout = privacyLayout as RelativeLayout
        privacyLayout.layoutParams = RelativeLayout.LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
        val tvTip = privacyLayout.findViewById<TextView>(R.id.tv_tip)
        val tvConfirm = privacyLayout.findViewById<TextView>(R.id.tv_confirm)
        val tvDisagree = privacyLayout.findViewById<ImageView>(R.id.tv_disagree)
        val tvPrivacy2 = privacyLayout.findViewById<TextView>(R.id.tv_privacy2)
        val tvPrivacy3 = privacyLayout.findViewById<TextView>(R.id.tv_privacy3)
        this.rela_animan = privacyLayout.findViewById<RelativeLayout>(R.id.rela_animan)
        val viewClickBg = privacyLayout.findViewById<View>(R.id.viewClickBg)

        // The consent sentence is written as HTML so that Html.fromHtml turns each href into a
        // URLSpan carrying its URL.
        val content = "为了更好地保障您的合法权益，请您阅读并同意以下" +

                "<a " +
                "href=" + policyUrl +
                "> 《隐私政策》 </a> " +

                "和 <a href=" + userUrl + "> 《用户协议》 </a> 进行了解。"


        val text = Html.fromHtml(content)
        val spannable = SpannableStringBuilder(text)
        // All spans are collected before the loop. Each URLSpan is replaced over the same range
        // and with the same flags, so the text keeps its layout, but a tap calls
        // lookDialogUserAgreement with the original href instead of opening a browser.
        val urlSpans = spannable.getSpans(0, text.length, URLSpan::class.java)
        // 把链接替换成交给监听器处理的可点击文字
        for (urlSpan in urlSpans) {
            val start = spannable.getSpanStart(urlSpan)
            val end = spannable.getSpanEnd(urlSpan)
            val flags = spannable.getSpanFlags(urlSpan)
            val clickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    iShanYanListener?.lookDialogUserAgreement(urlSpan.url)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    // Links are drawn purple and without an underline.
                    ds.isUnderlineText = false
                    ds.color = Color.parseColor("#C54AFF")
                }
            }
            spannable.removeSpan(urlSpan)
            spannable.setSpan(clickableSpan, start, end, flags)
        }
        tvTip.text = spannable
        // Without LinkMovementMethod, the TextView does not pass taps to the ClickableSpans.
        tvTip.movementMethod = LinkMovementMethod.getInstance()


        // Confirm reports consent, ticks the box and hides the overlay, then resumes the action
        // saved by setPrivacyLayoutVisible. The box is ticked before that action starts.
        tvConfirm.setOnClickListener {
            iShanYanListener?.shanyanDoAgree(true)
            OneKeyManager.getInstance().setPrivacyChecked(true)
            playSlideDownAnimation(context)

            // The when has no else branch, so an unknown clickType resumes nothing.
            when (clickType) {
                CLICK_TYPE_FAST_LOGIN -> {
                    OneKeyManager.getInstance().oneKeyLogin()
                }

                CLICK_TYPE_WECHAT_LOGIN -> {
                    iShanYanListener?.shanyanWechatLogin()
                }

                CLICK_TYPE_SWITCH_PHONE -> {
                    iShanYanListener?.shanyanSwitchPhoneLogin()
                }
            }
        }
        // Disagree reports refusal, unticks the box and hides the overlay without starting any
        // login.
        tvDisagree.setOnClickListener {
            iShanYanListener?.shanyanDoAgree(false)
            OneKeyManager.getInstance().setPrivacyChecked(false)
            playSlideDownAnimation(context)
        }

        tvPrivacy2.setOnClickListener {
            iShanYanListener?.shanyanLookUserAgreement()
        }

        tvPrivacy3.setOnClickListener {
            iShanYanListener?.shanyanLookPrivacyAgreement()
        }

        // Tapping the background only hides the overlay; it leaves the consent state and clickType
        // untouched.
        viewClickBg.setOnClickListener {
            playSlideDownAnimation(context)
        }




        // The number layout wraps its content and is aligned to the left of its parent.
        val numberLayout =
            LayoutInflater.from(context).inflate(R.layout.other_layout, null)
        val numViewLayout = numberLayout as RelativeLayout
        val numberFieldParams = RelativeLayout.LayoutParams(
            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
        )
        numberFieldParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
        numViewLayout.layoutParams = numberFieldParams


        val line = View(context)
        line.setBackgroundColor(0xFFE8E8E8.toInt())
        val lineParam = RelativeLayout.LayoutParams(
            LayoutParams.MATCH_PARENT,
            dp(context,1f)
        )
        lineParam.setMargins(dp(context,30f), dp(context,170f), dp(context,30f), 0) //分别为：左、上、右、下
        line.layoutParams = lineParam


        val iconDraw = context.resources.getDrawable(R.drawable.ic_app_logo)


        // The privacy overlay is passed as the overlay view. The check box starts unchecked, which
        // is why the first tap on the WeChat or switch button opens the overlay. Offsets and sizes
        // are passed as plain numbers in whatever units AuthUiConfig uses. The number layout is
        // added as a custom view first and the button block last.
        return AuthUiConfig.Builder()
            .setActivityAnim("2130771982", "2130771983")
            .setOverlayView(privacyLayout)
            .setBackground(background)
            .setStatusBarLight(false)
            .setStatusBarColor(Color.parseColor("#DAC8FC"))
            .setNavHidden(true)
            .setLogoHidden(true)
            .setLogo(iconDraw)
            .setLogoWidth(42 + 512)
            .setLogoHeight(42 + 42)
            .setLogoOffsetY(84)

            .addCustomView(numViewLayout, false, false, null)


            .setNumberOffsetY(450)
            .setNumberColor(Color.parseColor("#000000"))
            .setNumberSize(22)
            .setNumberBold(true)
            .setLoginButtonOffsetY(350)
            .setLoginButtonWidth(screenWidthDp(context,true)-126)
            .setLoginButtonHeight(48)


            .setLoginButtonBackground(select)
            .setLoginButtonText("一键登录")
            .setCheckedImage(back)
            .setUncheckedImage(checked)
            .setSloganOffsetY(420)
            .setSloganSize(15)
            .setSloganColor(Color.parseColor("#9A9A9A"))
            .setSloganHidden(false)
            .setPrivacyChecked(false)
            .setSecondSloganHidden(false)
            .setSecondSloganSize(12)
            .setPrivacyCenterGravity(true)
            .setPrivacyFromBottom(true)
            .setPrivacyBottomOffset(39)
            .setPrivacyColors(Color.parseColor("#66000000"), Color.parseColor("#000000"))
            .setSwitchOffsetY(36)
            .setSwitchHidden(false)
            .setPrivacyPageIsTranslucent(true)
            .setAgreementOne("用户协议", userUrl)
            .setAgreementTwo("隐私政策", policyUrl)
            .setPrivacyText("同意", "和", "和", "", "")
            .addCustomView(viewLayout, false, false, null)
            .build()
    }

    /**
     * Dismisses only a popup that exists and is currently showing; otherwise nothing happens.
     */
    fun hideLoading() {
        if (loading != null && loading?.isShow == true) {
            loading?.dismiss()
        }
    }

    /**
     * Does nothing before getConfig has set privacyLayout. Otherwise it saves the requested action
     * first, so confirm resumes it, then shows the overlay and slides the panel up.
     */
    fun setPrivacyLayoutVisible(clickType: Int, context: Context) {
        if (privacyLayout != null) {
            this.clickType = clickType
            privacyLayout!!.visibility = View.VISIBLE
            playSlideUpAnimation(context)
        }
    }

    fun showLoading() {this.showLoading("加载中...")}
    /**
     * The popup ignores the back key and outside touches, so only hideLoading closes it. With no
     * top activity it returns silently, and any exception is swallowed, so a failed show gives no
     * signal.
     */
    fun showLoading(title: String) {
        try {
            val topActivity = ActivityUtils.getTopActivity()
                ?: return
            loading = XPopup.Builder(topActivity)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .hasShadowBg(false)
                .asLoading()
            loading?.setTitle(title)
            loading?.show()
        } catch (e: Exception) {
        }
    }

    /**
     * Converts dp to whole pixels through SizeUtils.dp2px; 30 dp at density 3 gives 90 px.
     */
    private fun dp(context: Context, value: Float): Int = SizeUtils.dp2px(value)

    /** The screen width in dp; withDecor includes the system bars' part of the screen. */
    private fun screenWidthDp(context: Context, withDecor: Boolean): Int {
        // The pixel width is divided by density and truncated: 1080 px at 2.75 gives 392.7,
        // returned as 392.
        val width = if (withDecor) ScreenUtils.getScreenWidth() else ScreenUtils.getAppScreenWidth()
        return (width / context.resources.displayMetrics.density).toInt()
    }

    /**
     * Callbacks from the login page; getConfig calls every one of them except
     * shanyanIsWechatLogging.
     */
    interface IShanYanListener {
        fun shanyanLookPrivacyAgreement()
        fun shanyanLookUserAgreement()
        fun lookDialogUserAgreement(url: String)
        fun shanyanIsWechatLogging(): Boolean
        fun shanyanWechatLogin()
        fun shanyanSwitchPhoneLogin()
        fun shanyanDoAgree(isPrivacy: Boolean)
    }
}
