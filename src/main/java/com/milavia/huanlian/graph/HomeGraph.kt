/*
 * Registers the home screens' services and presenters with ComponentUtils and maps two router
 * paths to their fragments.
 */
package com.milavia.huanlian.graph

import android.app.Application
import com.beltavik.base.mvp.ComponentUtils
import com.beltavik.base.rest.WebApi
import com.beltavik.interfaces.presenter.IHomePresenter
import com.beltavik.interfaces.presenter.IRecommendPresenter
import com.beltavik.interfaces.router.RouterPath
import com.beltavik.interfaces.service.ICheckService
import com.beltavik.interfaces.service.ILoginService
import com.beltavik.interfaces.service.IPopupService
import com.milavia.huanlian.presenter.HomePresenter
import com.milavia.huanlian.presenter.RecommendPresenter
import com.milavia.huanlian.service.CheckService
import com.milavia.huanlian.service.PopupService
import com.milavia.huanlian.view.fragment.NearbyFragment
import com.milavia.huanlian.view.fragment.RecommendFragment

/** The home part of the object graph: its presenters and services, and the routes of its screens. */
object HomeGraph {

    fun register(app: Application) {
        // Held as lambdas, so WebApi and ILoginService are looked up only when a builder block
        // calls them, not when register runs. The !! throws if either is not registered by then,
        // so both must be registered before the CheckService block runs.
        val webApi = { ComponentUtils.get(WebApi::class.java)!! }
        val loginService = { ComponentUtils.get(ILoginService::class.java)!! }
        ComponentUtils.singleton(ICheckService::class.java) { CheckService(app, webApi(), loginService()) }
        ComponentUtils.singleton(IPopupService::class.java) { PopupService() }
        ComponentUtils.factory(IHomePresenter::class.java) { HomePresenter() }
        ComponentUtils.factory(IRecommendPresenter::class.java) { RecommendPresenter() }
    }

    /**
     * Keys are RouterPath constants; each value is the fragment class registered for that path.
     */
    val routes: Map<String, Class<*>> = mapOf(
        RouterPath.LAIXIN.RECOMMEND_LIST to RecommendFragment::class.java,
        RouterPath.LAIXIN.NEARBY_LIST to NearbyFragment::class.java
    )
}
