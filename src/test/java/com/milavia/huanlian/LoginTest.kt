package com.milavia.huanlian

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.blankj.utilcode.util.SPStaticUtils
import com.milavia.huanlian.view.activity.MainActivity
import com.milavia.huanlian.view.activity.WebViewActivity
import com.milavia.huanlian.view.popup.TipPopup
import io.rong.callkit.R
import io.rong.imlib.RongIMClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LoginTest {

    @get:Rule val settle = TestSupport.Settle()

    private val server = TestSupport.startBackend()

    /** LS-01, LS-02: the launcher reports the device, connects IM as a visitor, falls back to code login. */
    @Test
    fun launcherOpensTheCodeLogin() {
        val activity = TestSupport.launch()
        assertTrue(activity.findViewById<EditText>(R.id.et_login_account).isShown)
        assertEquals("获取验证码", activity.findViewById<TextView>(R.id.tv_next_login).text.toString())
        assertEquals(backend.BackendServer.SYSTEM_USER_ID, SPStaticUtils.getString("system_user_id"))
        TestSupport.waitUntil { RongIMClient.getInstance().currentUserId.orEmpty().startsWith("visitor") }
        assertTrue(synchronized(server.devices) { server.devices.any { it["channel"] == "official" } })
    }

    /** TP-01, LS-05, LS-06, LS-09: consent, SMS code, sign-in; a new man gets a nickname and the main screen. */
    @Test
    fun newAccountSignsInWithTheSmsCode() {
        val activity = TestSupport.launch()
        TestSupport.requestCode(activity, "13812345678")
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast())
        assertTrue(activity.findViewById<CheckBox>(R.id.cb_agree).isChecked)
        assertEquals("138 1234 5678", activity.findViewById<TextView>(R.id.tv_title_number_phone).text.toString())
        TestSupport.typeCode(activity, server.smsCodes["13812345678"]!!)
        TestSupport.waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
        val account = server.accounts.values.single { it.phone == "13812345678" }
        assertTrue((account.profile["nickname"] as String).isNotBlank())
        assertEquals(1, (account.profile["sex"] as Number).toInt())
    }

    /** LS-09: an account with a nickname and an avatar goes straight to the main screen. */
    @Test
    fun existingAccountGoesStraightToMain() {
        val activity = TestSupport.launch()
        val account = server.accounts.values.first { it.profile["nickname"] == "小雨" }
        TestSupport.requestCode(activity, account.phone)
        TestSupport.typeCode(activity, server.smsCodes[account.phone]!!)
        TestSupport.waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertEquals("小雨", account.profile["nickname"])
    }

    /** LS-06: a wrong code shows the backend's refusal and stays on the login screen. */
    @Test
    fun wrongCodeShowsTheRefusal() {
        val activity = TestSupport.launch()
        TestSupport.requestCode(activity, "13900001111")
        val issued = server.smsCodes["13900001111"]!!
        TestSupport.typeCode(activity, if (issued == "0000") "1111" else "0000")
        TestSupport.waitUntil { ShadowToast.getTextOfLatestToast() == "验证码错误" }
        assertFalse(activity.isFinishing)
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    /** LS-05: a request of the code starts the 30 s resend countdown; afterwards resend works again. */
    @Test
    fun resendWaitsThirtySeconds() {
        val activity = TestSupport.launch()
        TestSupport.requestCode(activity, "13700002222")
        val resend = activity.findViewById<TextView>(R.id.tv_code_phone_code)
        assertFalse(resend.isEnabled)
        assertTrue(resend.text.toString().endsWith("秒后重新发送"))
        TestSupport.waitUntil(20_000) { resend.isEnabled }
        assertEquals("重新发送", resend.text.toString())
    }

    /** TP-01: declining the consent leaves the box unchecked and asks for no code. */
    @Test
    fun declinedConsentRequestsNoCode() {
        val activity = TestSupport.launch()
        activity.findViewById<EditText>(R.id.et_login_account).setText("13600003333")
        TestSupport.tap(activity.window.decorView, "不同意")
        assertFalse(activity.findViewById<CheckBox>(R.id.cb_agree).isChecked)
        assertNull(server.smsCodes["13600003333"])
    }

    /** LS-08: the agreement links open the web screen with the settings' address. */
    @Test
    fun agreementOpensTheWebScreen() {
        val activity = TestSupport.launch()
        activity.findViewById<View>(R.id.tv_xieyi_user).performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, started.component!!.className)
        assertEquals("用户协议", started.getStringExtra("title"))
        assertEquals(server.baseUrl + "/protocol/user", started.getStringExtra("url"))
    }

    /** TP-02: the consent popup's agreement link shows the agreement in a web popup. */
    @Test
    fun consentPopupShowsTheAgreement() {
        val activity = TestSupport.launch()
        activity.findViewById<EditText>(R.id.et_login_account).setText("13500004444")
        TestSupport.waitUntil { TestSupport.findText(activity.window.decorView, "不同意") != null }
        val disagree = TestSupport.findText(activity.window.decorView, "不同意")!!
        val popup = generateSequence(disagree) { it.parent as? View }.first { it is TipPopup }
        TestSupport.pause()
        popup.findViewById<View>(R.id.tv_xieyi_user).performClick()
        TestSupport.waitUntil { activity.window.decorView.findViewById<View>(R.id.web_view)?.isShown == true }
        val web = shadowOf(activity.window.decorView.findViewById<android.webkit.WebView>(R.id.web_view))
        assertEquals(server.baseUrl + "/protocol/user", web.lastLoadedUrl)
    }

    /** LS-04: WeChat is not installed here, so WeChat login offers to install it. */
    @Test
    fun wechatLoginOffersTheInstall() {
        val activity = TestSupport.launch()
        activity.findViewById<View>(R.id.iv_wx_login).performClick()
        TestSupport.tap(activity.window.decorView, "同意")
        TestSupport.waitUntil { TestSupport.findText(activity.window.decorView, "是否下载并安装微信?") != null }
        assertNotNull(TestSupport.findText(activity.window.decorView, "立即安装"))
    }

    /** LS-07: "other phone" has no screen of this program's; the router only logs the route. */
    @Test
    fun otherPhoneLoginHasNoScreen() {
        val activity = TestSupport.launch()
        activity.findViewById<View>(R.id.cb_agree).performClick()
        TestSupport.pause()
        activity.findViewById<View>(R.id.tv_phone_login).performClick()
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    /** LS-11: a newer version waits for the storage permission and explains how to grant it. */
    @Test
    fun newerVersionAsksForStoragePermission() {
        server.version = "9.9.9"
        try {
            val activity = TestSupport.launch()
            TestSupport.waitUntil { TestSupport.findText(activity.window.decorView, "去设置") != null }
        } finally {
            server.version = backend.BackendServer.VERSION
        }
    }

    /** LS-12: after consent the device checks run once and are stored. */
    @Test
    fun consentStartsTheAttribution() {
        val activity = TestSupport.launch()
        TestSupport.requestCode(activity, "13400005555")
        TestSupport.waitUntil { SPStaticUtils.contains("phone_is_root") }
    }
}
