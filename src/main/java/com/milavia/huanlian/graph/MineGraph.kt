package com.milavia.huanlian.graph

import android.app.Application
import com.beltavik.base.mvp.ComponentUtils
import com.beltavik.interfaces.presenter.IMinePresenter
import com.beltavik.interfaces.presenter.INewFriendPresenter
import com.beltavik.interfaces.router.RouterPath
import com.beltavik.interfaces.service.INotificationService
import com.milavia.huanlian.presenter.MinePresenter
import com.milavia.huanlian.presenter.NewFriendPresenter
import com.milavia.huanlian.service.NotificationService
import com.milavia.huanlian.view.fragment.NewFriendFragment

/** The mine part of the object graph: its presenters and services, and the routes of its screens. */
object MineGraph {

    fun register(app: Application) {
        ComponentUtils.singleton(INotificationService::class.java) { NotificationService() }
        ComponentUtils.factory(IMinePresenter::class.java) { MinePresenter() }
        ComponentUtils.factory(INewFriendPresenter::class.java) { NewFriendPresenter() }
    }

    val routes: Map<String, Class<*>> = mapOf(
        RouterPath.LAIXIN.MAIN_NEW_FRIEND to NewFriendFragment::class.java
    )
}
