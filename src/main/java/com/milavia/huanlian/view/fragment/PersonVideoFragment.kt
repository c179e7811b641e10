package com.milavia.huanlian.view.fragment

import android.view.MenuItem
import android.view.View
import com.beltavik.base.mvp.fragment.BaseMainFragment
import com.beltavik.interfaces.beans.base.PortalMenuItem
import com.beltavik.interfaces.router.IRouterService
import io.rong.callkit.R
import javax.inject.Inject

/** A list page of the app that holds only its injected services so far; it shows an empty page. */
class PersonVideoFragment : BaseMainFragment() {

    @Inject
    lateinit var routerService: IRouterService

    override fun getLayoutId(): Int = R.layout.fragment_empty_page

    override fun initView(rootView: View?) {
    }

    override fun getLogTag(): String = PersonVideoFragment::class.java.toString()

    override fun registerPortalMenu() {
    }

    override fun onPortletMenuItemClick(item: MenuItem?, portalItem: PortalMenuItem?) {
    }
}
