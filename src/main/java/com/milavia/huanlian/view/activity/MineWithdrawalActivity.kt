/*
 * Sends three presenter requests at once (wallet, settings, payee card) and stores each answer in
 * a field. Every callback then calls open, which builds the withdraw popup only when all three
 * have arrived. The popup is given the presenter, so the withdrawal is submitted from it and its
 * outcome returns through onWithdrawn.
 */
package com.milavia.huanlian.view.activity

import android.os.Bundle
import com.beltavik.interfaces.beans.laixin.BonusBean
import com.beltavik.interfaces.beans.laixin.CertifyStatusBean
import com.beltavik.interfaces.beans.laixin.DeptBean
import com.beltavik.interfaces.beans.laixin.SettingsResponse
import com.beltavik.interfaces.beans.laixin.Withdraw
import com.beltavik.interfaces.beans.laixin.WithdrawCardBean
import com.beltavik.interfaces.presenter.IWithdrawPresenter
import com.beltavik.interfaces.view.IWithdrawActivity
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.milavia.huanlian.view.popup.WithdrawPopup
import io.rong.callkit.R
import javax.inject.Inject

/**
 * ui/mine/withdrawal and ui/laixin/withdraw: the withdraw popup over a titled screen, opened once
 * the wallet (the crystals free to withdraw), the settings (rate, fee, ways) and the last payee
 * have arrived. A taken withdrawal ends the screen; a refused one shows the popup again.
 */
class MineWithdrawalActivity : TitledActivity(), IWithdrawActivity {

    @Inject
    lateinit var withdrawPresenter: IWithdrawPresenter

    /**
     * Null until the wallet answer brings a bean; a null bean keeps the popup from opening.
     */
    private var withdraw: Withdraw? = null
    private var settings: SettingsResponse? = null
    /**
     * May stay null after the answer arrives; cardArrived separates "no payee on file" from "not
     * answered yet".
     */
    private var card: WithdrawCardBean? = null
    private var cardArrived = false
    /**
     * Non-null once opened, which stops a later callback from opening a second popup.
     */
    private var popup: BasePopupView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitledContent(0, getString(R.string.withdraw_title))
        withdrawPresenter.onCreate(this)
        withdrawPresenter.requestWithdraw()
        withdrawPresenter.requestSetting()
        withdrawPresenter.getCardInformation()
    }

    override fun onDestroy() {
        withdrawPresenter.onDestroy(this)
        super.onDestroy()
    }

    override fun onResponseWithdraw(success: Boolean, bean: Withdraw?, errorMessage: String) {
        withdraw = bean
        open()
    }

    override fun onSettingsResponse(success: Boolean, setting: SettingsResponse?, errorMessage: String) {
        settings = setting
        open()
    }

    override fun onCardInformation(beans: WithdrawCardBean?) {
        card = beans
        cardArrived = true
        open()
    }

    private fun open() {
        // Answers may come in any order: for example, settings and then card both return early
        // here, and the wallet answer, arriving last, opens the popup.
        val wallet = withdraw ?: return
        val rate = settings?.rate ?: return
        if (!cardArrived || popup != null) return
        // Cannot be null here, since rate was just read from it.
        val setting = settings!!
        popup = XPopup.Builder(this).asCustom(WithdrawPopup(
            this, wallet.withdrawalBalance, rate.withdrawalFee, rate.rateOfCrystalToRMB,
            setting.isEnableAlipayWithdraw.orEmpty(), setting.isEnableBankcardWithdraw.orEmpty(),
            card?.name.orEmpty(), card?.cardNo.orEmpty(), card?.alipayAccount.orEmpty(), card?.phone.orEmpty(),
            withdrawPresenter
        )).show()
    }

    override fun onWithdrawn(success: Boolean) {
        // On failure the existing popup is shown again; if open never completed, popup is null and
        // nothing shows.
        if (success) finish() else popup?.show()
    }

    override fun onGiftResponse(tabTxt: String, datas: List<DeptBean>) {}
    override fun onMoreGiftResponse(tabTxt: String, datas: List<DeptBean>) {}
    override fun onChatResponse(datas: List<DeptBean>) {}
    override fun onMoreChatResponse(datas: List<DeptBean>) {}
    override fun onBonusResponse(datas: List<BonusBean>) {}
    override fun onMoreBonusResponse(datas: List<BonusBean>) {}
    override fun onUserSettingsResponse(success: Boolean, setting: SettingsResponse?, errorMessage: String) {}
    override fun onStatusChanged(bean: CertifyStatusBean) {}
    override fun onTwoMonthDiamond(diamond: Double) {}
}
