/*
 * Checks the income screen reached from the mine tab: its figures, the freeze-record screen, the
 * pages it opens and the withdrawal flow. Each test seeds the in-process backend (punishments,
 * withdrawals, certification) before signing in through MineFlow and following the activities it
 * starts. Assertions wait with TestSupport.waitUntil for the asynchronous loads, then compare
 * texts, toasts, started intents and the backend's ledgers and payees after a withdrawal.
 */
package com.milavia.huanlian

import android.content.pm.PackageInfo
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import backend.mine
import com.milavia.huanlian.view.activity.CertifyActivity_
import com.milavia.huanlian.view.activity.IncomeInfoActivity_
import com.milavia.huanlian.view.activity.LoginSwipeActivity_
import com.beltavik.base.mvp.ComponentUtils
import com.beltavik.interfaces.router.RouterPath
import com.beltavik.interfaces.service.ILoginService
import com.milavia.huanlian.view.activity.FreezeRecordActivity
import com.milavia.huanlian.view.activity.MainActivity
import com.milavia.huanlian.view.activity.MineWithdrawalActivity
import com.milavia.huanlian.view.activity.WebViewActivity
import io.rong.callkit.R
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
import java.time.LocalDate
import java.util.concurrent.CopyOnWriteArrayList

/** The income screen (ui/income/list), its freeze records and the withdraw popup, opened from the mine tab. */
@RunWith(RobolectricTestRunner::class)
class IncomeTest {

    @get:Rule val settle = TestSupport.Settle()

    /**
     * JUnit builds a new instance for each test, so a backend is started for each test method.
     */
    private val server = TestSupport.startBackend()

    /** A woman with crystals, signed in, on her income screen (the mine tab's coins row). */
    private fun openIncome(id: String, certify: Map<String, Int>) = MineFlow.run {
        // The wallet holds no diamonds and 300 crystals for today, the figure the income screen is
        // expected to show as 300.00.
        signIn(id, mapOf("nickname" to "小兰", "sex" to 2, "wallet" to mapOf("diamondCount" to 0, "todayCrystalCount" to 300)), certify)
        tap(openMine().second, R.id.rl_my_diamonds)
        // Returns what MineFlow.follow gives for the income activity; callers use get() for the
        // activity and pause().resume() to reload it.
        follow(IncomeInfoActivity_::class.java)
    }

    private fun text(root: View, id: Int) = root.findViewById<TextView>(id).text.toString()

    /** An open punishment record of this type (8 freezes duration crystals, 7 restricts withdrawals). */
    private fun punish(id: String, type: Int, duration: String, reason: String) {
        // getOrPut creates the user's record list on first use, so several punishments for one id
        // pile up in one list.
        server.mine.punishments.getOrPut(id) { CopyOnWriteArrayList() }.add(mapOf(
            "duration" to duration, "reason" to reason, "punish_remark" to "冻结${duration}水晶", "createdAt" to "2024-05-01T10:00:00Z",
            "time_limit" to "2099-01-01 00:00", "type" to type, "status" to 0
        ))
    }

    /** II-01 to II-06, AD-03: the figures, the frozen records (a record shows its details), the pages it opens. */
    @Test
    fun incomeShowsTheFigures() {
        punish("33001", 8, "120", "诱导消费")
        // One withdrawal three days ago (80) and one three months ago (50); the historical figure
        // is expected to show only 80.0.
        server.mine.withdrawals["33001"] = CopyOnWriteArrayList(listOf(LocalDate.now().minusDays(3) to 80f, LocalDate.now().minusMonths(3) to 50f))
        // Captured before the screen opens, so it collects the unmapped routes the taps below try,
        // checked in order later.
        val routes = MineFlow.unmappedRoutes()
        val screen = openIncome("33001", mapOf("real_people" to 1)).get().window.decorView
        TestSupport.waitUntil { text(screen, R.id.tv_real_freeze_value) == "120.00" && text(screen, R.id.tv_historical_withdrawal) == "80.0" }
        // Both the remaining value and the freeze value read 300.00 from the 300 crystals.
        assertEquals(listOf("300.00", "300.00", "冻结水晶"), listOf(R.id.tv_last_value, R.id.tv_freeze_value, R.id.tv_real_freeze_text).map { text(screen, it) })

        MineFlow.tap(screen, R.id.cl_real_freeze)
        val records = MineFlow.follow(FreezeRecordActivity::class.java).get().window.decorView
        MineFlow.tap(records, R.id.rl_view)
        // The remark built in punish for a duration of 120 reads "冻结120水晶"; it must appear twice
        // once the details are open.
        TestSupport.waitUntil { TestSupport.visibleTexts(records).count { it == "冻结120水晶" } == 2 }
        assertTrue(TestSupport.visibleTexts(records).containsAll(listOf("诱导消费", "未解除", "结束时间：2099-01-01 00:00", "我知道了")))

        MineFlow.tap(screen, R.id.ll_exchange)
        MineFlow.tap(screen, R.id.ll_settlement_details)
        // The exchange and settlement-details taps go to routes with no screen mapped, so they are
        // only recorded, in tap order.
        assertEquals(listOf("ui/income/exchange_crystal", "ui/earning/detail"), routes)
        assertFalse(screen.findViewById<View>(R.id.tv_freeze).isShown)
        MineFlow.tap(screen, R.id.tv_title_right)
        assertEquals(server.baseUrl + "/pages/earnings", MineFlow.follow(WebViewActivity::class.java).get().intent.getStringExtra("url"))
        MineFlow.tap(screen, R.id.ll_invite_prize)
        val token = server.accounts.getValue("33001").token
        // The invite page gets the account's session token in its query.
        assertEquals(server.baseUrl + "/pages/invite?token=$token", MineFlow.follow(WebViewActivity::class.java).get().intent.getStringExtra("url"))
        MineFlow.tap(screen, R.id.ll_alipay_set)
        // No payment app is installed yet, so binding asks whether to download and install it.
        TestSupport.waitUntil { TestSupport.findText(screen, "是否下载并安装支付宝?") != null }

        // With Alipay there and no certification status (its request failed), binding opens nothing.
        shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(PackageInfo().apply { packageName = "com.eg.android.AlipayGphone" })
        server.accounts.getValue("33001").token = ""
        // A fresh income screen is built so it loads its certification status under the changed
        // token.
        val unknown = Robolectric.buildActivity(IncomeInfoActivity_::class.java).setup().get().window.decorView
        MineFlow.tap(unknown, R.id.ll_alipay_set)
        // MineFlow.started() returns null here: no activity was started by the tap.
        assertEquals(null, MineFlow.started())
    }

    /** II-07, WD-01, WD-02: the popup previews the money; the backend takes or refuses the withdrawal, the wallet follows. */
    @Test
    fun withdrawalIsAskedOfTheBackend() {
        val income = openIncome("33002", mapOf("real_people" to 1, "id_card" to 1, "alipay" to 1))
        val screen = income.get().window.decorView
        TestSupport.waitUntil { text(screen, R.id.tv_last_value) == "300.00" }
        MineFlow.tap(screen, R.id.tv_withdrawal)
        val withdrawal = MineFlow.follow(MineWithdrawalActivity::class.java).get()
        val popup = withdrawal.window.decorView
        // The popup's amount field is shown only after the balance loads, so the wait must come
        // before reading its hint.
        TestSupport.waitUntil { popup.findViewById<EditText>(R.id.et_content)?.isShown == true }
        val amount = popup.findViewById<EditText>(R.id.et_content)
        assertEquals("300.00", amount.hint.toString())
        amount.setText("500")
        // An amount above the 300-crystal balance is cut back to the balance.
        assertEquals("300.0", amount.text.toString())
        amount.setText("100")
        // For 100 crystals the preview text gives 10.00 as the money and 0.50 as the fee.
        assertEquals("你提现的水晶为10.00元，其中手续费为0.50元。此信息仅供参考，具体金额以实际到账为主。", text(popup, R.id.tv_tishi))
        TestSupport.tap(popup, "确认提现")
        // Without a payee the first confirm is refused with a toast and the popup stays open.
        TestSupport.waitUntil { MineFlow.toast() == "请先绑定银行卡" && amount.isShown }
        TestSupport.tap(popup, "支付宝")
        TestSupport.tap(popup, "使用上次信息")
        // No payee has been saved before, so reusing the last details finds nothing.
        assertEquals("未找到上次信息", MineFlow.toast())
        for ((field, value) in listOf(R.id.et_alipay_phone to "13600030002", R.id.et_alipay_number to "xiaolan@example.com",
                R.id.et_alipay_name to "李兰", R.id.et_alipay_name_id to "110101199001011234")) {
            popup.findViewById<EditText>(field).setText(value)
        }
        TestSupport.tap(popup, "确认提现")
        // With the fields filled the backend takes the request and the withdrawal activity
        // finishes.
        TestSupport.waitUntil { withdrawal.isFinishing }
        assertEquals("提现申请已提交", MineFlow.toast())
        // The backend moves the 100 crystals into withdrawing and stores the payee's name and
        // account.
        assertEquals(100f, server.mine.ledgers.getValue("33002").withdrawing)
        assertEquals(listOf("李兰", "xiaolan@example.com"), listOf("name", "account").map { server.mine.payees.getValue("33002")[it] })
        // Pausing and resuming the income screen reloads it, so the historical figure picks up the
        // new 100.0.
        income.pause().resume()
        TestSupport.waitUntil { text(screen, R.id.tv_historical_withdrawal) == "100.0" }
    }

    /** II-07, CA-08: a certification passed while the app was open is asked for again; the certify screen it opens can log out. */
    @Test
    fun withdrawalWaitsForTheCertification() {
        MineFlow.signIn("33003", mapOf("nickname" to "小琴", "sex" to 2))
        val (main, page) = MineFlow.openMine()
        // Certification is passed on the backend after the mine tab is already open, so the app
        // still holds the old status.
        server.accounts.getValue("33003").certify["real_people"] = 1
        val tabs = main.findViewById<LinearLayout>(R.id.ll_main_tabs)
        tabs.getChildAt(0).performClick()
        // Switching to tab 0 and back to the mine tab, whose index comes from TAB_PATHS, refreshes
        // the mine page before the diamonds row is tapped.
        tabs.getChildAt(MainActivity.TAB_PATHS.indexOf(RouterPath.LAIXIN.MAIN_MINE)).performClick()
        TestSupport.pause()
        MineFlow.tap(page, R.id.rl_my_diamonds)
        val screen = MineFlow.follow(IncomeInfoActivity_::class.java).get().window.decorView
        TestSupport.waitUntil { text(screen, R.id.tv_last_value) == "0.00" }
        MineFlow.tap(screen, R.id.tv_withdrawal)
        // Even with the certification passed on the backend, the withdrawal is refused with a
        // prompt to certify.
        TestSupport.waitUntil { TestSupport.findText(screen, "完成认证后可正常使用更多功能") != null }
        TestSupport.tap(screen, "确定")
        val certify = MineFlow.follow(CertifyActivity_::class.java).get().window.decorView
        MineFlow.tap(certify, R.id.bt_logout)
        // Logging out from the certify screen ends the session and starts the login swipe screen.
        assertFalse(ComponentUtils.get(ILoginService::class.java)!!.isLoggedIn())
        assertEquals(LoginSwipeActivity_::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className)
    }

    /** II-07: earnings under dispute (an open restriction) are not paid out. */
    @Test
    fun disputedEarningsStay() {
        // A type-7 record, the restriction the punish helper describes, is open with no duration.
        punish("33004", 7, "0", "收益异常")
        val screen = openIncome("33004", mapOf("real_people" to 1, "id_card" to 1, "alipay" to 1)).get().window.decorView
        TestSupport.waitUntil { text(screen, R.id.tv_last_value) == "300.00" }
        MineFlow.tap(screen, R.id.tv_withdrawal)
        TestSupport.waitUntil { TestSupport.findText(screen, "你的收益存在争议，\n暂不能提现，请联系小秘书。") != null }
        // The dispute message is shown in place of the withdrawal screen, and no activity is
        // started.
        assertEquals(null, MineFlow.started())
    }
}
