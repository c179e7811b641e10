/*
 * Shows the user's earnings screen (balance, today's and blocked amounts, a two-month total) and
 * controls the withdrawal flow. The injected presenter is bound in onCreate and released in
 * onDestroy. initView requests settings, certification status and card data. onResume reloads the
 * balance and two-month figure under a loading indicator. Results come back through the
 * IIncomeInfoActivity callbacks, which store values in fields that the click handlers read later.
 * webType is set just before getUserSettings, so the shared onUserSettingsResponse knows which web
 * page to open.
 */
package com.milavia.huanlian.view.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.SPStaticUtils
import com.milavia.huanlian.view.popup.NotGreetPopup
import com.beltavik.base.mvp.PortalActivity
import com.beltavik.base.mvp.fragment.BaseMainFragment
import com.beltavik.interfaces.beans.base.PortalMenuItem
import com.beltavik.interfaces.beans.laixin.BonusBean
import com.beltavik.interfaces.beans.laixin.CertifyStatusBean
import com.beltavik.interfaces.beans.laixin.DeptBean
import com.beltavik.interfaces.beans.laixin.SettingsResponse
import com.beltavik.interfaces.beans.laixin.Withdraw
import com.beltavik.interfaces.beans.laixin.WithdrawCardBean
import com.beltavik.interfaces.presenter.IIncomeInfoPresenter
import com.beltavik.interfaces.router.IRouterService
import com.beltavik.interfaces.service.ICheckService
import com.beltavik.interfaces.service.ILoginService
import com.beltavik.interfaces.view.IIncomeInfoActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.beltavik.base.utils.ClickGuard
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EActivity
import org.androidannotations.annotations.ViewById
import org.apache.log4j.Logger
import com.lxj.xpopup.XPopup
import javax.inject.Inject

/**
 * 收益详情
 */
@EActivity(resName = "activity_income_info2")
open class IncomeInfoActivity : PortalActivity(), IIncomeInfoActivity {

    companion object {
        /**
         * EARNING and SHARE are the two values given to webType. onUserSettingsResponse opens the
         * earnings-instructions URL for EARNING and the token-bearing invitation URL for any other
         * value.
         */
        private const val EARNING = 1
        private const val SHARE: Int = 0
        private val logger = Logger.getLogger(IncomeInfoActivity::class.java)
    }

    /**
     * Starts at 0, the same value as SHARE.
     */
    private var webType = 0
    private var withdraw: Withdraw? = null
    /**
     * This is assigned only in onStatusChanged. Until a status response arrives it is null:
     * withdrawal then opens the ID card certification, and alipaySet does nothing.
     */
    private var certifyStatus: CertifyStatusBean? = null
    /**
     * Both withdrawalFee and rate stay 0 until onSettingsResponse receives a settings object that
     * carries a rate block.
     */
    private var withdrawalFee = 0f
    /**
     * Starts at 1, so a withdrawal that passes every certification step shows the dispute dialog
     * until a successful onResponseWithdraw replaces this value.
     */
    private var isWithdrawRestriction = 1

    private var alipay: String? = ""
    private var bankcard: String? = ""
    private var hasBindBankcard: Boolean = false
    /**
     * Stays false until onCardInformation receives a non-null card; while false, withdrawal always
     * routes to ID card certification first.
     */
    private var idCardVerify: Boolean = false

    private var name = ""
    private var alipayAccount = ""
    private var phone = ""
    private var nameId = ""
    private var invitationUrl: String = ""

    @ViewById(resName = "tv_title_content")
    lateinit var mTvTitleContent: TextView

    @ViewById(resName = "ll_back")
    lateinit var ll_back: LinearLayout

    @ViewById(resName = "ll_refresh")
    lateinit var llRefresh: LinearLayout

    @ViewById(resName = "tv_title_right")
    lateinit var tv_title_right: TextView

    @ViewById(resName = "tv_last_value")
    lateinit var tv_last_value: TextView

    @ViewById(resName = "tv_gift_value")
    lateinit var tv_gift_value: TextView

    @ViewById(resName = "tv_chat_value")
    lateinit var tv_chat_value: TextView

    @ViewById(resName = "tv_freeze_value")
    lateinit var tv_freeze_value: TextView

    @ViewById(resName = "tv_withdrawn")
    lateinit var tv_withdrawn: TextView

    @ViewById(resName = "rl_withdrawn")
    lateinit var rl_withdrawn: RelativeLayout

    @ViewById(resName = "srl_income_info")
    lateinit var srl_income_info: SmartRefreshLayout

    @ViewById(resName = "tv_real_freeze_value")
    lateinit var tv_real_freeze_value: TextView

    @Inject
    lateinit var incomePresenter: IIncomeInfoPresenter

    @Inject
    lateinit var checkService: ICheckService

    @Inject
    lateinit var routerService: IRouterService

    @Inject
    lateinit var loginService: ILoginService

    @ViewById(resName = "tv_real_freeze_text")
    lateinit var tv_real_freeze_text: TextView

    @ViewById(resName = "cl_real_freeze")
    lateinit var cl_real_freeze: ConstraintLayout

    @ViewById(resName = "tv_freeze")
    lateinit var tvFreeze: TextView

    @ViewById(resName = "tv_red_historical_withdrawal")
    lateinit var tvRedHistoricalWithdrawal: TextView

    @ViewById(resName = "tv_historical_withdrawal")
    lateinit var tvHistoricalWithdrawal: TextView
    private var rate: Float = 0f

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Gives the presenter this activity as the view that receives its callbacks; onDestroy
        // undoes this.
        incomePresenter.onCreate(this)
    }

    @AfterViews
    fun initView() {
        ll_back.setOnClickListener { finish() }

        cl_real_freeze.setOnClickListener {
            routerService.routeToPath(this, "ui/list/freeze_record")
        }
        mTvTitleContent.visibility = View.VISIBLE
        mTvTitleContent.text = "我的收益"
        tv_title_right.visibility = View.VISIBLE
        tv_title_right.text = "说明"

        // webType must be set before the request, because the response handler reads it to pick
        // the earnings-instructions URL.
        tv_title_right.setOnClickListener {
            webType = EARNING
            incomePresenter.getUserSettings()
        }

        // Pull-to-refresh reloads the balance, settings and certification status; the spinner is
        // ended by finishRefresh in onResponseWithdraw.
        srl_income_info.setOnRefreshListener {
            incomePresenter.requestWithdraw()
            incomePresenter.requestSetting()
            incomePresenter.getCertifyStatus()
        }

        // A sex value of 2 labels the frozen amount as crystals; every other value labels it as
        // gold coins.
        if (loginService.sex == 2) {
            tv_real_freeze_text.text = "冻结水晶"
        } else {
            tv_real_freeze_text.text = "冻结金币"
        }
        incomePresenter.requestSetting()
        incomePresenter.getCertifyStatus()
        incomePresenter.getCardInformation()

        // The red marker flag is stored under a key prefixed with the user id, so each account
        // keeps its own. An absent key reads as false, which shows the marker.
        if (SPStaticUtils.getBoolean(loginService.getUserId().toString() + "IncomeInfoActivity_ll_settlement_details")) {
            tvFreeze.visibility= View.GONE
        } else {
            tvFreeze.visibility= View.VISIBLE
        }

        if (SPStaticUtils.getBoolean(loginService.getUserId().toString() + "IncomeInfoActivity_ll_withdrawal_details")) {
            tvRedHistoricalWithdrawal.visibility= View.GONE
        } else {
            tvRedHistoricalWithdrawal.visibility= View.VISIBLE
        }

    }

    override fun onResume() {
        super.onResume()
        // The loading indicator is closed by onResponseWithdraw, which calls stopLoading on both
        // success and failure.
        startLoading("刷新中，请稍后")
        incomePresenter.requestWithdraw()
        incomePresenter.requestTwoMonthDiamond()
    }

    override fun onDestroy() {
        super.onDestroy()
        incomePresenter.onDestroy(this)
    }

    /**
     * 打开收益明细列表
     */
    private fun checkDept(dept: Int, title: String) {
        routerService.routeToPath(
            this,
            "ui/income/list/detail",
            mapOf("type" to dept, "title" to title)
        )
    }

    @Click(resName = ["ll_refresh"])
    fun refresh() {
        incomePresenter.requestWithdraw()
        // The indicator started here is closed by the same stopLoading in onResponseWithdraw.
        startLoading("刷新中，请稍后")

    }

    /** 我要兑换水晶 */
    @Click(resName = ["ll_exchange"])
    fun exchange() {
        routerService.routeToPath(this, "ui/income/exchange_crystal")
    }

    /** 结算明细 */
    @Click(resName = ["ll_settlement_details"])
    fun settlementDetails() {
        routerService.routeToPath(this, "ui/earning/detail")
        // The marker is hidden at once and the flag is saved, so initView keeps it hidden on later
        // visits by this user.
        tvFreeze.visibility= View.GONE

        SPStaticUtils.put(loginService.getUserId().toString() + "IncomeInfoActivity_ll_settlement_details",true)
    }

    /** 提现明细 */
    @Click(resName = ["ll_withdrawal_details"])
    fun withdrawalDetails() {
    }

    /** 绑定支付宝 */
    @Click(resName = ["ll_alipay_set"])
    fun alipaySet() {
        // Without Alipay installed, the user is only offered the download page, and no
        // certification check runs.
        val installApp = ClickGuard.isAlipayInstalled(this)
        if (!installApp) {
            installAlipayOrWeChat(0, "是否下载并安装支付宝?");
        } else {

            if (!checkService.checkRealCertify()) {
                return
            }
            // Only statuses -1 and 2 open the Alipay binding page; 0, 1, or a status not yet
            // loaded (null) do nothing.
            when (certifyStatus?.alipay) {
                -1, 2 -> routerService.routeToPath(this, "ui/alipay/certify")
            }
        }

    }

    /** 邀请有奖 */
    @Click(resName = ["ll_invite_prize"])
    fun invitePrize() {
        // Taps within 1000 ms of the last one are ignored. SHARE makes the settings response build
        // the invitation URL.
        if (ClickGuard.isFastClick(1000)) return; webType = SHARE
        incomePresenter.getUserSettings()
    }

    /** 保存提现费率、兑换比例和提现方式开关 */
    override fun onSettingsResponse(success: Boolean, response: SettingsResponse?, message: String) {
        if (success) {
            // When the response has no rate block, the Alipay and bank card switches are not read
            // either, so they keep their previous values.
            if (response?.rate != null) {
                this.withdrawalFee = response.rate.withdrawalFee
                this.rate = response.rate.rateOfCrystalToRMB
                alipay = response.isEnableAlipayWithdraw
                bankcard = response.isEnableBankcardWithdraw
            }
        }
    }

    /** 获取用户认证状态 */
    override fun onStatusChanged(certifyStatusBean: CertifyStatusBean) {
        // The stored status is what withdrawal and alipaySet check for id_card and alipay.
        certifyStatus = certifyStatusBean
        when (certifyStatusBean.alipay) {
            0 -> {
            }
            1 -> {
            }
            -1 -> {
            }
            2 -> {
            }
        }
    }

    override fun onResponseWithdraw(success: Boolean, withdraw: Withdraw?, message: String) {
        // The refresh spinner and loading indicator are ended before success is checked, so a
        // failed request does not leave either running.
        srl_income_info.finishRefresh()
        stopLoading()
        if (success) {
            this.withdraw = withdraw
            // Values are formatted to two decimals, e.g. a crystalCount of 3.1 shows as "3.10".
            val valueStr: String = String.format("%.2f", withdraw!!.crystalCount)
            tv_last_value.text = valueStr
            val valueFreeze: String = String.format("%.2f", withdraw.todayCrystalCount)
            tv_freeze_value.text = valueFreeze
            // This flag decides, at the last step of withdrawal, whether the withdrawal page
            // opens.
            isWithdrawRestriction = withdraw.isWithdrawRestriction
            // A withdrawn amount of 0 or less leaves the row and its text unchanged from earlier
            // responses.
            if (withdraw.withdrawn > 0f) {
                rl_withdrawn.visibility = View.GONE
                tv_withdrawn.text = "提现中：${withdraw.withdrawn}"
            }

            val realFreezeValueStr: String = String.format("%.2f", withdraw.blockedBalance)
            tv_real_freeze_value.text = realFreezeValueStr
        }
    }

    override fun onGiftResponse(success: String, giftList: List<DeptBean>) {
    }

    override fun onChatResponse(deptList: List<DeptBean>) {
    }

    override fun onBonusResponse(list: List<BonusBean>) {}

    override fun onTwoMonthDiamond(value: Double) {
        // Double.toString is used here rather than two-decimal formatting, so 150 shows as
        // "150.0".
        tvHistoricalWithdrawal.text =  value.toString()

    }

    override fun showUnreadMsgCount(mainFragment: BaseMainFragment, unreadCount: Int) {}
    override fun showTitle(title: String) {}
    override fun onMoreBonusResponse(datas: List<BonusBean>) {}
    override fun onMoreGiftResponse(success: String, datas: List<DeptBean>) {}
    override fun onMoreChatResponse(datas: List<DeptBean>) {}

    /** 请求菜单 */
    override fun createPortalMenu() {}

    override fun onPortletMenuItemClick(
        item: MenuItem,
        portletName: String,
        portalMenuItem: PortalMenuItem
    ) {
        // Menu id 6 does the same as the title's right button, opening the earnings instructions;
        // other ids are ignored.
        when (portalMenuItem.menuId) {
            6 -> {
                webType = EARNING
                incomePresenter.getUserSettings()
            }
            else -> {}
        }
    }

    /** 网络状态 */
    override fun isShowNetWorkAppMsg(isShow: Boolean) {}

    private fun installAlipayOrWeChat(type: Int, title: String?) {
        // Cancel does nothing. "Install now" opens the Alipay site for type 0 or the WeChat site
        // for type 1 through an ACTION_VIEW intent. This screen only passes 0.
        XPopup.Builder(this)
            .asConfirm("温馨提示", title, "取消", "立即安装", {
                    val intent = Intent(Intent.ACTION_VIEW)
                    when (type) {
                        0 -> intent.setData(Uri.parse("https://m.alipay.com"))
                        1 -> intent.setData(Uri.parse("https://weixin.qq.com"))
                    }
                    startActivity(intent)
                }, {}, false)
            .show()
    }

    @Click(resName = ["tv_withdrawal"])
    fun withdrawal() {
        // The checks run in order: general certification, ID card flag from card data, id_card
        // status, Alipay status, then the restriction flag. Each failing step sends the user to
        // its own screen and returns.
        if (ClickGuard.isFastClick(1000)) return
        if (!checkService.checkIncomeInfoRealCertify()) {
            XPopup.Builder(this@IncomeInfoActivity).asCustom(
                NotGreetPopup(
                    this,
                    "完成认证后可正常使用更多功能"
                ) { isConfirm: Boolean ->
                    if (isConfirm) {
                        // The isFastClick guard keeps a double tap on confirm from opening the
                        // certification page twice.
                        if (!ClickGuard.isFastClick()) {
                            routerService.routeToPath(this, "ui/info/certify")
                        }
                    }
                }).show()
            return
        }
        //先进身份证
        if (!idCardVerify) {
            routerService.routeToActivityForResult(this, "ui/idcard/certify", 2)
            showToast("应相关法律法规要求,提现需要上传身份证照片")
            return
        }

        // Any id_card value other than 1, including a status that has not arrived yet, reopens ID
        // card certification with request code 2.
        when (certifyStatus?.id_card) {
            1 -> {
            }
            else -> {
                routerService.routeToActivityForResult(this, "ui/idcard/certify", 2)
                return
            }
        }
        when {
            // Any Alipay status other than 1, null included, shows the toast and opens the binding
            // page. If Alipay is missing, the install prompt is shown as well.
            certifyStatus?.alipay != 1 -> {
                if (!ClickGuard.isAlipayInstalled(this)) {
                    installAlipayOrWeChat(0, "是否下载并安装支付宝?");
                }
                showToast("请绑定支付宝")
                routerService.routeToPath(this, "ui/alipay/certify")
                return
            }
        }
        // With a value of 1, a dialog with empty button actions is shown; any other value opens
        // the withdrawal page.
        if (isWithdrawRestriction == 1) {
            XPopup.Builder(this).asConfirm(
                "温馨提示",
                "你的收益存在争议，\n暂不能提现，请联系小秘书。",
                "",
                "我知道了",
                {

                },
                {

                },
                true
            ).show()
        } else {
            routerService.routeToPath(this, "ui/mine/withdrawal")
        }
    }

    override fun onCardInformation(withdrawcard: WithdrawCardBean?) {
        // A null card leaves all earlier values as they were, including idCardVerify.
        if (withdrawcard != null) {
            this.name = withdrawcard.name
            this.nameId = withdrawcard.cardNo
            this.alipayAccount = withdrawcard.alipayAccount
            this.phone = withdrawcard.phone
            this.idCardVerify = withdrawcard.idCardVerify
            this.hasBindBankcard = withdrawcard.hasBindBankcard
        }
    }

    override fun onUserSettingsResponse(
        success: Boolean,
        response: SettingsResponse?,
        message: String
    ) {
        if (!success) {
            showToast(message)
        } else {
            // With EARNING, the URL may be null if the response is null. Otherwise the token is
            // appended as a query, e.g. an invitationUrl of "a/b" with token "t1" gives
            // "a/b?token=t1". A missing invitationUrl yields just "?token=t1".
            val url = if (webType == EARNING) {
                response?.earningsInstructionsUrl
            } else {
                "${response?.invitationUrl ?: ""}?token=${loginService.token}"
            }
            // The web page opens with type 1 and an empty title, whichever URL was chosen.
            routerService.routeToPath(
                this,
                "/ui/webview",
                mapOf("type" to 1, "title" to "", "url" to url))
        }
    }
}
