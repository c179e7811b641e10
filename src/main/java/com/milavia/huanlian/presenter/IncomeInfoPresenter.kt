package com.milavia.huanlian.presenter

import com.beltavik.interfaces.presenter.IIncomeInfoPresenter
import com.beltavik.interfaces.view.IIncomeInfoActivity

/**
 * The income screen's presenter: the wallet, the settings (withdraw rates and ways, the pages it
 * opens), certification, the payee card and the crystals withdrawn in two months. The income
 * record lists (gift, chat, bonus, freeze) have no screen that shows them: their requests do nothing.
 */
open class IncomeInfoPresenter<V : IIncomeInfoActivity> : AnswerPresenter<V>(), IIncomeInfoPresenter {

    override fun requestWithdraw() = webApi.getWithdraw(token).answer({
        val withdraw = granted(it)
        view.get()?.onResponseWithdraw(withdraw != null, withdraw, it.msg.orEmpty())
    }, { view.get()?.onResponseWithdraw(false, null, it) })

    override fun requestSetting() = webApi.getSettings().answer({
        view.get()?.onSettingsResponse(it.isSuccess, it.data, it.msg.orEmpty())
    }, { view.get()?.onSettingsResponse(false, null, it) })

    override fun getSettings() = requestSetting()

    override fun getUserSettings() = webApi.getSettings().answer({
        view.get()?.onUserSettingsResponse(it.isSuccess, it.data, it.msg.orEmpty())
    }, { view.get()?.onUserSettingsResponse(false, null, it) })

    override fun getCertifyStatus() = webApi.getCertifyStatus(token).answer({ granted(it)?.let { view.get()?.onStatusChanged(it) } })

    override fun getCardInformation() = webApi.getCardInformation(token).answer({ view.get()?.onCardInformation(granted(it)) })

    override fun requestTwoMonthDiamond() = webApi.getTwoMonthDiamond(token).answer({ granted(it)?.let { view.get()?.onTwoMonthDiamond(it) } })

    override fun requestFreeze() {}

    override fun requestMoreFreeze() {}

    override fun requestGift() {}

    override fun requestMoreGift() {}

    override fun requestChat() {}

    override fun requestMoreChat() {}

    override fun requestBonus() {}

    override fun requestMoreBonus() {}
}
