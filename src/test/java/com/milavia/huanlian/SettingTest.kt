/*
 * Drives the app's mine tab and settings screens under Robolectric against a local backend server,
 * checking both what the screens show and what the server records. MineSteps holds the shared
 * path. signIn registers an account and its SMS code on the server, then logs in through the app's
 * login presenter. openMine builds MainActivity and taps the mine tab. tap and opened follow a
 * click to the activity it started, which is then built from the recorded intent. Each test signs
 * in with its own id, so accounts in the shared server don't collide.
 */
package com.milavia.huanlian

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import backend.mine
import backend.setting
import com.milavia.huanlian.view.activity.AccountSecurityActicity_
import com.milavia.huanlian.view.activity.ActivityRuleActivity_
import com.milavia.huanlian.view.activity.LoginSwipeActivity_
import com.milavia.huanlian.view.activity.PlatformRuleActivity_
import com.milavia.huanlian.view.activity.PrivacySetActivity_
import com.milavia.huanlian.view.activity.PunishRecordActivity_
import com.beltavik.base.mvp.ComponentUtils
import com.beltavik.interfaces.presenter.ILoginCodePresenter
import com.beltavik.interfaces.router.IRouterService
import com.beltavik.interfaces.router.RouterPath
import com.beltavik.interfaces.service.ILoginService
import com.milavia.huanlian.view.activity.ConversationActivity
import com.milavia.huanlian.view.activity.MainActivity
import com.milavia.huanlian.view.activity.SettingActivity
import com.milavia.huanlian.view.activity.WebViewActivity
import com.suke.widget.SwitchButton
import io.rong.callkit.R
import io.rong.imlib.RongIMClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.CopyOnWriteArrayList

/** The steps the settings and like-list tests share: sign in, the mine tab, the screen a tap opens. */
internal object MineSteps {

    /** A member with this profile, signed in through the app's own login presenter. */
    fun signIn(server: BackendServer, id: String, profile: Map<String, Any?>): BackendServer.Account {
        // The phone is seven fixed digits plus the id's last four, so "31001" gives "13500031001",
        // eleven digits; two ids ending in the same four digits would share a phone.
        val account = BackendServer.Account(id, "1350003" + id.takeLast(4))
        account.profile.putAll(profile)
        server.accounts[id] = account
        // The code stored for this phone is the one the login call passes, so the server accepts
        // it.
        server.smsCodes[account.phone] = "1234"
        ComponentUtils.get(ILoginCodePresenter::class.java)!!.login(account.phone, "1234", null, null)
        // Login answers asynchronously; once the IM client reports this id as current, the session
        // is this account's, which also lets a second signIn in one test switch users.
        TestSupport.waitUntil { RongIMClient.getInstance().currentUserId == id }
        return account
    }

    /** The main screen with its mine tab shown; the tab's page. */
    fun openMine(): View {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The tab is found by position, so the child order of ll_main_tabs must match the order of
        // MainActivity.TAB_PATHS.
        activity.findViewById<LinearLayout>(R.id.ll_main_tabs).getChildAt(MainActivity.TAB_PATHS.indexOf(RouterPath.LAIXIN.MAIN_MINE)).performClick()
        // The mine page is the fragment tagged with its route path; the assertion fails if the tap
        // added no such fragment.
        val page = activity.supportFragmentManager.findFragmentByTag(RouterPath.LAIXIN.MAIN_MINE)!!
        // requireView is only called once the page is visible, so its views exist.
        TestSupport.waitUntil { page.isVisible }
        return page.requireView()
    }

    /** Taps the shown view with this id after a user's pause. */
    fun tap(root: View, id: Int) {
        // The view is looked up again after waiting rather than kept, and the pause lets a second
        // of the looper's clock pass since the last tap.
        TestSupport.waitUntil { root.findViewById<View>(id).isShown }
        TestSupport.pause()
        root.findViewById<View>(id).performClick()
    }

    /** The screen the app started last, which must be of type, opened as Android would. */
    fun <T : Activity> opened(type: Class<T>): T {
        // nextStartedActivity removes the intent it returns, so each call consumes one started
        // screen. Building from that intent passes its extras on to the activity.
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** The settings screen, opened from the settings row of the mine tab. */
    fun openSettings(): SettingActivity {
        tap(openMine(), R.id.rl_set_male)
        return opened(SettingActivity::class.java)
    }
}

/**
 * Each test signs in a fresh account, walks the screens by their texts or ids, then asserts on the
 * started intents, the shown views and the server's stored state.
 */
@RunWith(RobolectricTestRunner::class)
class SettingTest {

    /**
     * After each test, waits for the main looper to stay idle so late answers don't run in the
     * next test.
     */
    @get:Rule val settle = TestSupport.Settle()

    /**
     * JUnit makes a new instance per test, so the click guard and cached preferences are reset
     * before each one; the same server object is returned every time.
     */
    private val server = TestSupport.startBackend()

    /**
     * The window's whole view tree, used as the root for text and id searches.
     */
    private fun root(activity: Activity) = activity.window.decorView

    /** MF-15, PR-01: settings, platform rules: the user agreement opens in the web screen with the backend's link. */
    @Test
    fun platformRulesOpenTheAgreements() {
        MineSteps.signIn(server, "31001", mapOf("nickname" to "阿宽", "sex" to 1))
        TestSupport.tap(root(MineSteps.openSettings()), "平台规则")
        val rules = MineSteps.opened(PlatformRuleActivity_::class.java)
        MineSteps.tap(root(rules), R.id.rl_user_policy)
        // The web screen isn't built; its intent's extras are checked directly.
        val web = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, web.component!!.className)
        assertEquals(listOf("用户协议", server.baseUrl + "/protocol/user"), listOf(web.getStringExtra("title"), web.getStringExtra("url")))
    }

    /** AS-01: deleting the account, once confirmed, removes it from the backend and ends the session. */
    @Test
    fun deletingTheAccountRemovesIt() {
        MineSteps.signIn(server, "31002", mapOf("nickname" to "阿林", "sex" to 1))
        // A like pointing at the new account is seeded, so the deletion can be shown to remove
        // relations as well as the account.
        server.setting.likes.add(backend.Relation("20001", "31002"))
        TestSupport.tap(root(MineSteps.openSettings()), "账号与安全")
        val security = MineSteps.opened(AccountSecurityActicity_::class.java)
        MineSteps.tap(root(security), R.id.rl_cancel_account)
        // The confirming button "确定" is found by its text under the security screen's root.
        TestSupport.tap(root(security), "确定")
        TestSupport.waitUntil { ShadowToast.getTextOfLatestToast() == "账号已注销" }
        assertFalse(server.accounts.containsKey("31002") || server.setting.likes.any { it.to == "31002" })
        assertFalse(ComponentUtils.get(ILoginService::class.java)!!.isLoggedIn())
        // Ending the session is expected to start the login screen.
        assertEquals(LoginSwipeActivity_::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className)
    }

    /** PS-01, PS-02: privacy shows the backend's switches; the notice and city switches are kept by it. */
    @Test
    fun privacySwitchesAreKeptByTheBackend() {
        // Set before sign-in, so the privacy screen loads 0 from the server and shows the city
        // switch unchecked.
        server.setting.citySwitch["31003"] = 0
        MineSteps.signIn(server, "31003", mapOf("nickname" to "阿森", "sex" to 1))
        TestSupport.tap(root(MineSteps.openSettings()), "隐私设置")
        val privacy = MineSteps.opened(PrivacySetActivity_::class.java)
        TestSupport.waitUntil { privacy.rela_city.isShown && privacy.rela_gonggao.isShown }
        assertFalse(privacy.sw_privacy_city.isChecked)
        // A full press on the notice switch; the server must then hold false for this user.
        touch(privacy.sw_privacy_notice, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)
        TestSupport.waitUntil { server.setting.noticeSwitch["31003"] == false }
        // A pause separates the two switch touches.
        TestSupport.pause()
        // Only a press is sent here; the assertions need the switch to show checked and the server
        // to store 1.
        touch(privacy.sw_privacy_city, MotionEvent.ACTION_DOWN)
        TestSupport.waitUntil { privacy.sw_privacy_city.isChecked }
        assertEquals(1, server.setting.citySwitch["31003"])
    }

    /**
     * Every event of one call shares one timestamp and the point (10, 10) inside the switch.
     */
    private fun touch(view: SwitchButton, vararg actions: Int) {
        val time = SystemClock.uptimeMillis()
        for (action in actions) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, 10f, 10f, 0))
        }
    }

    /** PU-01, PU-02: the punishment record lists the user's punishments; a failed request shows ll_nothing. */
    @Test
    fun punishmentRecordListsOwnPunishments() {
        val account = MineSteps.signIn(server, "31004", mapOf("nickname" to "阿涛", "sex" to 1))
        // One punishment is stored for this user; the screen is expected to show its reason and
        // two further texts derived from this entry.
        server.mine.punishments["31004"] = CopyOnWriteArrayList(listOf(
            mapOf("duration" to "", "reason" to "发布违规内容", "punish_remark" to "", "createdAt" to "2023-11-14T22:13:20Z", "time_limit" to "", "type" to 7, "status" to 1)
        ))
        // Kept so the record screen can be opened a second time from the same settings screen.
        val settings = MineSteps.openSettings()
        TestSupport.tap(root(settings), "违规记录")
        val record = root(MineSteps.opened(PunishRecordActivity_::class.java))
        TestSupport.waitUntil { TestSupport.findText(record, "发布违规内容") != null }
        assertTrue(listOf("限制提现", "已解除").all { TestSupport.findText(record, it) != null })
        assertFalse(record.findViewById<View>(R.id.ll_nothing).isShown)
        // Recreated (turned), the screen shows its list once.
        val turned = Robolectric.buildActivity(PunishRecordActivity_::class.java).setup().recreate().get()
        TestSupport.pause()
        assertEquals(1, turned.findViewById<ViewGroup>(R.id.contentFrame).childCount)
        // With the token changed, the next record request is expected to fail: ll_nothing shows
        // and the list's adapter holds no items.
        account.token = ""
        TestSupport.tap(root(settings), "违规记录")
        val failed = root(MineSteps.opened(PunishRecordActivity_::class.java))
        TestSupport.waitUntil { failed.findViewById<View>(R.id.ll_nothing).isShown }
        assertEquals(0, failed.findViewById<RecyclerView>(R.id.rv_charge_list).adapter!!.itemCount)
    }

    /** Settings: customer service opens the system user's chat; logging out ends the session and starts at the login. */
    @Test
    fun customerServiceAndLogout() {
        MineSteps.signIn(server, "31005", mapOf("nickname" to "阿伦", "sex" to 1))
        val settings = root(MineSteps.openSettings())
        TestSupport.tap(settings, "联系客服")
        // The chat opens asynchronously; peek waits without consuming, and the following call
        // takes the intent.
        TestSupport.waitUntil { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null }
        val chat = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(ConversationActivity::class.java.name, chat.component!!.className)
        // The chat must be with BackendServer.SYSTEM_USER_ID.
        assertEquals(BackendServer.SYSTEM_USER_ID, chat.getStringExtra("targetId"))
        TestSupport.tap(settings, "退出登录")
        // Read straight after the tap with no wait, so the logout click itself must start the
        // login screen.
        assertEquals(LoginSwipeActivity_::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className)
        assertFalse(ComponentUtils.get(ILoginService::class.java)!!.isLoggedIn())
    }

    /** AR-01: the activity and like rules show the rules image for the user's own sex. */
    @Test
    fun rulesShowTheImageOfOwnSex() {
        // The rules screens are opened through the router by path, not from the tab.
        val router = ComponentUtils.get(IRouterService::class.java)!!
        MineSteps.signIn(server, "31006", mapOf("nickname" to "小月", "sex" to 2))
        router.routeToPath(RuntimeEnvironment.getApplication(), RouterPath.LAIXIN.ACTIVITY_RULES)
        val female = MineSteps.opened(ActivityRuleActivity_::class.java)
        assertTrue(female.iv_female.isShown && !female.iv_man.isShown)
        // The second sign-in switches the session to a member with sex 1, so the same screen must
        // show the other image.
        MineSteps.signIn(server, "31007", mapOf("nickname" to "阿东", "sex" to 1))
        router.routeToPath(RuntimeEnvironment.getApplication(), RouterPath.LAIXIN.LIKE_RULE)
        val male = MineSteps.opened(ActivityRuleActivity_::class.java)
        assertTrue(male.iv_man.isShown && !male.iv_female.isShown)
    }
}
