/*
 * An empty tab page: it inflates the shared empty-page layout, builds nothing in initView,
 * registers no toolbar items and handles no toolbar clicks.
 */
package com.milavia.huanlian.view.fragment

import android.view.MenuItem
import android.view.View
import com.beltavik.base.mvp.fragment.BaseMainFragment
import com.beltavik.interfaces.beans.base.PortalMenuItem
import com.beltavik.base.rest.WebApi
import com.beltavik.interfaces.presenter.IPlazaPresenter
import com.beltavik.interfaces.router.IRouterService
import com.beltavik.interfaces.service.ICheckService
import com.beltavik.interfaces.service.IImService
import com.beltavik.interfaces.service.ILoginService
import io.rong.callkit.R
import javax.inject.Inject

/** A list page of the app that holds only its injected services so far; it shows an empty page. */
class PlazaFragment : BaseMainFragment() {

    /**
     * The six services below are injected fields; lateinit means reading one before injection has
     * run throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var loginService: ILoginService

    @Inject
    lateinit var routerService: IRouterService

    @Inject
    lateinit var imService: IImService

    @Inject
    lateinit var checkService: ICheckService

    @Inject
    lateinit var webApi: WebApi

    @Inject
    lateinit var plazaPresenter: IPlazaPresenter

    override fun getLayoutId(): Int = R.layout.fragment_empty_page

    override fun initView(rootView: View?) {
    }

    /**
     * The tag is the class's toString, so it reads "class" followed by the full class name.
     */
    override fun getLogTag(): String = PlazaFragment::class.java.toString()

    override fun registerPortalMenu() {
    }

    override fun onPortletMenuItemClick(item: MenuItem?, portalItem: PortalMenuItem?) {
    }
}
