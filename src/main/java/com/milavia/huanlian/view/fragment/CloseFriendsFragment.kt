package com.`milavia`.huanlian.view.fragment

import android.view.MenuItem
import android.view.View
import com.beltavik.base.mvp.fragment.BaseMainFragment
import com.beltavik.interfaces.beans.base.PortalMenuItem
import com.beltavik.interfaces.presenter.ICloseFriendsPresenter
import com.beltavik.interfaces.router.IRouterService
import com.beltavik.interfaces.service.IConversationDbService
import com.beltavik.interfaces.service.IImService
import com.beltavik.interfaces.service.ILoginService
import io.rong.callkit.R
import javax.inject.Inject

/**
 * The message tab's close-friends page (MsgFriFragment). The first commit holds only its injector, so it
 * shows an empty page.
 */
class CloseFriendsFragment : BaseMainFragment() {

    @Inject
    lateinit var loginService: ILoginService

    @Inject
    lateinit var routerService: IRouterService

    @Inject
    lateinit var imService: IImService

    @Inject
    lateinit var conversationDbService: IConversationDbService

    @Inject
    lateinit var closeFriendsPresenter: ICloseFriendsPresenter

    override fun getLayoutId(): Int = R.layout.fragment_chat_page

    override fun initView(rootView: View?) {
    }

    override fun getLogTag(): String = "CloseFriendsFragment"

    override fun registerPortalMenu() {
    }

    override fun onPortletMenuItemClick(item: MenuItem?, portalItem: PortalMenuItem?) {
    }
}
