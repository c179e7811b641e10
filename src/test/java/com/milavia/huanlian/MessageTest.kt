package com.milavia.huanlian

import android.app.NotificationManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import backend.BackendServer
import backend.messages
import backend.recordGiftRoll
import com.beltavik.base.utils.EventBus
import com.beltavik.base.mvp.ComponentUtils
import com.beltavik.base.rest.WebApi
import com.beltavik.base.utils.JsonUtils
import com.beltavik.interfaces.service.IConversationDbService
import com.beltavik.interfaces.service.IImService
import com.beltavik.interfaces.service.ILoginService
import com.blankj.utilcode.util.SPStaticUtils
import com.flyco.tablayout.SlidingTabLayout
import com.milavia.huanlian.view.activity.ConversationActivity
import com.milavia.huanlian.view.activity.MainActivity
import com.milavia.huanlian.view.fragment.CallLogNewFragment
import com.milavia.huanlian.view.fragment.CloseFriendsFragment
import com.milavia.huanlian.view.fragment.MessageNewFragment
import com.milavia.huanlian.view.fragment.MsgFriFragment
import com.youth.banner.Banner
import io.rong.callkit.R
import io.rong.calllib.RongCallClient
import io.rong.calllib.RongCallCommon
import io.rong.imkit.IMCenter
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.message.TextMessage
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
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
class MessageTest {

    @get:Rule val settle = TestSupport.Settle()

    private val server = TestSupport.startBackend()
    private val im get() = RongIMClient.getInstance()

    /** Signs in through the app's login service as a new account of this sex, a certified real person if realPeople. */
    private fun signIn(id: String, sex: Int, realPeople: Boolean = false): BackendServer.Account {
        val account = BackendServer.Account(id, "1360000" + id.takeLast(4))
        account.profile.putAll(mapOf("nickname" to "用户$id", "sex" to sex))
        if (realPeople) account.certify["real_people"] = 1
        server.accounts[id] = account
        server.smsCodes[account.phone] = "1234"
        val login = ComponentUtils.get(WebApi::class.java)!!
            .loginByPhone(JsonUtils.body(mapOf("phone" to account.phone, "code" to "1234"))).blockingFirst()
        ComponentUtils.get(ILoginService::class.java)!!.onLoginSuccess(login.data, "phone")
        TestSupport.waitUntil { im.currentUserId == id }
        // Chats of earlier tests share the IM store: they are read by now.
        im.getConversationList(object : RongIMClient.ResultCallback<List<Conversation>>() {
            override fun onSuccess(list: List<Conversation>) = list.forEach { im.clearMessagesUnreadStatus(it.conversationType, it.targetId, null) }
            override fun onError(errorCode: RongIMClient.ErrorCode) {}
        })
        return account
    }

    /** Another member, offline; the chats of the seeded members stay open in earlier tests' screens. */
    private fun member(id: String, nickname: String, sex: Int) {
        server.accounts[id] = BackendServer.Account(id, "1350000" + id.takeLast(4)).apply {
            profile.putAll(mapOf("nickname" to nickname, "sex" to sex, "online_status" to 0))
        }
    }

    /** A message from userId arrives. */
    private fun receive(userId: String, text: String) {
        val message = Message.obtain(userId, Conversation.ConversationType.PRIVATE, TextMessage.obtain(text))
        message.senderUserId = userId
        assertTrue(im.receiveMessage(message))
    }

    private fun openMessages(): Pair<MainActivity, MsgFriFragment> {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<LinearLayout>(R.id.ll_main_tabs).getChildAt(1).performClick()
        val tab = activity.supportFragmentManager.findFragmentByTag(MainActivity.TAB_PATHS[1]) as MsgFriFragment
        TestSupport.waitUntil { tab.isVisible && tab.view != null }
        return activity to tab
    }

    /** The exit popup of the main screen, once it has looked for someone to talk to. */
    @Suppress("DEPRECATION")
    private fun pressBack(activity: MainActivity, shows: String): View {
        activity.onBackPressed()
        val root = activity.window.decorView
        TestSupport.waitUntil { TestSupport.findText(root, shows) != null }
        return root
    }

    /** MS-01, MS-02, MS-07, MS-08: the tab shows its three pages, the banners, the gift roll and the unread badge. */
    @Test
    fun messagesTabShowsPagesAndBadges() {
        val self = signIn("31001", 1)
        server.messages.giftRoll.clear()
        server.recordGiftRoll(server.accounts["20004"]!!, server.accounts["20001"]!!, "玫瑰", 1, 10)
        val (_, tab) = openMessages()
        val view = tab.requireView()
        val pager = view.findViewById<ViewPager>(R.id.vp_msg)
        assertEquals(3, pager.adapter!!.count)
        val pages = tab.childFragmentManager.fragments.map { it.javaClass }.toSet()
        assertEquals(setOf(MessageNewFragment::class.java, CloseFriendsFragment::class.java, CallLogNewFragment::class.java), pages)
        val tabs = view.findViewById<SlidingTabLayout>(R.id.stl)
        assertEquals("密友", tabs.getTitleView(1).text.toString())
        // Banners for men and for everyone.
        TestSupport.waitUntil { view.findViewById<Banner<*, *>>(R.id.banner).realCount == 2 }
        TestSupport.waitUntil { view.findViewById<TextView>(R.id.tv_content).text.toString() == "阿杰送给 小雨 1个 玫瑰,真是情深意浓" }
        TestSupport.waitUntil { view.findViewById<View>(R.id.ll_rocket).isShown }
        member("31901", "小青", 2)
        receive("31901", "你好呀")
        TestSupport.waitUntil { tabs.getMsgView(0).isShown }
        assertEquals("1", tabs.getMsgView(0).text.toString())
        // No tab lists who looked at me: the 视频 tab gets no dot for it.
        EventBus.get<Boolean>("key_looked_me_unread_notify").post(true)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(tabs.getMsgView(2).isShown)
        assertEquals(self.id, im.currentUserId)
        // The 消息 page lists the chat with her name, the message and its unread count; a tap opens it.
        val page = page(tab, MessageNewFragment::class.java)
        TestSupport.waitUntil { TestSupport.findText(page, "小青") != null && TestSupport.findText(page, "你好呀") != null }
        TestSupport.tapItem(page, "小青")
        val chat = shadowOf(tab.requireActivity()).nextStartedActivity
        assertEquals(listOf(ConversationActivity::class.java.name, "31901"), listOf(chat.component!!.className, chat.getStringExtra("targetId")))
    }

    /** The view of the tab's page of this class. */
    private fun page(tab: MsgFriFragment, type: Class<*>): View = tab.childFragmentManager.fragments.single { it.javaClass == type }.requireView()

    /** MS-01: 密友 lists the chats with words both ways; 视频 lists the calls, newest first. */
    @Test
    fun closeFriendsAndCallsHaveTheirPages() {
        signIn("31010", 1)
        member("31910", "小兰", 2)
        member("31911", "小芳", 2)
        receive("31910", "你好")
        IMCenter.getInstance().sendMessage(Message.obtain("31910", Conversation.ConversationType.PRIVATE, TextMessage.obtain("你好呀")), null, null, null)
        receive("31911", "忙吗")
        val calls = RongCallClient.getInstance()
        ComponentUtils.get(IImService::class.java)!!.startSingleVideoCall(RuntimeEnvironment.getApplication(), "31910", false)
        calls.remoteHangUp()
        assertTrue(calls.receiveCall("31911", Conversation.ConversationType.PRIVATE, RongCallCommon.CallMediaType.AUDIO, "{}"))
        calls.remoteHangUp()
        val (_, tab) = openMessages()
        val friends = page(tab, CloseFriendsFragment::class.java)
        TestSupport.waitUntil { TestSupport.findText(friends, "小兰") != null }
        assertEquals(null, TestSupport.findText(friends, "小芳"))
        val log = (page(tab, CallLogNewFragment::class.java) as ViewGroup).getChildAt(0) as ListView
        TestSupport.waitUntil { log.adapter.count == 2 && (log.adapter.getItem(1) as String).startsWith("小兰") }
        assertTrue((log.adapter.getItem(0) as String).startsWith("小芳  语音通话 · 未接"))
        assertTrue((log.adapter.getItem(1) as String).startsWith("小兰  视频通话 · 呼出"))
    }

    /** MS-06: a man starts the fate rocket; without real-person certification he is only offered to stop it. */
    @Test
    fun fateRocketStartsAndStops() {
        val self = signIn("31002", 1)
        val (activity, tab) = openMessages()
        val root = activity.window.decorView
        TestSupport.waitUntil { tab.requireView().findViewById<View>(R.id.ll_rocket).isShown }
        tab.requireView().findViewById<View>(R.id.iv_rocket).performClick()
        TestSupport.tap(root, "我要加速")
        TestSupport.waitUntil { ShadowToast.getTextOfLatestToast() == "加速成功" }
        assertEquals(2, server.messages.rocket[self.id])
        TestSupport.pause()
        tab.requireView().findViewById<View>(R.id.iv_rocket).performClick()
        TestSupport.tap(root, "暂停加速")
        TestSupport.waitUntil { server.messages.rocket[self.id] == 1 }
    }

    /** EX-01: leaving suggests the partner of the latest chat with unread messages. */
    @Test
    fun exitSuggestsTheUnreadChat() {
        signIn("31003", 1)
        member("31903", "小美", 2)
        receive("31903", "在吗？")
        val (activity, _) = openMessages()
        val root = pressBack(activity, "小姐姐发来新消息，不去看看吗？")
        assertEquals("小美", root.findViewById<TextView>(R.id.tv_nickname).text.toString())
    }

    /** EX-02: "leave" closes the main screen. */
    @Test
    fun exitLeaves() {
        signIn("31004", 2)
        val (activity, _) = openMessages()
        val root = pressBack(activity, "小哥哥正在线等你，不去聊聊吗？")
        root.findViewById<View>(R.id.tv_exit).performClick()
        assertTrue(activity.isFinishing)
    }

    /** EX-03: with no unread chat, an online woman is suggested to a man; "go" opens the chat with her. */
    @Test
    fun exitStaysForAChat() {
        signIn("31005", 1)
        val (activity, _) = openMessages()
        val root = pressBack(activity, "小姐姐正在线等你，不去聊聊吗？")
        val name = root.findViewById<TextView>(R.id.tv_nickname).text.toString()
        val her = server.accounts.values.single { it.profile["nickname"] == name }
        assertEquals(listOf(2, 1), listOf(her.profile["sex"], her.profile["online_status"]))
        root.findViewById<View>(R.id.tv_go).performClick()
        assertFalse(activity.isFinishing)
        val chat = shadowOf(activity).nextStartedActivity
        assertEquals(ConversationActivity::class.java.name, chat.component!!.className)
        assertEquals(her.id, chat.getStringExtra("targetId"))
    }

    /** An unanswered chat is an interaction until replied to; a deleted one returns only with new words. */
    @Test
    fun interactionsFollowTheChat() {
        signIn("31006", 2)
        val db = ComponentUtils.get(IConversationDbService::class.java)!!
        receive("31906", "你好")
        TestSupport.waitUntil { db.messageInteractionList().any { it.targetId == "31906" } }
        db.deleteMessageInteraction("31906")
        im.clearMessagesUnreadStatus(Conversation.ConversationType.PRIVATE, "31906", null)
        TestSupport.pause()
        assertFalse(db.messageInteractionList().any { it.targetId == "31906" })
        receive("31906", "怎么不理我")
        TestSupport.waitUntil { db.messageInteractionList().any { it.targetId == "31906" } }
        IMCenter.getInstance().sendMessage(Message.obtain("31906", Conversation.ConversationType.PRIVATE, TextMessage.obtain("来了")), null, null, null)
        TestSupport.waitUntil { db.messageInteractionList().none { it.targetId == "31906" } }
    }

    /** MS-03, AD-02: a certified woman without greetings is sent to set one; with greetings she plays and picks her default. */
    @Test
    fun womanPicksHerGreeting() {
        val self = signIn("31007", 2, realPeople = true)
        TestSupport.waitUntil { ComponentUtils.get(ILoginService::class.java)!!.isRealPeople() }
        val (activity, tab) = openMessages()
        val root = activity.window.decorView
        TestSupport.tap(root, "打招呼")
        TestSupport.waitUntil { TestSupport.findText(root, "您未设置招呼语") != null }
        TestSupport.tap(root, "确定")  // ui/greeting/record: no screen in this program
        assertEquals(null, shadowOf(activity).nextStartedActivity)
        val voice = server.baseUrl + "/greeting/31007.mp3"
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice), ShadowMediaPlayer.MediaInfo(5000, 0))
        server.messages.greetings[self.id] = mutableListOf(
            mapOf("id" to "1", "txt" to "你好呀", "voice" to "", "status" to 1, "is_default" to true),
            mapOf("id" to "2", "txt" to "在吗", "voice" to voice, "duration" to 5, "status" to 1))
        TestSupport.tap(root, "打招呼")
        TestSupport.tapItem(root, "在吗")
        TestSupport.click { (TestSupport.findText(root, "在吗")!!.parent as View).findViewById(R.id.iv_play) }
        // The clip counts down from its 5 s while it plays (background loopers may move the clock on by seconds).
        val duration = (TestSupport.findText(root, "在吗")!!.parent as View).findViewById<TextView>(R.id.tv_duration)
        TestSupport.waitUntil { duration.text.matches(Regex("[1-4]s")) }
        TestSupport.tap(root, "确定")
        assertEquals("2", SPStaticUtils.getString("greeting_default"))
    }

    /** MS-04, TS-01: ignoring unread messages clears the badges; the chats keep their messages. */
    @Test
    fun ignoringUnreadClearsTheBadges() {
        signIn("31008", 1)
        member("31908", "小雪", 2)
        val (activity, tab) = openMessages()
        val tabs = tab.requireView().findViewById<SlidingTabLayout>(R.id.stl)
        receive("31908", "在吗？")
        TestSupport.waitUntil { tabs.getMsgView(0).isShown }
        tab.requireView().findViewById<View>(R.id.iv_empty_message).performClick()
        TestSupport.waitUntil { TestSupport.findText(activity.window.decorView, "是否忽略所有未读消息?") != null }
        TestSupport.tap(activity.window.decorView, "确定")
        TestSupport.waitUntil { !tabs.getMsgView(0).isShown }
        var unread = -1
        im.getUnreadCount(Conversation.ConversationType.PRIVATE, "31908", object : RongIMClient.ResultCallback<Int>() {
            override fun onSuccess(t: Int) { unread = t }
            override fun onError(errorCode: RongIMClient.ErrorCode) {}
        })
        TestSupport.waitUntil { unread == 0 }
    }

    /** MS-05: with notifications off the prompt shows; it leads to the background-run settings (no screen here), and closing it is kept. */
    @Test
    fun notifyPromptShowsWhileNotificationsAreOff() {
        signIn("31009", 2)
        server.messages.womanPopupSwitch = "N"
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        val (activity, tab) = openMessages()
        val prompt = tab.requireView().findViewById<View>(R.id.rl_msg_notify_p)
        TestSupport.waitUntil { prompt.isShown }
        assertEquals("开启消息通知，及时回复你在意的他。", tab.requireView().findViewById<TextView>(R.id.tv_msg_notify_p_text).text.toString())
        prompt.performClick()
        assertEquals(null, shadowOf(activity).nextStartedActivity)
        tab.requireView().findViewById<View>(R.id.iv_msg_notify_close).performClick()
        assertFalse(prompt.isShown)
        val (_, again) = openMessages()
        TestSupport.pause()
        assertFalse(again.requireView().findViewById<View>(R.id.rl_msg_notify_p).isShown)
        server.messages.womanPopupSwitch = "Y"
    }
}
