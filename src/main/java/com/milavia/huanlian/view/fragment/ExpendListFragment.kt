/*
 * A spending-record page that inflates fragment_charge_list, the same layout ChargeListFragment
 * uses. It holds injected login and router services and its presenter. Its view and portal-menu
 * hooks are empty, and the class is open for subclassing.
 */
package com.milavia.huanlian.view.fragment

import android.view.MenuItem
import android.view.View
import com.beltavik.base.mvp.fragment.BaseMainFragment
import com.beltavik.interfaces.beans.base.PortalMenuItem
import com.beltavik.interfaces.presenter.IExpendListPresenter
import com.beltavik.interfaces.router.IRouterService
import com.beltavik.interfaces.service.ILoginService
import io.rong.callkit.R
import javax.inject.Inject

/** Spending records list; holds what ExpendListFragmentMembersInjector sets. */
open class ExpendListFragment : BaseMainFragment() {

    /**
     * Set by injection; any of these lateinit fields throws if read before that.
     */
    @Inject
    lateinit var loginService: ILoginService

    @Inject
    lateinit var routerService: IRouterService

    @Inject
    lateinit var expendPresenter: IExpendListPresenter

    override fun getLayoutId(): Int = R.layout.fragment_charge_list

    override fun initView(rootView: View?) {}

    /**
     * Class.toString makes the tag "class " plus the fully qualified class name.
     */
    override fun getLogTag(): String = ExpendListFragment::class.java.toString()

    override fun registerPortalMenu() {}

    override fun onPortletMenuItemClick(item: MenuItem?, portalItem: PortalMenuItem?) {}
}
