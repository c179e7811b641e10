/*
 * Builds a portlet's view from getLayoutId and initView. It turns two states, resumed and hidden,
 * into visibility callbacks: a fragment counts as seen only while it is resumed and not hidden.
 * onResume and onPause cover the resumed side, and onHiddenChanged covers show and hide.
 * becameVisible adds the one-time first-visible call ahead of onFragmentResume. portal and
 * portletId tie the fragment to its host's shared menu.
 */
package com.beltavik.base.mvp.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.beltavik.base.mvp.ComponentUtils
import com.beltavik.base.mvp.IPortal
import com.beltavik.interfaces.base.IBaseView
import com.beltavik.interfaces.beans.base.PortalMenuItem

/**
 * Base of the main screens' fragments (portlets). The layout comes from getLayoutId and is handed
 * to initView; onFragmentFirstVisible / onFragmentResume / onFragmentPause follow what the user
 * sees, also when the host only shows and hides the fragment.
 */
abstract class BaseMainFragment : Fragment(), IBaseView {

    /**
     * Cleared on the first becameVisible and never set again, so onFragmentFirstVisible runs once
     * per fragment instance.
     */
    private var firstVisible = true

    val mHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

    /** The host activity's shared menu. */
    val portal: IPortal
        get() = requireActivity() as IPortal

    /** This fragment's id in the portal's menu. */
    val portletId: String
        get() = javaClass.name

    abstract fun getLayoutId(): Int

    abstract fun initView(rootView: View?)

    abstract fun getLogTag(): String

    abstract fun registerPortalMenu()

    abstract fun onPortletMenuItemClick(item: MenuItem?, portalItem: PortalMenuItem?)

    open fun onFragmentFirstVisible() {}

    open fun onFragmentResume() {}

    open fun onFragmentPause() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        ComponentUtils.inject(this, requireContext())
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(getLayoutId(), container, false)
        initView(rootView)
        return rootView
    }

    override fun onResume() {
        super.onResume()
        // A fragment the host has hidden still gets onResume. Skipping it here keeps that fragment
        // from counting as visible until onHiddenChanged(false) arrives.
        if (!isHidden) {
            becameVisible()
        }
    }

    override fun onPause() {
        super.onPause()
        if (!isHidden) {
            onFragmentPause()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // While the fragment is not resumed, onResume and onPause make these calls, so acting here
        // as well would call them twice. For example, showing a fragment while its host is paused
        // waits for onResume.
        if (!isResumed) {
            return
        }
        if (hidden) {
            onFragmentPause()
        } else {
            becameVisible()
        }
    }

    private fun becameVisible() {
        if (firstVisible) {
            firstVisible = false
            onFragmentFirstVisible()
        }
        onFragmentResume()
    }

    override fun showToast(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    fun showToastLong(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops pending posts on the main-looper handler so that none of them run after the
        // fragment is destroyed.
        mHandler.removeCallbacksAndMessages(null)
    }
}
