/*
 * Tests the partner profile screen and the screens it leads to: album, photo preview, chat, video
 * call, report and dislike, moments and the voice signature. A partner's page is reached the way a
 * user reaches it: startConversation opens the chat, the data card in the chat starts the profile,
 * and show builds it and keeps its controller in shown for later lifecycle steps. Sign-in counts
 * as done only once the IM client reports the new user id. Outcomes are read from the backend's
 * profiles and setting collections, from the IM client's conversations and from toasts. Helpers
 * wait on list child counts and on toasts, because every answer arrives asynchronously.
 */
package com.milavia.huanlian

import android.Manifest
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import backend.profiles
import backend.setting
import com.beltavik.base.utils.EventBus
import com.milavia.huanlian.view.activity.PhotoPreviewActivity
import com.beltavik.base.mvp.ComponentUtils
import com.beltavik.base.utils.ImageLoader
import com.beltavik.interfaces.presenter.ILoginCodePresenter
import com.beltavik.interfaces.router.RouterPath
import com.beltavik.interfaces.service.IImService
import com.milavia.huanlian.view.activity.AlbumActivity
import com.milavia.huanlian.view.activity.ConversationActivity
import com.milavia.huanlian.view.activity.MainActivity
import com.milavia.huanlian.view.activity.PersonalDetailActivity_
import com.milavia.huanlian.view.popup.PermissionDisabledPopup
import io.rong.callkit.R
import io.rong.calllib.RongCallClient
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.message.TextMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import com.previewlibrary.GPreviewActivity
import com.previewlibrary.loader.MySimpleTarget
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
class ProfileTest {

    @get:Rule val settle = TestSupport.Settle()

    /**
     * Runs once per test instance; tests seed the returned server through its profiles and setting
     * extensions.
     */
    private val server = TestSupport.startBackend()
    /**
     * A getter, so the application is read again on every use.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** A man with these diamonds, signed in through the app's own login presenter. */
    private fun signIn(id: String, diamonds: Int = 0): BackendServer.Account {
        // sex 1 makes every signed-in user here a man; the wallet's diamondCount sets the balance
        // that greeting, commenting and calling draw on.
        val account = member(id, mapOf("nickname" to "用户$id", "sex" to 1, "wallet" to mapOf("diamondCount" to diamonds)))
        server.smsCodes[account.phone] = "1234"
        ComponentUtils.get(ILoginCodePresenter::class.java)!!.login(account.phone, "1234", null, null)
        // Waits on the IM client and not the login service, so the chat opened next already knows
        // who the user is.
        TestSupport.waitUntil { RongIMClient.getInstance().currentUserId == id }
        return account
    }

    /**
     * The phone is "1360011" plus the id's last four digits, for example 38101 becomes
     * 13600118101. Registering replaces any account already stored under that id.
     */
    private fun member(id: String, profile: Map<String, Any?>) = BackendServer.Account(id, "1360011" + id.takeLast(4)).also {
        it.profile.putAll(profile)
        server.accounts[id] = it
    }

    /** CC-03: the partner's page, opened from the chat's data card. */
    private fun openFromChat(targetId: String): PersonalDetailActivity_ {
        // startConversation starts the chat from the application context, so its intent is read
        // from the application's shadow.
        ComponentUtils.get(IImService::class.java)!!.startConversation(app, targetId)
        val chat = Robolectric.buildActivity(ConversationActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val list = chat.findViewById<RecyclerView>(R.id.rc_message_list)
        // The card heads the list; the chat's earlier messages (other tests') may have pushed it out of sight.
        TestSupport.waitUntil { list.scrollToPosition(0); chat.findViewById<View>(R.id.ll_data_card)?.isShown == true }
        val card = chat.findViewById<View>(R.id.ll_data_card)
        card.performClick()
        // The card starts the profile from the chat activity, so that activity's shadow holds the
        // intent.
        return show(shadowOf(chat).nextStartedActivity)
    }

    /**
     * Set only by show; using it before a page is shown throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var shown: ActivityController<PersonalDetailActivity_>

    private fun show(intent: Intent): PersonalDetailActivity_ {
        // Fails at once if the intent is for any screen other than the profile page.
        assertEquals(PersonalDetailActivity_::class.java.name, intent.component!!.className)
        shown = Robolectric.buildActivity(PersonalDetailActivity_::class.java, intent).setup()
        // Returns only once clientBean is set, so callers can read the loaded user straight away.
        return shown.get().also { page -> TestSupport.waitUntil { page.clientBean != null } }
    }

    /** A user's tap, past the click guards. */
    private fun tap(find: () -> View) {
        TestSupport.pause()
        TestSupport.click(find)
    }

    /** The user's pull up at the end of the page. */
    private fun pullUp(page: PersonalDetailActivity_) {
        // Scrolls to the bottom first so that the refresh layout treats the drag as a pull at the
        // end of the page.
        val scroll = page.findViewById<NestedScrollView>(R.id.nsv)
        scroll.scrollTo(0, scroll.getChildAt(0).height)
        val refresh = page.findViewById<View>(R.id.srl_moment)
        // MotionEvent.obtain takes down time 0, the current event time, the action, x 100, the
        // given y and meta state 0.
        val touch = { action: Int, y: Float -> refresh.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 100f, y, 0)) }
        // Down at y 600, then fifteen moves of 30 each end at 600 - 450 = 150, where the finger
        // lifts: a 450-pixel drag upward.
        touch(MotionEvent.ACTION_DOWN, 600f)
        (1..15).forEach { touch(MotionEvent.ACTION_MOVE, 600f - it * 30) }
        touch(MotionEvent.ACTION_UP, 150f)
    }

    /** Waits for a toast with text: a plain one, or one with its own view (ToastUtils). */
    private fun toast(text: String) = TestSupport.waitUntil {
        val found = ArrayList<View>()
        // findViewsWithText matches any view whose text contains the given text, ignoring case, so
        // the exact comparison below filters out partial matches.
        ShadowToast.getLatestToast()?.view?.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT)
        ShadowToast.getTextOfLatestToast() == text || found.any { (it as TextView).text.toString() == text }
    }

    /**
     * childCount counts the laid-out rows, not the adapter's items, so the wait ends only when
     * that many rows are attached.
     */
    private fun rows(page: PersonalDetailActivity_, list: Int, count: Int): RecyclerView =
        page.findViewById<RecyclerView>(list).also { TestSupport.waitUntil { it.childCount == count } }

    private fun conversation(targetId: String): Conversation? {
        var found: Conversation? = null
        var answered = false
        // Turns the callback API into a blocking call. A successful answer may carry null, which
        // is returned as null; onError leaves answered false, so only a successful answer ends the
        // wait.
        RongIMClient.getInstance().getConversation(Conversation.ConversationType.PRIVATE, targetId,
            object : RongIMClient.ResultCallback<Conversation>() {
                override fun onSuccess(t: Conversation?) {
                    found = t
                    answered = true
                }

                override fun onError(errorCode: RongIMClient.ErrorCode) {}
            })
        TestSupport.waitUntil { answered }
        return found
    }

    /** The text last sent in the chat with targetId. */
    private fun lastText(targetId: String) = (conversation(targetId)?.latestMessage as? TextMessage)?.content

    /** PD-01, PD-02: a partner's page shows the profile, album, moments and videos; pulling up loads more moments. */
    @Test
    fun partnerPageShowsProfileAndMoments() {
        val me = signIn("38101")
        // The two album paths produce the two album rows waited for below.
        val her = member("38102", mapOf("nickname" to "小美", "sex" to 2, "age" to 25, "current_city" to "杭州", "height" to "165cm",
            "has_house" to true, "has_car" to true, "albums" to listOf("/album/38102/1.jpg", "/album/38102/2.jpg")))
        (1..12).forEach { server.profiles.moments.add(mapOf("id" to "p$it", "user_id" to her.id, "content" to "第${it}条",
            "images" to emptyList<String>(), "video" to "", "createdAt" to "2024-06-$it")) }
        // A single short video, so the video list below holds one row.
        server.profiles.videos.add(mapOf("id" to "pv1", "user_id" to her.id, "url" to "/video/38102/1.mp4", "status" to 1))
        val page = openFromChat(her.id)
        val root = page.window.decorView
        rows(page, R.id.rv_album, 2)
        // The user, the profile and the moments are separate answers: wait for all of them.
        val shown = listOf("小美", "25岁", "杭州", "165cm", "有房", "有车", "搭讪", "关注")
        // The user, the profile and the first page of moments arrive separately; the first page
        // holds 10 of the 12 moments.
        TestSupport.waitUntil { shown.all { TestSupport.findText(root, it) != null } && page.momentList.size == 10 }
        // Opening the partner's page records a visit from the user to her on the backend.
        assertTrue(server.setting.visits.any { it.from == me.id && it.to == her.id })

        // The pull loads the remaining 2 moments, taking the list from 10 to 12.
        pullUp(page)
        TestSupport.waitUntil { page.momentList.size == 12 }
        // The appended moments keep their order, so the last one is the twelfth.
        assertEquals("第12条", page.momentList.last().content)
        rows(page, R.id.rv_short_video, 1)
        assertTrue(page.findViewById<View>(R.id.rl_short_video).isShown)
    }

    /** PD-06, PD-12, PD-10: follow, greet, and once greeted a remark name. */
    @Test
    fun followGreetAndRemark() {
        val me = signIn("38201", diamonds = 100)
        val page = openFromChat("20001")
        // Following shows up on the backend as a like relation from the user to the partner.
        tap { page.findViewById(R.id.iv_like) }
        TestSupport.waitUntil { server.setting.likes.any { it.from == me.id && it.to == "20001" } }
        // Clears earlier toasts so the toast helper cannot match an older one.
        ShadowToast.reset()
        tap { page.findViewById(R.id.ll_sms_contact) }
        toast("打招呼成功")
        // After a greeting, the button's label changes to the private-chat wording.
        assertEquals("私聊", page.findViewById<TextView>(R.id.tv_sms_love).text.toString())

        // Back on the page, the greeted pair may set a remark name.
        shown.pause().resume()
        val remark = page.findViewById<TextView>(R.id.tv_remarks_name)
        TestSupport.waitUntil { remark.isShown }
        tap { remark }
        TestSupport.waitUntil { TestSupport.findText(page.window.decorView, "备注") != null }
        page.window.decorView.findViewById<EditText>(R.id.et_input).setText("雨")
        TestSupport.tap(page.window.decorView, "确定")
        // The page shows the remark inside parentheses.
        TestSupport.waitUntil { remark.text.toString() == "(雨)" }
        // The backend keys remarks as the user's id, then ">", then the partner's id.
        assertEquals("雨", server.profiles.remarks["${me.id}>20001"])
    }

    /** PD-11: the video call needs the diamonds for a minute; short, the pay popup opens instead. */
    @Test
    fun videoCallChecksTheBalance() {
        val me = signIn("38301")
        val payPopups = ArrayList<Boolean>()
        // observeForever collects events without a lifecycle owner, so every pay-popup request is
        // recorded.
        EventBus.get<Boolean>("key_show_pay_popup").observeForever(Observer { payPopups.add(it) })
        val page = openFromChat("20001")
        // With no diamonds, the call only asks for the pay popup, and no call session is created.
        tap { page.findViewById(R.id.iv_video_contact) }
        TestSupport.waitUntil { payPopups.isNotEmpty() }
        assertNull(RongCallClient.getInstance().callSession)

        // The balance is raised on the backend only; the next tap must read it fresh to start the
        // call.
        me.profile["wallet"] = mapOf("diamondCount" to 500)
        tap { page.findViewById(R.id.linear_tong_hua) }
        TestSupport.waitUntil { RongCallClient.getInstance().callSession != null }
        assertEquals("20001", RongCallClient.getInstance().callSession.targetId)
        // Hangs up so the call session does not outlive the test.
        RongCallClient.getInstance().hangUpCall()
    }

    /** PD-13: a report is submitted; a dislike blacklists the partner and removes the chat, and can be taken back. */
    @Test
    fun reportAndDislike() {
        val me = signIn("38401")
        // Sending a message first creates the conversation that the dislike is expected to remove.
        ComponentUtils.get(IImService::class.java)!!.sendMessage("20003", "你好")
        TestSupport.waitUntil { conversation("20003") != null }
        val page = openFromChat("20003")
        val root = page.window.decorView
        tap { page.findViewById(R.id.iv_operation) }
        TestSupport.tap(root, "举报")
        TestSupport.waitUntil { root.findViewById<View>(R.id.et_upload_content) != null }
        root.findViewById<EditText>(R.id.et_upload_content).setText("头像不是本人")
        TestSupport.tap(root, "提交")
        toast("提交成功")
        // single() also fails the test unless the user filed exactly one report.
        assertEquals("头像不是本人", server.profiles.reports.single { it["reporter"] == me.id }["content"])

        tap { page.findViewById(R.id.iv_operation) }
        TestSupport.tap(root, "不喜欢")
        TestSupport.tap(root, "确定")
        toast("你已不喜欢对方")
        // The blacklist key is the user's id, then ">", then the partner's id.
        assertTrue("${me.id}>20003" in server.profiles.blacklist)
        // The dislike deletes the IM conversation as well, which is what the wait checks.
        TestSupport.waitUntil { conversation("20003") == null }

        tap { page.findViewById(R.id.iv_operation) }
        TestSupport.tap(root, "移除不喜欢")
        toast("移除成功")
        assertTrue("${me.id}>20003" !in server.profiles.blacklist)
    }

    /** PL-03, PL-04, PD-14, PD-15: a moment's like (once, then refused; nobody followed) and comment, sent to the author as a message. */
    @Test
    fun momentLikeAndComment() {
        // The balance starts at 30, and the assertion further down expects 10 after the like and
        // the comment.
        val me = signIn("38501", diamonds = 30)
        val page = openFromChat("20002")
        val moments = rows(page, R.id.rv_moment, 2)
        ShadowToast.reset()
        tap { moments.getChildAt(0).findViewById(R.id.gpl_container_likejj) }
        toast("点赞成功")
        val moment = page.momentList[0]
        // The backend keys likes as the user's id, then ">", then the moment's id.
        TestSupport.waitUntil { "${me.id}>${moment.id}" in server.profiles.likes }
        assertEquals("1", moments.getChildAt(0).findViewById<TextView>(R.id.tv_moment_like_count).text.toString())
        tap { moments.getChildAt(0).findViewById(R.id.gpl_container_likejj) }
        // A second like on the same moment is refused with this toast.
        toast("该动态已点过赞了")
        TestSupport.pause()
        // Liking a moment adds no follow relation for the user.
        assertFalse(server.setting.likes.any { it.from == me.id })

        tap { moments.getChildAt(0).findViewById(R.id.ll_moment_comment) }
        val root = page.window.decorView
        TestSupport.waitUntil { root.findViewById<View>(R.id.et_comment) != null }
        root.findViewById<EditText>(R.id.et_comment).setText("真好看")
        tap { root.findViewById(R.id.tv_comment_send) }
        // The comment is posted to the backend and also sent to the author as an IM text, which
        // becomes the chat's latest message.
        TestSupport.waitUntil { lastText("20002") == "真好看" }
        assertEquals("真好看", server.profiles.comments.single { it["user_id"] == me.id }["content"])
        assertEquals(10.0, ((me.profile["wallet"] as Map<*, *>)["diamondCount"] as Number).toDouble(), 0.0)

        // The short video's like goes through its own listener.
        ShadowToast.reset()
        val videos = rows(page, R.id.rv_short_video, 1)
        tap { videos.getChildAt(0).findViewById(R.id.gpl_container_likejj) }
        toast("点赞成功")
        // The short video's like is keyed by the video's id, taken from videostList.
        assertTrue("${me.id}>${page.videostList[0].id}" in server.profiles.likes)
    }

    /** PL-04, PD-14: a comment past 40 characters, on a moment or a short video, is posted and messaged cut to its first 40. */
    @Test
    fun overlongCommentsAreCut() {
        val me = signIn("38502", diamonds = 100)
        val page = openFromChat("20002")
        val root = page.window.decorView
        // 45 characters, five more than the limit checked below.
        val text = "好".repeat(45)
        val mine = { server.profiles.comments.filter { it["user_id"] == me.id }.map { it["content"] } }
        // Comments first on the moment list (2 rows), then on the video list (1 row); after step
        // i, the backend must hold i + 1 comments from the user.
        listOf(R.id.rv_moment to 2, R.id.rv_short_video to 1).forEachIndexed { i, (list, count) ->
            tap { rows(page, list, count).getChildAt(0).findViewById(R.id.ll_moment_comment) }
            TestSupport.waitUntil { root.findViewById<View>(R.id.et_comment) != null }
            root.findViewById<EditText>(R.id.et_comment).setText(text)
            tap { root.findViewById(R.id.tv_comment_send) }
            TestSupport.waitUntil { mine().size == i + 1 }
        }
        // Both comments are stored cut to their first 40 characters.
        assertEquals(listOf(text.take(40), text.take(40)), mine())
        // The message sent to the author is cut the same way.
        assertEquals(text.take(40), lastText("20002"))
    }

    /** PD-03: the preview's GIF loader answers its page without an image view too. */
    @Test
    fun gifLoaderAnswersWithoutAView() {
        signIn("38503")
        val page = openFromChat("20002")
        // commitNow attaches the fragment synchronously, so it is attached before the loader uses
        // it.
        val fragment = Fragment().also { page.supportFragmentManager.beginTransaction().add(it, "gif").commitNow() }
        var answered = false
        // Passes null as the image view; either callback counts as an answer.
        ImageLoader().displayGifImage(fragment, server.baseUrl + "/moment/20002/1.gif", null, object : MySimpleTarget {
            override fun onResourceReady() { answered = true }
            override fun onLoadFailed(errorDrawable: Drawable?) { answered = true }
        })
        TestSupport.waitUntil { answered }
    }

    /** PD-08: a partner's WeChat is offered for exchange in the private chat. */
    @Test
    fun wechatExchangeOpensTheChat() {
        signIn("38601")
        // certify is changed after registration; the account object stored by member is the one
        // changed, so the backend sees the WeChat certification.
        member("38602", mapOf("nickname" to "小雪", "sex" to 2)).certify["wechat"] = 1
        val page = openFromChat("38602")
        TestSupport.waitUntil { page.findViewById<View>(R.id.linear_tong_hua).visibility == View.INVISIBLE }
        tap { page.findViewById(R.id.ll_wechat) }
        TestSupport.tap(page.window.decorView, "去私聊")
        // The chat is started through the application, so its intent is read from the
        // application's shadow.
        val chat = shadowOf(app).nextStartedActivity
        assertEquals(ConversationActivity::class.java.name, chat.component!!.className)
        assertEquals("38602", chat.getStringExtra("targetId"))
    }

    /** PD-07: a partner's voice plays with a countdown that ends with it; one's own recording needs the microphone. */
    @Test
    fun voiceSignature() {
        signIn("38701")
        val voice = "http://127.0.0.1/voice/38702.mp3"
        // Registers the voice URL with ShadowMediaPlayer so that it can be prepared and played,
        // declaring 600,000 ms of media.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice), ShadowMediaPlayer.MediaInfo(600_000, 0))
        member("38702", mapOf("nickname" to "小云", "sex" to 2, "voice" to voice, "voice_duration" to 3))
        val page = openFromChat("38702")
        val label = page.findViewById<TextView>(R.id.tv_audio)
        // The label passes "2s" and then ends on "3s", the stored voice_duration of 3.
        TestSupport.waitUntil { label.text.toString() == "2s" }
        TestSupport.waitUntil { label.text.toString() == "3s" }

        // On one's own page the recorder asks for the microphone; a refusal offers the settings.
        val mine = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Clicks the mine tab's button, found by its path's index in TAB_PATHS.
        mine.findViewById<LinearLayout>(R.id.ll_main_tabs).getChildAt(MainActivity.TAB_PATHS.indexOf(RouterPath.LAIXIN.MAIN_MINE)).performClick()
        TestSupport.waitUntil { mine.supportFragmentManager.findFragmentByTag(RouterPath.LAIXIN.MAIN_MINE)?.isVisible == true }
        // The mine tab's own avatar: the home tab's cards have avatars of the same id.
        tap { mine.supportFragmentManager.findFragmentByTag(RouterPath.LAIXIN.MAIN_MINE)!!.requireView().findViewById<ImageView>(R.id.iv_avatar) }
        // The mine tab's avatar starts the user's own profile page.
        val own = show(shadowOf(mine).nextStartedActivity)
        // The edit-info button shows only on one's own page.
        assertEquals(View.VISIBLE, own.findViewById<View>(R.id.tv_edit_info).visibility)
        tap { own.findViewById(R.id.tv_audio) }
        // Tapping the recorder asks for the microphone permission.
        assertTrue(Manifest.permission.RECORD_AUDIO in shadowOf(own).lastRequestedPermission.requestedPermissions)
        // -1 is PackageManager.PERMISSION_DENIED; the refusal must add a PermissionDisabledPopup
        // as a direct child of the decor view.
        own.onRequestPermissionsResult(0, arrayOf(Manifest.permission.RECORD_AUDIO), intArrayOf(-1))
        val decor = own.window.decorView as ViewGroup
        TestSupport.waitUntil { (0 until decor.childCount).any { decor.getChildAt(it) is PermissionDisabledPopup } }
        // Granted, the recorder opens.
        val routes = MineFlow.unmappedRoutes()
        // 0 is PERMISSION_GRANTED; the grant asks the router for the voice-signature route, which
        // the collector attached on the line above records.
        own.onRequestPermissionsResult(0, arrayOf(Manifest.permission.RECORD_AUDIO), intArrayOf(0))
        assertEquals(listOf("ui/voice/signature"), routes)
    }

    /** PD-03, PD-04, AD-06, PP-01..04, UT-02: the album opens the preview, where a photo is liked, greeted and commented on. */
    @Test
    fun albumPreviewLikeGreetAndComment() {
        val me = signIn("38801", diamonds = 100)
        val page = openFromChat("20003")
        // A thumbnail opens the photo's preview alone; 更多 opens the album.
        val thumbs = rows(page, R.id.rv_album, 3)
        tap { thumbs.getChildAt(1).findViewById(R.id.iv_thumb_image) }
        assertEquals(GPreviewActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
        // The thumbnail started exactly one activity, the preview, so the queue is now empty.
        assertNull(shadowOf(page).nextStartedActivity)
        tap { page.findViewById(R.id.tv_album_more) }
        val albumIntent = shadowOf(page).nextStartedActivity
        assertEquals(listOf(AlbumActivity::class.java.name, "20003"), listOf(albumIntent.component!!.className, albumIntent.getStringExtra("targetId")))

        val album = Robolectric.buildActivity(AlbumActivity::class.java, albumIntent).setup().get()
        // The album's list is the first child of the content view.
        val grid = album.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as RecyclerView
        TestSupport.waitUntil { grid.childCount == 3 }
        tap { grid.getChildAt(1).findViewById(R.id.iv_photo) }
        val previewIntent = shadowOf(album).nextStartedActivity
        assertEquals(PhotoPreviewActivity::class.java.name, previewIntent.component!!.className)
        assertEquals(1, previewIntent.getStringArrayListExtra("preview_urls")!!.size)  // the tapped photo alone
        val preview = Robolectric.buildActivity(PhotoPreviewActivity::class.java, previewIntent).setup().get()
        val root = preview.window.decorView
        TestSupport.waitUntil { preview.findViewById<View>(R.id.ll_bottom_view).isShown }
        // The partner has not been greeted yet, so the button shows the greeting wording.
        assertEquals("搭讪", preview.findViewById<TextView>(R.id.tv_sms).text.toString())

        ShadowToast.reset()
        tap { preview.findViewById(R.id.ll_like) }
        toast("点赞成功")
        // The photo's like is stored under the user's id, then ">", then the photo's id.
        assertTrue("${me.id}>20003-1" in server.profiles.likes)
        tap { grid.getChildAt(1).findViewById(R.id.iv_photo) }
        // Opening the preview again passes hasLiked as true.
        assertTrue(shadowOf(album).nextStartedActivity.getBooleanExtra("hasLiked", false))

        tap { preview.findViewById(R.id.ll_contact) }
        toast("打招呼成功")
        assertEquals("私聊", preview.findViewById<TextView>(R.id.tv_sms).text.toString())

        tap { preview.findViewById(R.id.rl_comment) }
        TestSupport.waitUntil { root.findViewById<View>(R.id.et_comment) != null }
        root.findViewById<EditText>(R.id.et_comment).setText("这张好看")
        tap { root.findViewById(R.id.tv_comment_send) }
        TestSupport.waitUntil { lastText("20003") == "这张好看" }
        // The comment is stored against the photo's id.
        assertTrue(server.profiles.comments.any { it["id"] == "20003-1" && it["user_id"] == me.id })

        // A comment past 40 characters is cut to 40, posted and sent once.
        tap { preview.findViewById(R.id.rl_comment) }
        // Waits for isShown, because the earlier comment input can still be attached while hidden.
        TestSupport.waitUntil { root.findViewById<View>(R.id.et_comment)?.isShown == true }
        root.findViewById<EditText>(R.id.et_comment).setText("好".repeat(45))
        tap { root.findViewById(R.id.tv_comment_send) }
        TestSupport.waitUntil { lastText("20003") == "好".repeat(40) }
        // The cut comment is the last one stored on the backend.
        assertEquals("好".repeat(40), server.profiles.comments.last()["content"])
    }
}
