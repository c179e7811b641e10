/*
 * A recharge-record page that inflates fragment_charge_list and holds an injected login service
 * and presenter. Its view and portal-menu hooks are empty. The class is open so it can be
 * subclassed.
 */
package com.milavia.huanlian.view.fragment

import android.view.MenuItem
import android.view.View
import com.beltavik.base.mvp.fragment.BaseMainFragment
import com.beltavik.interfaces.beans.base.PortalMenuItem
import com.beltavik.interfaces.presenter.IChargeListPresenter
import com.beltavik.interfaces.service.ILoginService
import io.rong.callkit.R
import javax.inject.Inject

/** Recharge records list; holds what ChargeListFragmentMembersInjector sets. */
open class ChargeListFragment : BaseMainFragment() {

    @Inject
    lateinit var loginService: ILoginService

    @Inject
    lateinit var chargePresenter: IChargeListPresenter

    /**
     * ExpendListFragment inflates this same layout.
     */
    override fun getLayoutId(): Int = R.layout.fragment_charge_list

    override fun initView(rootView: View?) {}

    /**
     * Class.toString gives "class " followed by the fully qualified name, so that is the tag.
     */
    override fun getLogTag(): String = ChargeListFragment::class.java.toString()

    override fun registerPortalMenu() {}

    override fun onPortletMenuItemClick(item: MenuItem?, portalItem: PortalMenuItem?) {}
}
