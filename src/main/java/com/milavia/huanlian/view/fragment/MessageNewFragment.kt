package com.milavia.huanlian.view.fragment

import android.view.MenuItem
import android.view.View
import com.beltavik.base.mvp.fragment.BaseMainFragment
import com.beltavik.interfaces.beans.base.PortalMenuItem
import com.beltavik.interfaces.presenter.IMessageNewPresenter
import io.rong.callkit.R
import io.rong.imkit.conversationlist.ConversationListFragment
import javax.inject.Inject

/**
 * The message tab's first page (MsgFriFragment): the IM kit's conversation list, with the data
 * processor that MsgFriFragment sets; the presenter joins the list to the app.
 */
open class MessageNewFragment : BaseMainFragment() {

    @Inject
    lateinit var messageNewPresenter: IMessageNewPresenter

    protected lateinit var conversationList: ConversationListFragment

    override fun getLayoutId(): Int = R.layout.fragment_chat_page

    override fun initView(rootView: View?) {
        messageNewPresenter.onCreate(this)
        conversationList = childFragmentManager.findFragmentById(R.id.fl_chat_page) as? ConversationListFragment
            ?: ConversationListFragment().also { childFragmentManager.beginTransaction().add(R.id.fl_chat_page, it).commit() }
    }

    override fun getLogTag(): String = "MessageNewFragment"

    override fun registerPortalMenu() {
    }

    override fun onPortletMenuItemClick(item: MenuItem?, portalItem: PortalMenuItem?) {
    }
}
