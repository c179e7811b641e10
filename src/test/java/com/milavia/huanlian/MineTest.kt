/*
 * Drives the mine and friend tabs with Robolectric against the test backend, signing in through
 * the app's own login presenter and then tapping rows, reading views and checking the intents the
 * app starts. Each test seeds backend state such as likes, visits, guards, punishments or a
 * wallet, signs in, opens the screen, and waits with TestSupport.waitUntil for the asynchronous
 * answers before it asserts. A started screen is checked by its intent's component class, either
 * through opened or through MineFlow.follow, which also builds the activity. Routes that have no
 * screen are collected from the router's log, and toasts are read through MineFlow.toast. Screen
 * binds the mine presenter without a fragment so that a test can read its callbacks directly.
 */
package com.milavia.huanlian

import android.content.ClipboardManager
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import backend.Relation
import backend.mine
import backend.recordGuard
import backend.setting
import com.beltavik.base.mvp.ComponentUtils
import com.beltavik.interfaces.beans.laixin.AvatarFrameBean
import com.beltavik.interfaces.beans.laixin.CertifyStatusBean
import com.beltavik.interfaces.beans.laixin.MissionBean
import com.beltavik.interfaces.beans.laixin.SettingsResponse
import com.beltavik.interfaces.beans.laixin.TaskResponse
import com.beltavik.interfaces.beans.laixin.Withdraw
import com.beltavik.interfaces.presenter.IMinePresenter
import com.beltavik.interfaces.router.RouterPath
import com.beltavik.interfaces.view.IMineFragment
import com.milavia.huanlian.view.activity.CertifyActivity_
import com.milavia.huanlian.service.CheckService
import com.milavia.huanlian.view.activity.ChargeActivity
import com.milavia.huanlian.view.activity.GuardListActivity
import com.milavia.huanlian.view.activity.PersonalDetailActivity_
import com.milavia.huanlian.view.activity.RiskControlRecordActivity
import com.milavia.huanlian.view.activity.WebViewActivity
import com.milavia.huanlian.view.fragment.NewFriendFragment
import io.rong.callkit.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pay.PayClient
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class MineTest {

    @get:Rule val settle = TestSupport.Settle()

    /**
     * JUnit builds a new instance for each test method, so startBackend runs once per test; tests
     * seed the returned server through its extension properties.
     */
    private val server = TestSupport.startBackend()

    /**
     * Passes no certify map, so every member signed in here starts with MineFlow's empty default
     * of certification states.
     */
    private fun signIn(id: String, profile: Map<String, Any?>) = MineFlow.signIn(id, profile)

    private fun openTab(path: String) = MineFlow.openTab(path)

    /** The mine presenter of a screen that records what it hears. */
    private class Screen : IMineFragment {
        // Binds the presenter to this Screen during construction. withdraw, tasks and invites are
        // initialised after this line, so if onCreate fired a callback synchronously, its value
        // would be reset to null; only callbacks that arrive later are kept.
        val presenter = ComponentUtils.get(IMinePresenter::class.java)!!.also { it.onCreate(this) }
        // Stays null until an answer carries a Withdraw; walletFollowsTheWithdrawInfo polls for
        // non-null to know that the answer has arrived.
        var withdraw: Withdraw? = null
        var tasks: TaskResponse? = null
        var invites: List<Float>? = null
        override fun showToast(message: String) {}
        override fun onSwitchTab() {}
        override fun onInfoUpdated() {}
        override fun onStatusChanged(status: CertifyStatusBean) {}
        // Keeps only the Withdraw object and drops success and message, so a failed answer with a
        // null withdraw leaves the field null.
        override fun onResponseWithdraw(success: Boolean, withdraw: Withdraw?, message: String) { this.withdraw = withdraw }
        override fun onSettingsResponse(success: Boolean, response: SettingsResponse?, message: String) {}
        override fun onAvatarFrameResponse(frames: List<AvatarFrameBean>) {}
        override fun onMissionResponse(total: Int, coins: Int, missions: List<MissionBean>) {}
        // Stores whatever the presenter hands over, including null, so a null response cannot be
        // told apart from no answer.
        override fun onTaskState(response: TaskResponse?) { tasks = response }
        override fun onShowMsgNotifyPermission(show: Boolean) {}
        override fun onDetailResponse(inviteTodayCoin: Int, inviteWithdrawLimit: Float, invitedCount: Float, invitedTodayCount: Float) {
            // Packs the four values in argument order into one List<Float>, widening the Int coin
            // count. For example, (5, 10.5f, 3f, 1f) becomes [5.0, 10.5, 3.0, 1.0].
            invites = listOf(inviteTodayCoin.toFloat(), inviteWithdrawLimit, invitedCount, invitedTodayCount)
        }
    }

    /** MF-01: the mine tab shows the signed-in user as the backend has them. */
    @Test
    fun mineTabShowsTheSignedInUser() {
        // Relation takes from and to, so 30001 likes two members and is liked by 20001; that pair
        // is the one mutual like the last count expects.
        server.setting.likes.addAll(listOf(Relation("30001", "20001"), Relation("30001", "20002"), Relation("20001", "30001")))
        // The same visitor is recorded twice, yet the visitor count below expects 1, so repeated
        // visits from one member count once.
        server.setting.visits.addAll(listOf(Relation("20003", "30001"), Relation("20003", "30001")))
        // sex 1 is what the visible male badge asserted below depends on.
        val account = signIn("30001", mapOf("nickname" to "阿明", "sex" to 1))
        val (_, page) = openTab(RouterPath.LAIXIN.MAIN_MINE)
        // The profile arrives asynchronously, so the test waits for the exact nickname before it
        // reads the other rows.
        TestSupport.waitUntil { page.findViewById<TextView>(R.id.tv_nickname).text.toString() == "阿明" }
        // The id row shows the profile's appcode, not the account id. The test never sets appcode,
        // so it reads the expected value back from the backend's profile map.
        assertEquals(account.profile["appcode"], page.findViewById<TextView>(R.id.tv_id).text.toString())
        assertTrue(page.findViewById<View>(R.id.linear_male).isShown)
        // 我喜欢 2, 喜欢我 1 (the app adds 1 for its subscription account), 谁看过我 1 visitor, 互相喜欢 1.
        val counts = listOf(R.id.tv_i_like_value, R.id.tv_like_me_value, R.id.tv_looked_me_value, R.id.tv_like_each_other_value)
        assertEquals(listOf("2", "2", "1", "1"), counts.map { page.findViewById<TextView>(it).text.toString() })
    }

    /** FR-01, FR-02: the friend tab opens showing nothing; its friends icon shows the new-friend page, its contacts icon nothing again. */
    @Test
    fun friendIconShowsTheNewFriendPage() {
        val (activity, page) = openTab(RouterPath.LAIXIN.MAIN_FRIEND)
        val container = page.findViewById<android.view.ViewGroup>(R.id.fl_container)
        // Nothing is added to the container until an icon is tapped, so it starts with no
        // children.
        assertEquals(0, container.childCount)
        page.findViewById<View>(R.id.iv_friend).performClick()
        TestSupport.waitUntil { container.childCount == 1 }
        // single() also fails the test unless exactly one NewFriendFragment was added.
        val newFriend = activity.supportFragmentManager.fragments.filterIsInstance<NewFriendFragment>().single()
        // isShown checks visibility up the whole hierarchy, and the parent check makes sure the
        // page sits in fl_container and not elsewhere.
        assertTrue(newFriend.requireView().isShown && newFriend.requireView().parent == container)
        page.findViewById<View>(R.id.iv_contact).performClick()
        // The contacts icon removes the child view instead of hiding it, which is why the wait is
        // on a child count of zero.
        TestSupport.waitUntil { container.childCount == 0 }
    }

    /** The wallet shown is the latest withdraw answer's, not the one the user was loaded with. */
    @Test
    fun walletFollowsTheWithdrawInfo() {
        val account = signIn("30002", mapOf("nickname" to "阿强", "sex" to 2))
        val screen = Screen()
        // The wallet is changed on the backend after sign-in, so the user loaded at login does not
        // carry it; 88 can only come from the withdraw answer.
        account.profile["wallet"] = mapOf("diamondCount" to 88, "todayCrystalCount" to 100)
        screen.presenter.requestWithdraw()
        TestSupport.waitUntil { screen.withdraw != null }
        // loadWallet returns a Float, hence the expected 88f.
        assertEquals(88f, screen.presenter.loadWallet())
    }

    /** MF-03, MF-05, MF-06, MF-07, MF-09, MF-14: a man's rows open his profile, copy his id, certification, recharge, guards, the invitation page. */
    @Test
    fun rowsOpenTheirScreens() {
        val me = signIn("31001", mapOf("nickname" to "阿伟", "sex" to 1))
        val (_, page) = MineFlow.openMine()
        MineFlow.tap(page, R.id.iv_avatar)
        // nextStartedActivity removes the intent it returns, so each check sees only the screen
        // started since the previous check.
        val profile = MineFlow.started()!!
        assertEquals(PersonalDetailActivity_::class.java.name, profile.component!!.className)
        // Reading userType with a default of 0 makes a missing extra fail as 0 and not pass as 1;
        // the pair checks both extras in one assertion.
        assertEquals("31001" to 1, profile.getStringExtra("targetId") to profile.getIntExtra("userType", 0))
        MineFlow.tap(page, R.id.iv_fuzhi)
        assertEquals("已复制到剪切板", MineFlow.toast())
        val clipboard = page.context.getSystemService(ClipboardManager::class.java)
        // The copied text must be the profile's appcode, the same value the id row shows.
        assertEquals(me.profile["appcode"], clipboard.primaryClip!!.getItemAt(0).text)
        MineFlow.tap(page, R.id.rl_certify_male)
        // opened waits for the intent and checks its class; the certification screen must be
        // started with hideLogout set to true.
        assertTrue(opened(CertifyActivity_::class.java).getBooleanExtra("hideLogout", false))
        MineFlow.tap(page, R.id.rl_my_diamonds)
        opened(ChargeActivity::class.java)
        MineFlow.tap(page, R.id.rl_my_profit_male)
        // This member has an empty certify map, so the profit row shows this toast and then starts
        // the certification screen checked on the next line.
        assertEquals("请进行真人认证", MineFlow.toast())
        opened(CertifyActivity_::class.java)
        MineFlow.tap(page, R.id.rl_guard_list)
        assertEquals("31001", opened(GuardListActivity::class.java).getStringExtra("targetId"))
        MineFlow.tap(page, R.id.rl_share_male)
        val invite = opened(WebViewActivity::class.java)
        // The invitation URL is the backend's base URL, then the invite path, then the account's
        // token as the query parameter.
        assertEquals(server.baseUrl + "/pages/invite?token=" + me.token, invite.getStringExtra("url"))
        assertEquals(1, invite.getIntExtra("type", 0))
    }

    /** MF-04, MF-10 to MF-13, MF-16, MF-17: rows to screens the app does not hold reach the router. */
    @Test
    fun rowsOfOtherScreensAskTheRouter() {
        // The appender collects only messages logged after it is attached, so it must be installed
        // before any tap; the returned list fills as the router logs.
        val routes = MineFlow.unmappedRoutes()
        signIn("31002", mapOf("nickname" to "阿杰", "sex" to 1))
        val (_, man) = MineFlow.openMine()
        // Each of these four rows logs one route without a screen, and the routes are appended in
        // tap order.
        for (row in listOf(R.id.rela_avatar, R.id.rl_coupon_male, R.id.rl_moment_male, R.id.tv_msg_notify_p_btn)) {
            MineFlow.tap(man, row)
        }
        assertEquals(listOf("ui/info/edit", "ui/coupon", "ui/mine/moment", "ui/set/background_run"), routes)
        MineFlow.tap(man, R.id.rl_mission_male)
        // With no missions on the backend, the mission row shows this toast instead of opening a
        // screen.
        assertEquals("当前没有任务哦~", MineFlow.toast())
        MineFlow.tap(man, R.id.rl_set_wechat)
        // Without real-name certification, the WeChat row both shows a toast and asks the router
        // for the ID-card route, which becomes the list's last entry.
        assertEquals("请进行实名认证" to "ui/idcard/certify", MineFlow.toast() to routes.last())
        MineFlow.tap(man, R.id.iv_msg_notify_close)
        assertFalse(man.findViewById<View>(R.id.rl_msg_notify_p).isShown)

        // A second sign-in in the same test switches the user, and openMine builds a fresh
        // MainActivity for them.
        signIn("31003", mapOf("nickname" to "小美", "sex" to 2))
        val (_, woman) = MineFlow.openMine()
        MineFlow.tap(woman, R.id.rl_voice_female)
        MineFlow.tap(woman, R.id.rl_short_video_female)
        // routes still holds the man's five entries (four rows plus the ID-card route), so only
        // the last two belong to the woman's taps.
        assertEquals(listOf("ui/greeting/record", "ui/short_video"), routes.takeLast(2))
        MineFlow.tap(woman, R.id.rl_mission)
        // For the uncertified woman, the mission row shows CheckService's real-person
        // certification message instead of the mission toast the man saw.
        assertEquals(CheckService.MSG_REAL_CERTIFY, MineFlow.toast())
    }

    /** MF-02: a woman's first visit of the day shows today's missions, once. */
    @Test
    fun missionsShowOnceADay() {
        // Setting an avatar marks the avatar mission as done, which is why the upload-avatar entry
        // is asserted absent below.
        signIn("31004", mapOf("nickname" to "小雪", "sex" to 2, "avatar" to "/avatar/31004.png"))
        val (activity, page) = MineFlow.openMine()
        val root = activity.window.decorView
        TestSupport.waitUntil { TestSupport.findText(root, "今日有3个新任务，完成可得60金币") != null }
        // The day's mission list includes the unfinished signature mission, shown with its
        // not-finished label.
        assertTrue(TestSupport.visibleTexts(root).containsAll(listOf("完善个人签名", "未完成")))
        assertNull(TestSupport.findText(root, "上传头像"))
        TestSupport.tap(root, "我知道了")
        // A second MainActivity in the same run must not show the popup again, so the dismissal is
        // remembered across activities.
        val (again, _) = MineFlow.openMine()
        TestSupport.pause()
        assertNull(TestSupport.findText(again.window.decorView, "今日有3个新任务，完成可得60金币"))
    }

    /** AD-01 (MF-07): the recharge centre offers the packages; an unpaid payment leaves the coins, only a paid one adds them. */
    @Test
    fun rechargeNeedsAPaidPayment() {
        val me = signIn("31005", mapOf("nickname" to "大壮", "sex" to 1, "wallet" to mapOf("diamondCount" to 50, "todayCrystalCount" to 0)))
        MineFlow.tap(MineFlow.openMine().second, R.id.rl_my_diamonds)
        // follow waits for the ChargeActivity intent, checks its class and builds the activity
        // with that intent.
        val screen = MineFlow.follow(ChargeActivity::class.java).get().window.decorView
        val goods = screen.findViewById<RecyclerView>(R.id.rv_goods)
        // The balance line and the package rows load separately, so the test waits for both.
        TestSupport.waitUntil { TestSupport.findText(screen, "我的金币：50") != null && goods.childCount > 0 }
        assertEquals(6, goods.adapter!!.itemCount)
        TestSupport.tap(screen, "立即充值")
        // Pressing recharge before any package is chosen only shows a toast.
        assertEquals("请选择充值套餐", MineFlow.toast())
        // The more button in the sixth row adds one package, which takes the count from 6 to 7.
        MineFlow.tap(goods.getChildAt(5), R.id.ll_more)
        assertEquals(7, goods.adapter!!.itemCount)
        TestSupport.pause()
        // Selects the second package, index 1.
        goods.getChildAt(1).performClick()
        TestSupport.tap(screen, "立即充值")
        // PayClient.answerNextPaid has not been called yet, so this payment comes back unpaid.
        TestSupport.waitUntil { MineFlow.toast() == "支付未完成，金币未到账" }
        TestSupport.pause()
        // The backend wallet is unchanged at 50 after the unpaid attempt.
        assertEquals(50, ((me.profile["wallet"] as Map<*, *>)["diamondCount"] as Number).toInt())
        assertTrue(TestSupport.findText(screen, "我的金币：50") != null)
        // Makes the next payment come back paid.
        PayClient.answerNextPaid()
        TestSupport.tap(screen, "立即充值")
        // 50 coins plus the selected package gives 350, so the package at index 1 adds 300 coins.
        TestSupport.waitUntil { TestSupport.findText(screen, "我的金币：350") != null }
        assertEquals("充值成功", MineFlow.toast())
        assertEquals(350, ((me.profile["wallet"] as Map<*, *>)["diamondCount"] as Number).toInt())
    }

    /** AD-04 (MF-09): the guard list ranks who gave the most; a guard's avatar opens their profile. */
    @Test
    fun guardsAreRanked() {
        val me = signIn("31006", mapOf("nickname" to "阿豪", "sex" to 1))
        // Records four guards with 300, 900, 100 and 50 diamonds. getValue throws unless accounts
        // 20001 to 20004 already exist on the backend.
        for ((id, diamonds) in listOf("20001" to 300, "20002" to 900, "20003" to 100, "20004" to 50)) {
            server.recordGuard(server.accounts.getValue(id), me, diamonds)
        }
        MineFlow.tap(MineFlow.openMine().second, R.id.rl_guard_list)
        val list = MineFlow.follow(GuardListActivity::class.java).get().findViewById<RecyclerView>(R.id.rv_charge_list)
        TestSupport.waitUntil { list.childCount == 4 }
        val rows = (0 until 4).map { list.getChildAt(it) }
        // Rows are sorted by diamonds descending (900, 300, 100, 50), that is 20002, 20001, 20003,
        // 20004.
        assertEquals(listOf("晴天", "小雨", "安然", "阿杰"), rows.map { it.findViewById<TextView>(R.id.tv_nickname).text.toString() })
        // The last row carries rank 4 and the smallest amount, 50.
        assertEquals("4" to "50", rows[3].findViewById<TextView>(R.id.tv_serial).text.toString() to rows[3].findViewById<TextView>(R.id.tv_diamond).text.toString())
        MineFlow.tap(rows[0], R.id.iv_avatar)
        // The top row belongs to 20002, who gave the most, so its avatar opens that member's
        // profile.
        assertEquals("20002", opened(PersonalDetailActivity_::class.java).getStringExtra("targetId"))
    }

    /** AD-10, AD-11 (MF-15): risk control shows the punished members rolling over the warning articles. */
    @Test
    fun riskControlShowsThePunished() {
        // The punished member is put into the backend directly and never signs in.
        val punished = BackendServer.Account("31008", "13600031008").apply { profile["nickname"] = "违规者" }
        server.accounts[punished.id] = punished
        server.mine.punishments[punished.id] = CopyOnWriteArrayList(listOf(mapOf("reason" to "发布违规广告", "type" to 3, "status" to 0)))
        signIn("31007", mapOf("nickname" to "阿文", "sex" to 1))
        MineFlow.tap(MineFlow.openMine().second, R.id.rl_risk_control_male)
        val screen = MineFlow.follow(RiskControlRecordActivity::class.java).get().window.decorView
        // The records and the articles are two requests: wait for both answers.
        TestSupport.waitUntil { screen.findViewById<RecyclerView>(R.id.rv_articles).adapter!!.itemCount == 3 }
        // The punished member's phone 13600031008 is shown masked, keeping the first three and
        // last four digits.
        TestSupport.waitUntil { TestSupport.findText(screen, "136****1008") != null }
        assertTrue(TestSupport.findText(screen, "发布违规广告") != null)
    }

    /** The screen the app started last, which must be cls; its intent. */
    private fun opened(cls: Class<*>): Intent {
        // Works like MineFlow.follow but returns the intent without building the activity; the
        // intent is consumed, so calls must follow the order in which screens start.
        var intent: Intent? = null
        TestSupport.waitUntil { intent = MineFlow.started(); intent != null }
        assertEquals(cls.name, intent!!.component!!.className)
        return intent!!
    }
}
