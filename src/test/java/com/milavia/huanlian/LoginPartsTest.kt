/*
 * Robolectric tests drive the one-key auth page's configuration and overlay, the loading popup and
 * the WeChat entry screen, each hosted in a freshly built activity. The private Listener turns
 * every auth-page callback into a string in call order, so the first test can compare the whole
 * sequence of events against one expected list. The backend is started when the test class is
 * constructed, and the Settle rule applies around each test.
 */
package com.milavia.huanlian

import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.milavia.huanlian.helper.ConfigUtils
import com.milavia.huanlian.view.activity.WebViewActivity
import com.milavia.huanlian.wxapi.WXEntryActivity
import io.rong.callkit.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import r2.OneKeyManager

/** The one-key auth page's parts, the loading popup and the WeChat entry. */
@RunWith(RobolectricTestRunner::class)
class LoginPartsTest {

    @get:Rule val settle = TestSupport.Settle()

    /**
     * JUnit builds a new instance for each test, so this runs before every test; the returned
     * server is not kept because no test here reads it.
     */
    init {
        TestSupport.startBackend()
    }

    /** Records what the auth page tells the login screen. */
    private class Listener : ConfigUtils.IShanYanListener {
        val calls = ArrayList<String>()
        override fun shanyanLookPrivacyAgreement() { calls += "privacy" }
        override fun shanyanLookUserAgreement() { calls += "user" }
        override fun lookDialogUserAgreement(url: String) { calls += "dialog $url" }
        /**
         * Always reports that no WeChat login is in progress.
         */
        override fun shanyanIsWechatLogging() = false
        override fun shanyanWechatLogin() { calls += "wechat" }
        override fun shanyanSwitchPhoneLogin() { calls += "switch" }
        override fun shanyanDoAgree(isPrivacy: Boolean) { calls += "agree $isPrivacy" }
    }

    /** CU-01, CU-02: the auth page carries the agreements; its overlay resumes the action agreed to. */
    @Test
    fun authPageOverlayResumesTheChosenLogin() {
        val activity = Robolectric.buildActivity(WebViewActivity::class.java).setup().get()
        // The manager is initialised before getConfig, and the privacy check box checked below is
        // read from it.
        OneKeyManager.getInstance().init(activity, "app") { _, _ -> }
        val listener = Listener()
        val config = ConfigUtils.getConfig(activity, listener, "http://u", "http://p")
        // The user agreement address passed to getConfig must appear in at least one of the
        // config's setting values.
        assertTrue(config.settings.values.any { it.toString().contains("http://u") })
        val overlay = ConfigUtils.privacyLayout!!
        activity.setContentView(overlay)
        ConfigUtils.setPrivacyLayoutVisible(ConfigUtils.CLICK_TYPE_SWITCH_PHONE, activity)
        assertEquals(View.VISIBLE, overlay.visibility)
        // Confirming records the agreement first and then resumes the switch action chosen above,
        // giving "agree true" then "switch".
        overlay.findViewById<View>(R.id.tv_confirm).performClick()
        assertEquals(listOf("agree true", "switch"), listener.calls)
        assertTrue(OneKeyManager.getInstance().privacyCheckBox().isChecked)
        val tip = overlay.findViewById<TextView>(R.id.tv_tip).text as Spanned
        tip.getSpans(0, tip.length, ClickableSpan::class.java).first().onClick(overlay)
        // Disagreeing appends "agree false", making four entries in all.
        overlay.findViewById<View>(R.id.tv_disagree).performClick()
        assertEquals(listOf("agree true", "switch", "dialog http://p", "agree false"), listener.calls)
    }

    /** CU-03: the loading popup shows over the top screen until it is hidden. */
    @Test
    fun loadingShowsUntilHidden() {
        val activity = Robolectric.buildActivity(WebViewActivity::class.java).setup().get()
        // Both waits poll the window's views until the text appears and then disappears.
        ConfigUtils.showLoading()
        TestSupport.waitUntil { TestSupport.findText(activity.window.decorView, "加载中...") != null }
        ConfigUtils.hideLoading()
        TestSupport.waitUntil { TestSupport.findText(activity.window.decorView, "加载中...") == null }
    }

    /** WX-01: the WeChat entry hands its intent to the WeChat service and closes. */
    @Test
    fun wechatEntryClosesAfterHandingOn() {
        val activity = Robolectric.buildActivity(WXEntryActivity::class.java).setup().get()
        // The entry finishes during setup, so it is already finishing here.
        assertTrue(activity.isFinishing)
        assertNotNull(activity.wxService)
    }
}
