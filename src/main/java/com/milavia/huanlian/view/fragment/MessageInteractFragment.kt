/*
 * An interactions page, open for subclassing, with five injected members: login, router, IM and
 * conversation-database services plus its presenter. It inflates the shared chat-page layout, and
 * its view and portal-menu hooks are empty.
 */
package com.milavia.huanlian.view.fragment

import android.view.MenuItem
import android.view.View
import com.beltavik.base.mvp.fragment.BaseMainFragment
import com.beltavik.interfaces.beans.base.PortalMenuItem
import com.beltavik.interfaces.presenter.IMessageInteractPresenter
import com.beltavik.interfaces.router.IRouterService
import com.beltavik.interfaces.service.IConversationDbService
import com.beltavik.interfaces.service.IImService
import com.beltavik.interfaces.service.ILoginService
import io.rong.callkit.R
import javax.inject.Inject

/**
 * The interactions page. It shows an empty page.
 */
open class MessageInteractFragment : BaseMainFragment() {

    /**
     * Set by injection; any of these lateinit fields throws if read before that.
     */
    @Inject
    lateinit var loginService: ILoginService

    @Inject
    lateinit var routerService: IRouterService

    @Inject
    lateinit var imService: IImService

    @Inject
    lateinit var conversationDbService: IConversationDbService

    @Inject
    lateinit var interactPresenter: IMessageInteractPresenter

    override fun getLayoutId(): Int = R.layout.fragment_chat_page

    override fun initView(rootView: View?) {
    }

    /**
     * A fixed tag that subclasses keep unless they override it.
     */
    override fun getLogTag(): String = "MessageInteractFragment"

    override fun registerPortalMenu() {
    }

    override fun onPortletMenuItemClick(item: MenuItem?, portalItem: PortalMenuItem?) {
    }
}
