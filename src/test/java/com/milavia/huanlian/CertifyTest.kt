/*
 * Robolectric tests that sign in, open the certification screen from the mine tab, and check each
 * row's label and where tapping it leads. openCertify builds the screen through MineFlow. The
 * first test changes the fake backend's certify states, then pauses and resumes the activity so
 * the screen loads them again. Meanwhile routes records, in tap order, the router paths that have
 * no screen behind them.
 */
package com.milavia.huanlian

import android.view.View
import android.widget.TextView
import com.milavia.huanlian.view.activity.CertifyActivity_
import io.rong.callkit.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The certification screen (ui/info/certify), opened from the mine tab. */
@RunWith(RobolectricTestRunner::class)
class CertifyTest {

    @get:Rule val settle = TestSupport.Settle()

    private val server = TestSupport.startBackend()

    private fun openCertify(id: String) = MineFlow.run {
        signIn(id, mapOf("nickname" to "阿亮", "sex" to 1))
        tap(openMine().second, R.id.rl_certify_male)
        follow(CertifyActivity_::class.java)
    }

    /** CA-01, CA-03 to CA-06: the labels follow the backend's states, and each row goes on by its state. */
    @Test
    fun rowsFollowTheStates() {
        // Taken before any tap so that it collects every route the taps send.
        val routes = MineFlow.unmappedRoutes()
        val controller = openCertify("32001")
        val screen = controller.get().window.decorView
        val labels = { ids: List<Int> -> ids.map { screen.findViewById<TextView>(it).text.toString() } }
        val rows = listOf(R.id.tv_phone, R.id.tv_wx, R.id.tv_bankcard, R.id.tv_id_card, R.id.tv_real_people, R.id.tv_alipay)
        TestSupport.waitUntil { labels(rows) == listOf("已绑定", "去绑定", "去绑定", "去认证", "去认证", "去认证") }
        assertFalse(screen.findViewById<View>(R.id.bt_logout).isShown)
        MineFlow.tap(screen, R.id.tv_bankcard)
        assertEquals("请先进行真人认证", MineFlow.toast())
        // Of these three rows, only the id card and real people rows record a route, since the
        // already bound phone row adds none.
        for (row in listOf(R.id.tv_phone, R.id.tv_id_card, R.id.tv_real_people)) MineFlow.tap(screen, row)
        assertEquals(listOf("ui/idcard/certify", "ui/real/certify"), routes)

        val me = server.accounts.getValue("32001")
        me.certify.putAll(mapOf("phone" to 2, "wechat" to 2, "real_people" to 1, "id_card" to 1, "alipay" to 0))
        controller.pause().resume()
        TestSupport.waitUntil { labels(rows) == listOf("去绑定", "去绑定", "去绑定", "已认证", "已认证", "审核中") }
        for (row in listOf(R.id.tv_bankcard, R.id.tv_phone)) MineFlow.tap(screen, row)
        me.certify["real_people"] = 2
        controller.pause().resume()
        TestSupport.waitUntil { labels(listOf(R.id.tv_real_people)) == listOf("不通过") }
        MineFlow.tap(screen, R.id.tv_real_people)
        // drop(2) skips the two routes checked earlier. In the new states the bank card and phone
        // rows now route, and real people in state 2 leads to the again path.
        assertEquals(listOf("ui/withdraw/bankcard", "ui/bind_phone", "ui/real/certify/again"), routes.drop(2))
    }

    /** CA-02, CA-07: binding WeChat first readies the WeChat service, then offers to install WeChat, as Alipay does. */
    @Test
    fun bindingNeedsTheApps() {
        val screen = openCertify("32002").get().window.decorView
        MineFlow.tap(screen, R.id.tv_wx)
        // The first tap on the WeChat row only shows the not-ready toast, and the second tap gets
        // as far as asking to install WeChat.
        assertEquals("微信初始化中，请稍后重试", MineFlow.toast())
        MineFlow.tap(screen, R.id.tv_wx)
        TestSupport.waitUntil { TestSupport.findText(screen, "是否下载并安装微信?") != null }
        TestSupport.tap(screen, "取消")
        MineFlow.tap(screen, R.id.tv_alipay)
        TestSupport.waitUntil { TestSupport.findText(screen, "是否下载并安装支付宝?") != null }
    }
}
