/*
 * Holds an injected presenter, router and suggest service and inflates the shared chat-page
 * layout. Its view setup and portal-menu hooks do nothing.
 */
package com.milavia.huanlian.view.fragment

import android.view.MenuItem
import android.view.View
import com.beltavik.base.mvp.fragment.BaseMainFragment
import com.beltavik.interfaces.beans.base.PortalMenuItem
import com.beltavik.interfaces.presenter.IContactPresenter
import com.beltavik.interfaces.router.IRouterService
import com.beltavik.interfaces.service.ISuggestService
import io.rong.callkit.R
import javax.inject.Inject

/**
 * The contacts page. It shows an empty page.
 */
class ContactFragment : BaseMainFragment() {

    /**
     * Filled by injection; reading a lateinit field before that throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var contactPresenter: IContactPresenter

    @Inject
    lateinit var routerService: IRouterService

    @Inject
    lateinit var suggestService: ISuggestService

    override fun getLayoutId(): Int = R.layout.fragment_chat_page

    override fun initView(rootView: View?) {
    }

    /**
     * A fixed tag string rather than one built from the class.
     */
    override fun getLogTag(): String = "ContactFragment"

    override fun registerPortalMenu() {
    }

    override fun onPortletMenuItemClick(item: MenuItem?, portalItem: PortalMenuItem?) {
    }
}
