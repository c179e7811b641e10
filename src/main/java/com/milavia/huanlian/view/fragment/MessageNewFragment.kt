package com.`milavia`.huanlian.view.fragment

import android.view.MenuItem
import android.view.View
import com.beltavik.base.mvp.fragment.BaseMainFragment
import com.beltavik.interfaces.beans.base.PortalMenuItem
import com.beltavik.interfaces.presenter.IMessageNewPresenter
import io.rong.callkit.R
import javax.inject.Inject

/**
 * The message tab's first page (MsgFriFragment). The first commit holds only its injector and _ class, so it
 * shows an empty page.
 */
open class MessageNewFragment : BaseMainFragment() {

    @Inject
    lateinit var messageNewPresenter: IMessageNewPresenter

    override fun getLayoutId(): Int = R.layout.fragment_chat_page

    override fun initView(rootView: View?) {
    }

    override fun getLogTag(): String = "MessageNewFragment"

    override fun registerPortalMenu() {
    }

    override fun onPortletMenuItemClick(item: MenuItem?, portalItem: PortalMenuItem?) {
    }
}
