/*
 * Registers the mine screens' notification service and presenters with ComponentUtils, and maps
 * nine router paths to the fragment and activities behind them. None of the builder blocks here
 * reads another component, so this part needs nothing registered before it.
 */
package com.milavia.huanlian.graph

import android.app.Application
import com.milavia.huanlian.view.activity.CertifyActivity_
import com.milavia.huanlian.view.activity.IncomeInfoActivity_
import com.beltavik.base.mvp.ComponentUtils
import com.beltavik.interfaces.presenter.ICertifyPresenter
import com.beltavik.interfaces.presenter.IChargePresenter
import com.beltavik.interfaces.presenter.IFreezeListPresenter
import com.beltavik.interfaces.presenter.IGuardListPresenter
import com.beltavik.interfaces.presenter.IIncomeInfoPresenter
import com.beltavik.interfaces.presenter.IMinePresenter
import com.beltavik.interfaces.presenter.INewFriendPresenter
import com.beltavik.interfaces.presenter.IRiskControlPresenter
import com.beltavik.interfaces.presenter.IWithdrawPresenter
import com.beltavik.interfaces.router.RouterPath
import com.beltavik.interfaces.service.INotificationService
import com.beltavik.interfaces.view.IIncomeInfoActivity
import com.milavia.huanlian.presenter.CertifyPresenter
import com.milavia.huanlian.presenter.ChargePresenter
import com.milavia.huanlian.presenter.FreezeListPresenter
import com.milavia.huanlian.presenter.GuardListPresenter
import com.milavia.huanlian.presenter.IncomeInfoPresenter
import com.milavia.huanlian.presenter.MinePresenter
import com.milavia.huanlian.presenter.NewFriendPresenter
import com.milavia.huanlian.presenter.RiskControlPresenter
import com.milavia.huanlian.presenter.WithdrawPresenter
import com.milavia.huanlian.service.NotificationService
import com.milavia.huanlian.view.activity.ChargeActivity
import com.milavia.huanlian.view.activity.FreezeRecordActivity
import com.milavia.huanlian.view.activity.GuardListActivity
import com.milavia.huanlian.view.activity.MineWithdrawalActivity
import com.milavia.huanlian.view.activity.RiskControlRecordActivity
import com.milavia.huanlian.view.fragment.NewFriendFragment

/** The mine part of the object graph: its presenters and services, and the routes of its screens. */
object MineGraph {

    /**
     * Each presenter goes through factory and the one service through singleton; each call
     * receives only a builder block that takes no arguments.
     */
    fun register(app: Application) {
        ComponentUtils.singleton(INotificationService::class.java) { NotificationService() }
        ComponentUtils.factory(IMinePresenter::class.java) { MinePresenter() }
        ComponentUtils.factory(INewFriendPresenter::class.java) { NewFriendPresenter() }
        ComponentUtils.factory(ICertifyPresenter::class.java) { CertifyPresenter() }
        // The only presenter here built with a type argument; it is bound to the
        // IIncomeInfoActivity view interface.
        ComponentUtils.factory(IIncomeInfoPresenter::class.java) { IncomeInfoPresenter<IIncomeInfoActivity>() }
        ComponentUtils.factory(IWithdrawPresenter::class.java) { WithdrawPresenter() }
        ComponentUtils.factory(IFreezeListPresenter::class.java) { FreezeListPresenter() }
        ComponentUtils.factory(IGuardListPresenter::class.java) { GuardListPresenter() }
        ComponentUtils.factory(IRiskControlPresenter::class.java) { RiskControlPresenter() }
        ComponentUtils.factory(IChargePresenter::class.java) { ChargePresenter() }
    }

    /**
     * Nine entries: NewFriendFragment for MAIN_NEW_FRIEND, and activities for the rest.
     * MINE_WITHDRAWAL and WITHDRAW are separate keys that both map to MineWithdrawalActivity.
     */
    val routes: Map<String, Class<*>> = mapOf(
        RouterPath.LAIXIN.MAIN_NEW_FRIEND to NewFriendFragment::class.java,
        RouterPath.LAIXIN.INFO_CERTIFY to CertifyActivity_::class.java,
        RouterPath.LAIXIN.INCOME to IncomeInfoActivity_::class.java,
        RouterPath.LAIXIN.CHARGE to ChargeActivity::class.java,
        RouterPath.LAIXIN.FREEZE_RECORD to FreezeRecordActivity::class.java,
        RouterPath.LAIXIN.GUARD_LIST to GuardListActivity::class.java,
        RouterPath.LAIXIN.RISK_CONTROL_RECORD to RiskControlRecordActivity::class.java,
        RouterPath.LAIXIN.MINE_WITHDRAWAL to MineWithdrawalActivity::class.java,
        RouterPath.LAIXIN.WITHDRAW to MineWithdrawalActivity::class.java
    )
}
