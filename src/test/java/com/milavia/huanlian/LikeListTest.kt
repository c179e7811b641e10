package com.milavia.huanlian

import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import backend.Relation
import backend.setting
import com.beltavik.base.utils.EventBus
import com.milavia.huanlian.service.CheckService
import com.milavia.huanlian.view.activity.ConversationActivity
import com.milavia.huanlian.view.activity.LikeListActivity
import com.milavia.huanlian.view.activity.PersonalDetailActivity_
import com.milavia.huanlian.view.fragment.ILikeFragment
import com.milavia.huanlian.view.fragment.LikeMeFragment
import com.milavia.huanlian.view.fragment.LookedMeFragment
import io.rong.callkit.R
import io.rong.calllib.RongCallClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LikeListTest {

    @get:Rule val settle = TestSupport.Settle()

    private val server = TestSupport.startBackend()

    /** Signs a man in with these diamonds and opens the like list that the mine tab's row rowId opens. */
    private fun openList(id: String, rowId: Int, diamonds: Int = 0): LikeListActivity {
        MineSteps.signIn(server, id, mapOf("nickname" to "阿$id", "sex" to 1, "wallet" to mapOf("diamondCount" to diamonds)))
        MineSteps.tap(MineSteps.openMine(), rowId)
        return MineSteps.opened(LikeListActivity::class.java)
    }

    /** The view of the host's shown page of this type. */
    private inline fun <reified T> page(host: LikeListActivity): View =
        host.supportFragmentManager.fragments.single { it is T && it.isVisible }.requireView()

    /** The started screen, once the app started one. */
    private fun started() = shadowOf(RuntimeEnvironment.getApplication()).let { app ->
        TestSupport.waitUntil { app.peekNextStartedActivity() != null }
        app.nextStartedActivity
    }

    /** MF-08, IL-01, IL-02, AD-05: my likes, newest first, then the page of those who like me; avatars open profiles. */
    @Test
    fun likesAndThoseWhoLikeMe() {
        server.setting.likes.addAll(listOf(Relation("32001", "20001", 1000), Relation("32001", "20002", 2000), Relation("20003", "32001")))
        for (i in 10..29) {
            server.accounts["320$i"] = BackendServer.Account("320$i", "1370000$i").apply { profile["nickname"] = "会员$i" }
            server.setting.likes.add(Relation("32001", "320$i", i.toLong()))
        }
        val host = openList("32001", R.id.ll_i_like)
        val likes = page<ILikeFragment>(host)
        TestSupport.waitUntil { TestSupport.findText(likes, "晴天") != null }
        val rows = likes.findViewById<RecyclerView>(R.id.rv_like)
        assertEquals(20, rows.adapter!!.itemCount)
        assertEquals("晴天", rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tv_nickname).text)
        // The next page, as a push on the list asks for it (the app's refresh layout has no footer view).
        host.supportFragmentManager.fragments.filterIsInstance<ILikeFragment>().single().likePresenter.getMoreLikeList("like", true)
        TestSupport.waitUntil { rows.adapter!!.itemCount == 22 }
        rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.iv_avatar).performClick()
        assertEquals("20002", started().getStringExtra("targetId"))

        TestSupport.tap(host.window.decorView, "喜欢我的")
        val likeMe = page<LikeMeFragment>(host)
        TestSupport.waitUntil { TestSupport.findText(likeMe, "安然") != null }
        (TestSupport.findText(likeMe, "安然")!!.parent as View).performClick()
        val profile = started()
        assertEquals(listOf(PersonalDetailActivity_::class.java.name, "20003"), listOf(profile.component!!.className, profile.getStringExtra("targetId")))
    }

    /** MF-08: the mutual likes show first from their row; the other tab lists who looked at me, each once. */
    @Test
    fun mutualLikesAndVisitors() {
        server.setting.likes.addAll(listOf(Relation("32002", "20001"), Relation("20001", "32002"), Relation("32002", "20002")))
        server.setting.visits.addAll(listOf(Relation("20003", "32002"), Relation("20003", "32002")))
        val host = openList("32002", R.id.ll_like_each_other)
        val both = page<LikeMeFragment>(host)
        TestSupport.waitUntil { TestSupport.findText(both, "小雨") != null }
        assertEquals(1, both.findViewById<RecyclerView>(R.id.rv_like).adapter!!.itemCount)
        TestSupport.tap(host.window.decorView, "看过我的")
        val visitors = page<LookedMeFragment>(host)
        TestSupport.waitUntil { TestSupport.findText(visitors, "安然") != null }
        assertEquals(1, visitors.findViewById<RecyclerView>(R.id.rv_like).adapter!!.itemCount)
    }

    /** IL-03: a video call needs the diamonds for her price: short, the pay event; enough, the call starts. */
    @Test
    fun videoCallFromMyLikes() {
        // A woman of this test's own, so the unanswered call's note lands in no other test's chat.
        server.accounts["32090"] = BackendServer.Account("32090", "13700032090").apply { profile.putAll(mapOf("nickname" to "小芳", "sex" to 2)) }
        server.setting.likes.add(Relation("32003", "32090"))
        var payEvents = 0
        val payPopup = Observer<Boolean> { payEvents++ }
        EventBus.get(CheckService.KEY_SHOW_PAY_POPUP, Boolean::class.java).observeForever(payPopup)
        val host = openList("32003", R.id.ll_i_like)
        TestSupport.tap(page<ILikeFragment>(host), "视频")
        TestSupport.waitUntil { payEvents == 1 }
        assertNull(RongCallClient.getInstance().callSession)
        EventBus.get(CheckService.KEY_SHOW_PAY_POPUP, Boolean::class.java).removeObserver(payPopup)

        server.setting.likes.add(Relation("32004", "32090"))
        val rich = openList("32004", R.id.ll_i_like, diamonds = 500)
        TestSupport.tap(page<ILikeFragment>(rich), "视频")
        TestSupport.waitUntil { RongCallClient.getInstance().callSession != null }
        assertEquals("32090", RongCallClient.getInstance().callSession.targetId)
        RongCallClient.getInstance().hangUpCall()
    }

    /** IL-04, IL-05: greeting pays her price and the row turns to a chat; the message button opens the chat. */
    @Test
    fun greetAndMessageFromMyLikes() {
        server.setting.likes.add(Relation("32005", "20001"))
        val host = openList("32005", R.id.ll_i_like, diamonds = 100)
        val likes = page<ILikeFragment>(host)
        TestSupport.tap(likes, "搭讪")
        TestSupport.waitUntil { ShadowToast.getTextOfLatestToast() == "打招呼成功" }
        TestSupport.waitUntil { TestSupport.findText(likes, "私聊") != null }
        assertEquals(80.0, ((server.accounts["32005"]!!.profile["wallet"] as Map<*, *>)["diamondCount"] as Number).toDouble(), 0.0)
        TestSupport.tap(likes, "私信")
        val chat = started()
        assertEquals(listOf(ConversationActivity::class.java.name, "20001"), listOf(chat.component!!.className, chat.getStringExtra("targetId")))
    }
}
