/*
 * Holds four injected members (login, router and check services and its presenter) and inflates
 * the shared chat-page layout. Its view setup and portal-menu hooks do nothing, so the fragment
 * has no behaviour of its own beyond the base class.
 */
package com.milavia.huanlian.view.fragment

import android.view.MenuItem
import android.view.View
import com.beltavik.base.mvp.fragment.BaseMainFragment
import com.beltavik.interfaces.beans.base.PortalMenuItem
import com.beltavik.interfaces.presenter.ICallLogMissedPresenter
import com.beltavik.interfaces.router.IRouterService
import com.beltavik.interfaces.service.ICheckService
import com.beltavik.interfaces.service.ILoginService
import io.rong.callkit.R
import javax.inject.Inject

/**
 * The missed-calls page. It shows an empty page.
 */
class CallLogMissedFragment : BaseMainFragment() {

    /**
     * Filled by injection; reading any of these lateinit fields before that throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var loginService: ILoginService

    @Inject
    lateinit var routerService: IRouterService

    @Inject
    lateinit var checkService: ICheckService

    @Inject
    lateinit var callLogPresenter: ICallLogMissedPresenter

    /**
     * Uses the same chat-page layout as several other fragments in this package.
     */
    override fun getLayoutId(): Int = R.layout.fragment_chat_page

    override fun initView(rootView: View?) {
    }

    /**
     * A fixed string, not derived from the class name as some sibling fragments do.
     */
    override fun getLogTag(): String = "CallLogMissedFragment"

    override fun registerPortalMenu() {
    }

    override fun onPortletMenuItemClick(item: MenuItem?, portalItem: PortalMenuItem?) {
    }
}
