package com.milavia.huanlian.presenter

import android.app.Activity
import com.beltavik.base.utils.JsonUtils
import com.beltavik.interfaces.beans.laixin.DiamondGoodsBean
import com.beltavik.interfaces.presenter.IChargePresenter
import com.beltavik.interfaces.view.IChargeActivity
import pay.PayClient

/**
 * The recharge centre's presenter. A package is paid through the payment service first; only a
 * paid one is told to the backend, which then adds its diamonds.
 */
class ChargePresenter : AnswerPresenter<IChargeActivity>(), IChargePresenter {

    override fun requestGoods() = webApi.getDiamondGoods(token).answer({ granted(it)?.let { goods -> view.get()?.onGoods(goods) } })

    override fun requestWallet() = webApi.getWithdraw(token).answer({ granted(it)?.let { wallet -> view.get()?.onWallet(wallet.diamondCount) } })

    override fun buy(activity: Activity, goods: DiamondGoodsBean) {
        PayClient.pay(activity, goods.cost, "${goods.amount}金币") { paid ->
            if (!paid) {
                view.get()?.showToast("支付未完成，金币未到账")
                return@pay
            }
            webApi.chargePaid(token, JsonUtils.body(mapOf("amount" to goods.amount))).answer({
                granted(it)?.let { wallet ->
                    view.get()?.showToast("充值成功")
                    view.get()?.onWallet(wallet.diamondCount)
                }
            })
        }
    }
}
