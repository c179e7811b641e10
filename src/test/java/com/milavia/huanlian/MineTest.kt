package com.milavia.huanlian

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import backend.BackendServer
import com.beltavik.base.mvp.ComponentUtils
import com.beltavik.interfaces.beans.laixin.AvatarFrameBean
import com.beltavik.interfaces.beans.laixin.CertifyStatusBean
import com.beltavik.interfaces.beans.laixin.MissionBean
import com.beltavik.interfaces.beans.laixin.SettingsResponse
import com.beltavik.interfaces.beans.laixin.TaskResponse
import com.beltavik.interfaces.beans.laixin.Withdraw
import com.beltavik.interfaces.presenter.ILoginCodePresenter
import com.beltavik.interfaces.presenter.IMinePresenter
import com.beltavik.interfaces.router.RouterPath
import com.beltavik.interfaces.service.ILoginService
import com.beltavik.interfaces.view.IMineFragment
import com.milavia.huanlian.view.activity.MainActivity
import com.milavia.huanlian.view.fragment.NewFriendFragment
import io.rong.callkit.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MineTest {

    private val server = TestSupport.startBackend()

    /** A member with this profile, signed in through the app's own login presenter. */
    private fun signIn(id: String, profile: Map<String, Any?>): BackendServer.Account {
        val account = BackendServer.Account(id, "1360003" + id.takeLast(4))
        account.profile.putAll(profile)
        server.accounts[id] = account
        server.smsCodes[account.phone] = "1234"
        ComponentUtils.get(ILoginCodePresenter::class.java)!!.login(account.phone, "1234", null, null)
        TestSupport.waitUntil { ComponentUtils.get(ILoginService::class.java)!!.getUserId() == id }
        return account
    }

    private fun openTab(path: String): Pair<MainActivity, View> {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<LinearLayout>(R.id.ll_main_tabs).getChildAt(MainActivity.TAB_PATHS.indexOf(path)).performClick()
        TestSupport.waitUntil { activity.supportFragmentManager.findFragmentByTag(path)?.isVisible == true }
        return activity to activity.supportFragmentManager.findFragmentByTag(path)!!.requireView()
    }

    /** The mine presenter of a screen that records what it hears. */
    private class Screen : IMineFragment {
        val presenter = ComponentUtils.get(IMinePresenter::class.java)!!.also { it.onCreate(this) }
        var withdraw: Withdraw? = null
        var tasks: TaskResponse? = null
        var invites: List<Float>? = null
        override fun showToast(message: String) {}
        override fun onSwitchTab() {}
        override fun onInfoUpdated() {}
        override fun onStatusChanged(status: CertifyStatusBean) {}
        override fun onResponseWithdraw(success: Boolean, withdraw: Withdraw?, message: String) { this.withdraw = withdraw }
        override fun onSettingsResponse(success: Boolean, response: SettingsResponse?, message: String) {}
        override fun onAvatarFrameResponse(frames: List<AvatarFrameBean>) {}
        override fun onMissionResponse(total: Int, coins: Int, missions: List<MissionBean>) {}
        override fun onTaskState(response: TaskResponse?) { tasks = response }
        override fun onShowMsgNotifyPermission(show: Boolean) {}
        override fun onDetailResponse(inviteTodayCoin: Int, inviteWithdrawLimit: Float, invitedCount: Float, invitedTodayCount: Float) {
            invites = listOf(inviteTodayCoin.toFloat(), inviteWithdrawLimit, invitedCount, invitedTodayCount)
        }
    }

    /** MF-01: the mine tab shows the signed-in user as the backend has them. */
    @Test
    fun mineTabShowsTheSignedInUser() {
        val account = signIn("30001", mapOf("nickname" to "阿明", "sex" to 1))
        val (_, page) = openTab(RouterPath.LAIXIN.MAIN_MINE)
        TestSupport.waitUntil { page.findViewById<TextView>(R.id.tv_nickname).text.toString() == "阿明" }
        assertEquals(account.profile["appcode"], page.findViewById<TextView>(R.id.tv_id).text.toString())
        assertTrue(page.findViewById<View>(R.id.linear_male).isShown)
    }

    /** FR-01, FR-02: the friend tab opens showing nothing; its friends icon shows the new-friend page. */
    @Test
    fun friendIconShowsTheNewFriendPage() {
        val (activity, page) = openTab(RouterPath.LAIXIN.MAIN_FRIEND)
        val container = page.findViewById<android.view.ViewGroup>(R.id.fl_container)
        assertEquals(0, container.childCount)
        page.findViewById<View>(R.id.iv_friend).performClick()
        TestSupport.waitUntil { container.childCount == 1 }
        val newFriend = activity.supportFragmentManager.fragments.filterIsInstance<NewFriendFragment>().single()
        assertTrue(newFriend.requireView().isShown && newFriend.requireView().parent == container)
    }

    /** The wallet shown is the latest withdraw answer's, not the one the user was loaded with. */
    @Test
    fun walletFollowsTheWithdrawInfo() {
        val account = signIn("30002", mapOf("nickname" to "阿强", "sex" to 2))
        val screen = Screen()
        account.profile["wallet"] = mapOf("diamondCount" to 88, "todayCrystalCount" to 100)
        screen.presenter.requestWithdraw()
        TestSupport.waitUntil { screen.withdraw != null }
        assertEquals(88f, screen.presenter.loadWallet())
    }
}
