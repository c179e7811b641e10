/*
 * A nearby page that implements INearbyFragment and ties nearbyPresenter to its life. onCreateView
 * attaches the fragment before the base view is created, and onDestroy detaches it after the base
 * teardown. Besides that it inflates fragment_empty_page, and its view and portal-menu hooks are
 * empty.
 */
package com.milavia.huanlian.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import com.beltavik.base.mvp.fragment.BaseMainFragment
import com.beltavik.interfaces.beans.base.PortalMenuItem
import com.beltavik.interfaces.presenter.INearbyPresenter
import com.beltavik.interfaces.router.IRouterService
import com.beltavik.interfaces.view.INearbyFragment
import io.rong.callkit.R
import javax.inject.Inject

/** The nearby list page: hosts NearbyPresenter; it shows an empty page so far. */
class NearbyFragment : BaseMainFragment(), INearbyFragment {

    @Inject
    lateinit var nearbyPresenter: INearbyPresenter

    @Inject
    lateinit var routerService: IRouterService

    override fun getLayoutId(): Int = R.layout.fragment_empty_page

    override fun initView(rootView: View?) {
    }

    /**
     * The tag is the class's toString, "class " plus the qualified name.
     */
    override fun getLogTag(): String = NearbyFragment::class.java.toString()

    override fun registerPortalMenu() {
    }

    override fun onPortletMenuItemClick(item: MenuItem?, portalItem: PortalMenuItem?) {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Runs on every view creation, which can happen more than once per fragment instance,
        // while onDestroy runs once.
        nearbyPresenter.onCreate(this)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroy() {
        // The base onDestroy runs before the presenter is detached.
        super.onDestroy()
        nearbyPresenter.onDestroy(this)
    }
}
