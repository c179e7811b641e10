/*
 * Switches a two-tab friends screen between a contact tab and a new-friend tab, driven by taps on
 * two icon views. initView binds the icons and makes this fragment their click listener. The first
 * visible event and each tap go through selectItem, and curIndex is its only selection state. The
 * new-friend tab routes to a fragment and puts it in the activity-level fl_container, while the
 * contact tab empties that container.
 */
package com.milavia.huanlian.view.fragment

import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.beltavik.base.mvp.fragment.BaseMainFragment
import com.beltavik.interfaces.beans.base.PortalMenuItem
import com.beltavik.interfaces.router.IRouterService
import io.rong.callkit.R
import javax.inject.Inject
import org.androidannotations.annotations.EFragment
import org.apache.log4j.Logger

@EFragment
open class FriendFragment : BaseMainFragment(), View.OnClickListener {
    companion object {
        private val logger = Logger.getLogger(FriendFragment::class.java)

        private const val ADDRESS = 0 // 地址
        private const val FRIEND = 1
    }

    @Inject
    lateinit var routerService: IRouterService

    private var curIndex = -1 //当前选中的界面
    private lateinit var iv_contact: ImageView
    private lateinit var iv_friend: ImageView

    /**
     * A call for the tab already selected does nothing, so a second tap does not rebuild the
     * routed fragment. Because curIndex starts at -1, the first call with ADDRESS always gets
     * through.
     */
    private fun selectItem(index: Int) {
        if (curIndex == index) {
            return
        }
        curIndex = index
        // FRIEND marks its icon and shows the new-friend page; ADDRESS marks the contact icon and
        // empties the container.
        if (curIndex == FRIEND) {
            iv_contact.setImageResource(R.mipmap.bt_contact_un)
            iv_friend.setImageResource(R.mipmap.bt_friend_p)
            // The routed object is cast to Fragment, so a route that returns anything else throws
            // ClassCastException here.
            val targetFragment = routerService.routeToPath(requireContext(), "/ui/main/friend/new") as Fragment
            // Uses the host activity's fragment manager, so fl_container must exist in the
            // activity layout. If the fragment has no activity, the transaction is skipped.
            val fragmentTransaction = activity?.supportFragmentManager?.beginTransaction();
            fragmentTransaction?.replace(R.id.fl_container, targetFragment)
            // commitAllowingStateLoss commits even after the activity has saved its state, and the
            // change may then be lost on restore.
            fragmentTransaction?.commitAllowingStateLoss()
        } else {
            iv_contact.setImageResource(R.mipmap.bt_contact_p)
            iv_friend.setImageResource(R.mipmap.bt_friend_un)
            val shown = activity?.supportFragmentManager?.findFragmentById(R.id.fl_container)
            if (shown != null) activity?.supportFragmentManager?.beginTransaction()?.remove(shown)?.commitAllowingStateLoss()
        }
    }


    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        selectItem(ADDRESS)
    }

    override fun onFragmentResume() {
        super.onFragmentResume()

    }

    override fun onFragmentPause() {
        super.onFragmentPause()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_friend
    }

    override fun initView(rootView: View?) {
        if (rootView == null) {
            return
        }
        iv_contact = rootView.findViewById(R.id.iv_contact)
        iv_friend = rootView.findViewById(R.id.iv_friend)

        iv_contact.setOnClickListener(this)
        iv_friend.setOnClickListener(this)
    }

    override fun registerPortalMenu() {
    }

    override fun getLogTag(): String {
        return FriendFragment::class.java.toString()
    }

    override fun onClick(v: View?) {
        if (v == null) return
        // Ids other than the two icons are ignored.
        when (v.id) {
            R.id.iv_contact -> {
                selectItem(ADDRESS)
            }
            R.id.iv_friend -> {
                selectItem(FRIEND)
            }
        }
    }

    override fun onPortletMenuItemClick(item: MenuItem?, portalItem: PortalMenuItem?) {
    }
}
