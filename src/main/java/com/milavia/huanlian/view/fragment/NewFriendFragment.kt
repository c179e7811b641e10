/*
 * A new-friends page that holds an injected presenter and router service and inflates the shared
 * chat-page layout. Its view setup and portal-menu hooks are empty.
 */
package com.milavia.huanlian.view.fragment

import android.view.MenuItem
import android.view.View
import com.beltavik.base.mvp.fragment.BaseMainFragment
import com.beltavik.interfaces.beans.base.PortalMenuItem
import com.beltavik.interfaces.presenter.INewFriendPresenter
import com.beltavik.interfaces.router.IRouterService
import io.rong.callkit.R
import javax.inject.Inject

/**
 * The new-friends page (/ui/main/friend/new). It shows an empty page.
 */
class NewFriendFragment : BaseMainFragment() {

    /**
     * Set by injection; reading these lateinit fields before that throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var friendPresenter: INewFriendPresenter

    @Inject
    lateinit var routerService: IRouterService

    override fun getLayoutId(): Int = R.layout.fragment_chat_page

    override fun initView(rootView: View?) {
    }

    /**
     * A fixed tag string rather than one built from the class.
     */
    override fun getLogTag(): String = "NewFriendFragment"

    override fun registerPortalMenu() {
    }

    override fun onPortletMenuItemClick(item: MenuItem?, portalItem: PortalMenuItem?) {
    }
}
