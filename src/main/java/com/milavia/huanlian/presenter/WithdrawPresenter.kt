/*
 * Sends a withdrawal request with the popup's fields as a JSON body and reports whether the
 * backend accepted it; the income figures come from IncomeInfoPresenter.
 */
package com.milavia.huanlian.presenter

import com.beltavik.base.utils.JsonUtils
import com.beltavik.interfaces.presenter.IWithdrawPresenter
import com.beltavik.interfaces.view.IWithdrawActivity

/** The withdraw screen's presenter: the income screen's figures, and the withdrawal the popup asks for. */
class WithdrawPresenter : IncomeInfoPresenter<IWithdrawActivity>(), IWithdrawPresenter {

    override fun onWithdraw(type: Int, amount: String, account: String, phone: String, name: String, idCard: String) {
        val request = mapOf("type" to type, "amount" to amount, "account" to account, "phone" to phone, "name" to name, "idCard" to idCard)
        webApi.withdraw(token, JsonUtils.body(request)).answer({
            // The request counts as taken only when granted returned data; the toast shows only
            // then, while onWithdrawn hears the result either way.
            val taken = granted(it) != null
            if (taken) view.get()?.showToast("提现申请已提交")
            view.get()?.onWithdrawn(taken)
        })
    }
}
