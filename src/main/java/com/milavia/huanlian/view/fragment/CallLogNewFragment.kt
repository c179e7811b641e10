/*
 * Lists call records as one text line each. initView adds an ArrayAdapter-backed ListView to the
 * root view and registers as a Rong user-data observer. onFragmentResume rebuilds every line from
 * the presenter's call log. Any user-info update reruns that rebuild, so names that arrive later
 * replace raw IDs. The observer is removed in onDestroyView, and the adapter must exist before
 * onFragmentResume or onUserUpdate runs.
 */
package com.milavia.huanlian.view.fragment

import android.text.format.DateFormat
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import com.beltavik.base.mvp.fragment.BaseMainFragment
import com.beltavik.interfaces.beans.base.PortalMenuItem
import com.beltavik.interfaces.presenter.ICallLogNewPresenter
import io.rong.callkit.R
import io.rong.calllib.RongCallCommon
import io.rong.imkit.userinfo.RongUserInfoManager
import io.rong.imlib.model.UserInfo
import javax.inject.Inject

/**
 * The message tab's call-log page (MsgFriFragment): the user's calls, newest first, each with the
 * partner's name, its kind (made, received or missed) and when it was; read again whenever the
 * page shows or a name comes in.
 */
class CallLogNewFragment : BaseMainFragment(), RongUserInfoManager.UserDataObserver {

    @Inject
    lateinit var callLogNewPresenter: ICallLogNewPresenter

    /**
     * Holds the formatted lines. It is created in initView, so touching it earlier throws.
     */
    private lateinit var calls: ArrayAdapter<String>

    override fun getLayoutId(): Int = R.layout.fragment_chat_page

    override fun initView(rootView: View?) {
        calls = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1)
        (rootView as ViewGroup).addView(ListView(requireContext()).also { it.adapter = calls })
        // Paired with the removal in onDestroyView, so the observer lives exactly as long as the
        // view.
        RongUserInfoManager.getInstance().addUserDataObserver(this)
    }

    /**
     * An update for any user rebuilds the whole list, not only that user's rows.
     */
    override fun onUserUpdate(info: UserInfo) = onFragmentResume()

    override fun onDestroyView() {
        RongUserInfoManager.getInstance().removeUserDataObserver(this)
        super.onDestroyView()
    }

    override fun onFragmentResume() {
        // Cleared first so each rebuild replaces the lines instead of appending duplicates.
        calls.clear()
        // Each record becomes a line such as "u1  语音通话 · 呼入  03-05 14:20", with startTime
        // formatted as month-day hour:minute.
        calls.addAll(callLogNewPresenter.getCallLog().map {
            // When getUserInfo returns null, the raw targetId is shown; a later onUserUpdate
            // rebuild can swap in the name.
            val name = RongUserInfoManager.getInstance().getUserInfo(it.targetId)?.name ?: it.targetId
            val media = if (it.mediaType == RongCallCommon.CallMediaType.VIDEO) "视频通话" else "语音通话"
            // A call the user placed is 呼出; otherwise activeTime 0 means 未接 and any other value
            // 呼入. For example, caller "a", self "b" and activeTime 0 gives 未接.
            val kind = if (it.callerUserId == it.selfUserId) "呼出" else if (it.activeTime == 0L) "未接" else "呼入"
            "$name  $media · $kind  ${DateFormat.format("MM-dd HH:mm", it.startTime)}"
        })
    }

    override fun getLogTag(): String = "CallLogNewFragment"

    override fun registerPortalMenu() {
    }

    override fun onPortletMenuItemClick(item: MenuItem?, portalItem: PortalMenuItem?) {
    }
}
