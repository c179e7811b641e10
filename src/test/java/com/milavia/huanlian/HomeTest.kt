/*
 * Drives the app's home tab in Robolectric against an in-process test backend and checks what it
 * shows and opens. Each test first seeds the backend (accounts, matches, gifts, flags, version),
 * then signs in through the app's own login service with signIn, and only then opens MainActivity.
 * The app loads asynchronously, so assertions wait with TestSupport.waitUntil. Checks look at
 * visible texts, toasts, started intents, dialogs, call sessions and the check service's event-bus
 * answers. Backend flags changed by a test are put back in finally blocks.
 */
package com.milavia.huanlian

import android.Manifest
import android.app.NotificationManager
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import backend.BackendServer
import backend.home
import backend.recordGiftRoll
import com.beltavik.base.utils.EventBus
import com.beltavik.base.mvp.BasePresenter
import com.beltavik.base.mvp.ComponentUtils
import com.beltavik.base.rest.WebApi
import com.beltavik.base.utils.JsonUtils
import com.beltavik.interfaces.beans.laixin.ClientBean
import com.beltavik.interfaces.router.IRouterService
import com.beltavik.interfaces.service.ICheckService
import com.beltavik.interfaces.service.IImService
import com.beltavik.interfaces.service.ILoginService
import com.blankj.utilcode.util.SPStaticUtils
import com.flyco.tablayout.SlidingTabLayout
import com.google.gson.Gson
import com.milavia.huanlian.adapter.RecommendAdapter
import com.milavia.huanlian.service.CheckService
import com.milavia.huanlian.view.activity.ConversationActivity
import com.milavia.huanlian.view.activity.ChargeActivity
import com.milavia.huanlian.view.activity.MainActivity
import com.milavia.huanlian.view.activity.PersonalDetailActivity_
import com.milavia.huanlian.view.activity.WebViewActivity
import com.milavia.huanlian.view.fragment.NearbyFragment
import com.milavia.huanlian.view.popup.PayPopup
import com.youth.banner.Banner
import io.rong.callkit.R
import io.rong.calllib.RongCallClient
import io.rong.calllib.RongCallCommon
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import java.time.LocalDate
import java.time.MonthDay

@RunWith(RobolectricTestRunner::class)
class HomeTest {

    @get:Rule val settle = TestSupport.Settle()

    /**
     * JUnit builds a new HomeTest for each test method, so startBackend runs once per test.
     */
    private val server = TestSupport.startBackend()
    /**
     * A getter, so the service is looked up again on every use; the !! fails at once if no
     * ICheckService is registered.
     */
    private val checkService get() = ComponentUtils.get(ICheckService::class.java)!!
    private val loginService get() = ComponentUtils.get(ILoginService::class.java)!!

    /** The text of the latest toast; the services' toasts (utilcodex) carry it in their own view. */
    private fun toastText(): String? =
        ShadowToast.getLatestToast()?.view?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    /** Signs in through the app's login service as a new account of this sex and balance, a certified real person if realPeople. */
    private fun signIn(id: String, sex: Int, diamonds: Int = 0, realPeople: Boolean = false): BackendServer.Account {
        // The account must be in server.accounts, with its SMS code stored, before the login
        // request is sent, or the backend has nothing to match the phone and code against.
        val account = BackendServer.Account(id, "136000$id")
        account.profile.putAll(mapOf("nickname" to "用户$id", "sex" to sex, "wallet" to mapOf("diamondCount" to diamonds)))
        if (realPeople) account.certify["real_people"] = 1
        server.accounts[id] = account
        server.smsCodes[account.phone] = "1234"
        // The login is sent through the app's WebApi and blocked on, so the session exists before
        // onLoginSuccess hands its data to the login service.
        val login = ComponentUtils.get(WebApi::class.java)!!
            .loginByPhone(JsonUtils.body(mapOf("phone" to account.phone, "code" to "1234"))).blockingFirst()
        loginService.onLoginSuccess(login.data, "phone")
        return account
    }

    /** HN-01, HN-04, HN-05, HF-01, HF-03: the home tab opens with the tiles, matches left, recommended women, gift ticker. */
    @Test
    @Config(qualifiers = "w360dp-h1200dp")
    fun homeTabShowsRecommendedPeople() {
        val me = signIn("38001", sex = 1)
        // Records two soul matches already used today; the tile is then expected to read "今日剩余 3
        // 次".
        server.home.soulMatchesUsed[me.id] = LocalDate.now() to 2
        // Seeds a gift from seeded account 20002 to the new user; this feeds the ticker checked by
        // tv_sender_name and tv_gift.
        server.recordGiftRoll(server.accounts["20002"]!!, me, "玫瑰", 1, 10)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val root = activity.window.decorView
        TestSupport.waitUntil { TestSupport.findText(root, "今日剩余 3 次") != null }
        TestSupport.waitUntil { (activity.findViewById<RecyclerView>(R.id.rv_recommend)?.childCount ?: 0) >= 3 }
        val texts = TestSupport.visibleTexts(root)
        // 阿杰 is left out here; it is reached only through the 优质 page in
        // excellentPageShowsTheRecommendCards.
        assertTrue(texts.containsAll(listOf("缘分匹配", "小雨", "晴天", "安然")))
        assertFalse(texts.contains("阿杰"))
        // The backend's newFunctions flag is left on here; fateMatchingTileOpensItsDialog shows
        // that with it off this button becomes visible.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.btn_charge).visibility)
        TestSupport.waitUntil { activity.findViewById<TextView>(R.id.tv_sender_name).run { isShown && text.isNotEmpty() } }
        assertTrue(activity.findViewById<TextView>(R.id.tv_gift).text.contains("个"))
    }

    /** A woman needs the passed real-person certification to contact anyone; a man does not. */
    @Test
    fun realCertifyIsAskedOfWomen() {
        val me = signIn("38002", sex = 2)
        // With no certification recorded, the check refuses and shows MSG_REAL_CERTIFY through a
        // utilcodex toast, which toastText reads.
        assertFalse(checkService.checkRealCertify())
        assertEquals(CheckService.MSG_REAL_CERTIFY, toastText())
        me.certify["real_people"] = 1
        // A refusal reloads the status, so a later check sees the passed certification.
        TestSupport.waitUntil { checkService.checkRealCertify() }
        signIn("38003", sex = 1)
        assertTrue(checkService.checkRealCertify())
    }

    /** A price answer covers the action only with enough diamonds; a short balance opens the pay popup. */
    @Test
    fun consumptionNeedsTheDiamonds() {
        signIn("38004", sex = 1, diamonds = 150)
        val answers = ArrayList<CheckService.Consumption>()
        val payPopups = ArrayList<Boolean>()
        // Both observers are registered before the price request is sent, so its answer and the
        // pay-popup flag are collected.
        EventBus.get<CheckService.Consumption>(CheckService.KEY_CHAT_CONSUMPTION).observeForever(Observer { answers.add(it) })
        EventBus.get<Boolean>(CheckService.KEY_SHOW_PAY_POPUP).observeForever(Observer { payPopups.add(it) })
        checkService.getChatConsumption("20001", CheckService.TYPE_VIDEO_CALL)
        TestSupport.waitUntil { answers.isNotEmpty() }
        // With 150 diamonds the video call's price is not covered, so the single answer has enough
        // false and one true is posted to open the pay popup.
        assertFalse(answers.single().enough)
        assertEquals(listOf(true), payPopups)
        // Once the prices are known, checkConsumption answers at once: voice is covered by the 150
        // diamonds, video is not, and the refusal toasts MSG_BALANCE_SHORT.
        assertTrue(checkService.checkConsumption("20001", CheckService.TYPE_VOICE_CALL))
        assertFalse(checkService.checkConsumption("20001", CheckService.TYPE_VIDEO_CALL))
        assertEquals(CheckService.MSG_BALANCE_SHORT, toastText())
    }

    /** Calls need the camera and microphone: missing ones are asked for with request code 0. */
    @Test
    fun callPermissionIsAskedFor() {
        signIn("38005", sex = 1)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Nothing is granted yet, so the check fails and asks the activity for the permissions
        // with REQUEST_CALL_PERMISSION.
        assertFalse(checkService.checkCallPermission())
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(CheckService.REQUEST_CALL_PERMISSION, request.requestCode)
        assertTrue(request.requestedPermissions.contains(Manifest.permission.RECORD_AUDIO))
        // After the app is granted both permissions, the same check passes without asking again.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        assertTrue(checkService.checkCallPermission())
    }

    private fun openMain(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /** HN-02, HN-03, HN-05: with new functions off the recharge button shows and opens the recharge centre; on, fate matching waits for the end of a call. */
    @Test
    @Config(qualifiers = "w360dp-h1200dp")
    fun fateMatchingTileOpensItsDialog() {
        server.home.newFunctions = false
        // The finally block turns the flag back on even if an assertion fails, so the second half
        // of the test runs with new functions on.
        try {
            signIn("38011", sex = 2)
            val activity = openMain()
            TestSupport.waitUntil { activity.findViewById<View>(R.id.btn_charge).isShown }
            assertFalse(activity.findViewById<View>(R.id.ll_top_action).isShown)
            activity.findViewById<View>(R.id.btn_charge).performClick()
            // nextStartedActivity consumes the intent, so later calls in this test see only
            // activities started after this one.
            assertEquals(ChargeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        } finally {
            server.home.newFunctions = true
        }
        signIn("38012", sex = 1)
        val activity = openMain()
        TestSupport.waitUntil { activity.findViewById<View>(R.id.ll_top_action).isShown }
        val title = activity.findViewById<SlidingTabLayout>(R.id.stl).getTitleView(0)
        // The first tab title is drawn in the accent colour, which marks it as selected.
        assertEquals(activity.getColor(R.color.accent), title.currentTextColor)
        // The common phrases are stored as one comma-separated string; 15 entries are expected,
        // starting with the given phrase.
        val phrases = SPStaticUtils.getString("common_phrases").split(",")
        assertEquals(listOf(15, "想脱单上欢恋，我俩要不聊一聊"), listOf(phrases.size, phrases[0]))
        // With an audio call open, the fate-matching tile only toasts "您正在通话中"; after hang-up the
        // same tap opens the dialog.
        ComponentUtils.get(IImService::class.java)!!.startSingleAudioCall(activity, "20001", false)
        activity.findViewById<View>(R.id.frame_fate_matching).performClick()
        assertEquals("您正在通话中", toastText())
        RongCallClient.getInstance().hangUpCall()
        activity.findViewById<View>(R.id.frame_fate_matching).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // Confirming with ll_confirm dismisses the dialog.
        dialog.findViewById<View>(R.id.ll_confirm).performClick()
        assertFalse(dialog.isShowing)
    }

    /** HF-02, HF-04, HF-05, HF-07, HF-08, HF-09: a woman's home shows its prompt, icons and free video tip; banners open their pages. */
    @Test
    @Config(qualifiers = "w360dp-h1200dp")
    fun homeShowsAWomansEntries() {
        val me = signIn("38013", sex = 2)
        me.profile["avatar"] = "/avatar/38013.png"  // a finished task whose reward waits
        // Notifications are turned off so the home shows its notify prompt rl_msg_notify_p.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        // Setting both ends of the valentine window to today makes iv_valentines_day show; finally
        // puts back the fixed window.
        server.home.valentineFrom = MonthDay.now()
        server.home.valentineTo = MonthDay.now()
        val activity = try {
            openMain().also { main ->
                val shown = listOf(R.id.rl_msg_notify_p, R.id.iv_valentines_day, R.id.iv_task_red_pack)
                TestSupport.waitUntil { shown.all { main.findViewById<View>(it).isShown } }
                // The free video tip sits on the random-match button, which the home keeps hidden.
                TestSupport.waitUntil { main.findViewById<View>(R.id.tv_free_video).visibility == View.VISIBLE }
            }
        } finally {
            server.home.valentineFrom = MonthDay.of(2, 7)
            server.home.valentineTo = MonthDay.of(2, 14)
        }
        // Closing the prompt hides it and stores check_notify_win, which lets the prompt stay
        // closed.
        activity.findViewById<View>(R.id.iv_msg_notify_close).performClick()
        assertFalse(activity.findViewById<View>(R.id.rl_msg_notify_p).isShown)
        assertTrue(SPStaticUtils.getBoolean("check_notify_win"))
        activity.findViewById<View>(R.id.iv_rank_list).performClick()
        // This toast is a plain one, so its text is read directly instead of through toastText.
        assertEquals("请求地址为空", ShadowToast.getTextOfLatestToast())
        val banner = activity.findViewById<Banner<*, *>>(R.id.banner)
        // Wait for both banners to load before clicking, since the pager's first child exists only
        // once data is set.
        TestSupport.waitUntil { banner.realCount == 2 }
        (banner.viewPager2.getChildAt(0) as RecyclerView).getChildAt(0).performClick()
        val page = shadowOf(activity).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, page.component!!.className)
        // The started page's title picks the expected path, so the check holds whichever of the
        // two banners is at position 0.
        val links = mapOf("新人福利" to "/activity/new_user", "完成真人认证，获得更多曝光" to "/activity/certify")
        assertEquals(server.baseUrl + links[page.getStringExtra("title")], page.getStringExtra("url"))
    }

    /** HF-09: returning to the home tab finds a newer version and, with storage allowed, opens its download. */
    @Test
    fun homeOffersTheNewerVersion() {
        signIn("38014", sex = 1)
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val activity = openMain()
        // The newer version is published after the home has loaded, so only returning to the home
        // tab (tab 3, then tab 0) can find it.
        server.version = "9.9.9"
        try {
            val bar = activity.findViewById<LinearLayout>(R.id.ll_main_tabs)
            TestSupport.waitUntil { activity.findViewById<View>(R.id.rv_recommend) != null }
            bar.getChildAt(3).performClick()
            bar.getChildAt(0).performClick()
            // peekNextStartedActivity waits without consuming, so the next line can still take the
            // ACTION_VIEW intent and check its download URL.
            TestSupport.waitUntil { shadowOf(app).peekNextStartedActivity()?.action == Intent.ACTION_VIEW }
            assertEquals("${server.baseUrl}/download/app.apk", shadowOf(app).nextStartedActivity.dataString)
        } finally {
            // Restored in finally so later tests see the backend's normal VERSION.
            server.version = BackendServer.VERSION
        }
    }

    /** LS-12, HF-10: the install trace is ready as the login opens; a new user's home shows the award and opens customer service. */
    @Test
    fun newUserIsAwardedAndWelcomed() {
        val login = TestSupport.launch()
        // The install trace must have logged under ShareTrace by the time the login screen is up.
        assertTrue(ShadowLog.getLogsForTag("ShareTrace").isNotEmpty())
        TestSupport.requestCode(login, "13822220001")
        TestSupport.typeCode(login, server.smsCodes["13822220001"]!!)
        TestSupport.waitUntil { shadowOf(login).peekNextStartedActivity() != null }
        // MainActivity is built with the intent the login screen started, so it gets whatever
        // extras the login passed.
        val activity = Robolectric.buildActivity(MainActivity::class.java, shadowOf(login).nextStartedActivity).setup().get()
        TestSupport.waitUntil { TestSupport.findText(activity.window.decorView, "新用户注册") != null }
        // After the award text appears, the home has already opened a conversation with the
        // backend's system user.
        val chat = shadowOf(activity).nextStartedActivity
        assertEquals(ConversationActivity::class.java.name, chat.component!!.className)
        assertEquals(BackendServer.SYSTEM_USER_ID, chat.getStringExtra("targetId"))
    }

    /** AD-09: a card opens the profile; 搭讪 greets and becomes 私聊, which opens the chat; a call starts once the price is covered. */
    @Test
    @Config(qualifiers = "w360dp-h1200dp")
    fun recommendCardsGreetChatAndCall() {
        signIn("38015", sex = 1, diamonds = 500)
        val activity = openMain()
        TestSupport.waitUntil { (activity.findViewById<RecyclerView>(R.id.rv_recommend)?.childCount ?: 0) >= 3 }
        val list = activity.findViewById<RecyclerView>(R.id.rv_recommend)
        // Looks up the view at position 0 again on each call, so it follows any rebind after the
        // greeting changes the card.
        val card = { list.layoutManager!!.findViewByPosition(0)!! }
        assertEquals("晴天", card().findViewById<TextView>(R.id.tv_name).text.toString())
        card().performClick()
        val profile = shadowOf(activity).nextStartedActivity
        assertEquals(listOf(PersonalDetailActivity_::class.java.name, "20002"), listOf(profile.component!!.className, profile.getStringExtra("targetId")))
        card().findViewById<View>(R.id.ll_greet).performClick()
        // The greet button's label turns to 私聊 once the greeting is done; the next tap on the same
        // button opens the chat instead of greeting again.
        TestSupport.waitUntil { card().findViewById<TextView>(R.id.tv_llgreet).text.toString() == "私聊" }
        card().findViewById<View>(R.id.ll_greet).performClick()
        val chat = shadowOf(activity).nextStartedActivity
        assertEquals(listOf(ConversationActivity::class.java.name, "20002"), listOf(chat.component!!.className, chat.getStringExtra("targetId")))
        (list.adapter as RecommendAdapter).itemClickListener!!.onVideoClick(1)
        TestSupport.waitUntil { RongCallClient.getInstance().callSession != null }
        val session = RongCallClient.getInstance().callSession
        assertEquals(listOf("20001", RongCallCommon.CallMediaType.VIDEO), listOf(session.targetId, session.mediaType))
        // Hangs up so the open session does not reach later tests.
        RongCallClient.getInstance().hangUpCall()
    }

    /** AD-09: a card recycled for another user shows only that user's badge, marital, height and occupation labels. */
    @Test
    fun recycledCardShowsOnlyItsUsersLabels() {
        // Three users bound in turn to one view holder show that each bind hides the labels left
        // by the one before.
        val users = listOf("""{"sex":1,"is_high_quality":true,"marital_status":0}""", """{"sex":2,"height":"165","occupation":"教师"}""",
            """{"sex":1,"marital_status":1}""").map { Gson().fromJson(it, ClientBean::class.java) }
        val app = RuntimeEnvironment.getApplication()
        val adapter = RecommendAdapter(app, users.toMutableList())
        val card = adapter.onCreateViewHolder(FrameLayout(app), 0)
        val labels = listOf(R.id.iv_high_quality, R.id.tv_marital_status, R.id.tv_height, R.id.tv_occupation)
        val shown = { labels.filter { card.itemView.findViewById<View>(it).visibility == View.VISIBLE } }
        adapter.onBindViewHolder(card, 0)
        adapter.onBindViewHolder(card, 1)
        // After the first user, the second bind must drop the high-quality badge and marital label
        // and show only height and occupation.
        assertEquals(listOf(R.id.tv_height, R.id.tv_occupation), shown())
        adapter.onBindViewHolder(card, 2)
        // The third user shows none of the four labels, even though it has a marital status.
        assertEquals(emptyList<Int>(), shown())
    }

    /** HN-01: a white-listed woman's home tab has the 优质 page: the recommend cards, which open a profile. */
    @Test
    @Config(qualifiers = "w360dp-h1200dp")
    fun excellentPageShowsTheRecommendCards() {
        signIn("38019", sex = 2).profile["is_white_female"] = true
        // The white-female flag is set on the backend after sign-in, so the user info is reloaded
        // and awaited before the home is opened.
        loginService.getUserInfo()
        TestSupport.waitUntil { loginService.isWhiteFemale() }
        val activity = openMain()
        // Only then does the home's pager have two pages; page 1 is the 优质 page with the recommend
        // cards.
        TestSupport.waitUntil { activity.findViewById<ViewPager>(R.id.vp_msg)?.adapter?.count == 2 }
        activity.findViewById<ViewPager>(R.id.vp_msg).currentItem = 1
        val root = activity.window.decorView
        TestSupport.tapItem(root, "阿杰")
        val profile = shadowOf(activity).nextStartedActivity
        assertEquals(listOf(PersonalDetailActivity_::class.java.name, "20004"), listOf(profile.component!!.className, profile.getStringExtra("targetId")))
    }

    /** AD-09: a greeting the diamonds do not cover offers recharge (the pay popup); a woman without an approved greeting is asked to set one. */
    @Test
    @Config(qualifiers = "w360dp-h1200dp")
    fun greetingNeedsDiamondsAndAGreeting() {
        // The first pass (sex 1, no diamonds) must hit the pay popup; the second (sex 2) has no
        // approved greeting and must get the toast asserted after the loop.
        for ((id, sex) in listOf("38016" to 1, "38017" to 2)) {
            signIn(id, sex, realPeople = true)
            val activity = openMain()
            // realPeople lets the certify check pass, but its status loads asynchronously, so the
            // wait covers both it and the cards.
            TestSupport.waitUntil { checkService.checkRealCertify() && (activity.findViewById<RecyclerView>(R.id.rv_recommend)?.childCount ?: 0) > 0 }
            TestSupport.pause()
            activity.findViewById<RecyclerView>(R.id.rv_recommend).getChildAt(0).findViewById<View>(R.id.ll_greet).performClick()
            if (sex == 1) {
                val screen = activity.window.decorView as ViewGroup
                // Counts PayPopup views attached straight to the decor view; after a pause exactly
                // one must remain, so one greeting opens one popup.
                val payPopups = { (0 until screen.childCount).count { screen.getChildAt(it) is PayPopup } }
                TestSupport.waitUntil { payPopups() > 0 }
                TestSupport.pause()
                assertEquals(1, payPopups())
                TestSupport.tap(screen, "去充值")
                assertEquals(ChargeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
            }
        }
        TestSupport.waitUntil { ShadowToast.getTextOfLatestToast() == "请设置招呼语" }
    }

    /** NP-01: the nearby list opens in the home tab's content with its presenter attached. */
    @Test
    @Config(qualifiers = "w360dp-h1200dp")
    fun nearbyListAttachesItsPresenter() {
        signIn("38018", sex = 1)
        val activity = openMain()
        TestSupport.waitUntil { activity.findViewById<View>(R.id.flContent) != null }
        val nearby = ComponentUtils.get(IRouterService::class.java)!!.routeToPath(activity, "ui/nearby/list") as NearbyFragment
        // commitNow attaches the fragment synchronously, so its view and presenter exist for the
        // assertions that follow.
        activity.supportFragmentManager.beginTransaction().replace(R.id.flContent, nearby).commitNow()
        assertTrue(nearby.requireView().isShown)
        // The presenter's view reference must resolve to this very fragment, which shows the
        // presenter was attached to it.
        assertSame(nearby, (nearby.nearbyPresenter as BasePresenter<*>).view.get())
    }
}
