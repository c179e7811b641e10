package com.`milavia`.huanlian.view.fragment

import android.view.MenuItem
import android.view.View
import com.beltavik.base.mvp.fragment.BaseMainFragment
import com.beltavik.interfaces.beans.base.PortalMenuItem
import com.beltavik.interfaces.presenter.ICallLogNewPresenter
import io.rong.callkit.R
import javax.inject.Inject

/**
 * The message tab's call-log page (MsgFriFragment). The first commit holds only its injector, so it
 * shows an empty page.
 */
class CallLogNewFragment : BaseMainFragment() {

    @Inject
    lateinit var callLogNewPresenter: ICallLogNewPresenter

    override fun getLayoutId(): Int = R.layout.fragment_chat_page

    override fun initView(rootView: View?) {
    }

    override fun getLogTag(): String = "CallLogNewFragment"

    override fun registerPortalMenu() {
    }

    override fun onPortletMenuItemClick(item: MenuItem?, portalItem: PortalMenuItem?) {
    }
}
