/*
 * Lets a fragment change the host activity's toolbar menu and title. BaseMainFragment gets it by
 * casting its activity, and keys every call by its portletId (its class name), so that items
 * registered by different portlets are told apart.
 */
package com.beltavik.base.mvp

import android.view.MenuItem
import com.beltavik.base.mvp.fragment.BaseMainFragment
import com.beltavik.interfaces.beans.base.PortalMenuItem

/** A host whose toolbar menu is shared by its portlets (the fragments it shows). */
interface IPortal {
    fun getPortletMenuItem(portletId: String, menuId: Int): MenuItem?
    fun registerPortletMenus(portletId: String, menus: List<PortalMenuItem>, forceReg: Boolean)
    fun setMenuItemCheckable(portletId: String, menuId: Int, checkable: Boolean)
    fun setMenuItemChecked(portletId: String, menuId: Int, checked: Boolean)
    fun setMenuItemEnable(portletId: String, menuId: Int, enabled: Boolean)
    fun setMenuItemIconRes(portletId: String, menuId: Int, iconRes: Int)
    fun setMenuItemTitle(portletId: String, menuId: Int, title: String)
    fun setCurrentPortletMenu(portletId: String)
    fun setMenuItemVisible(portletId: String, menuId: Int, visible: Boolean)
    fun showTitle(title: String)
    fun isShowNetWorkAppMsg(isShow: Boolean)
    fun showUnreadMsgCount(fragment: BaseMainFragment, count: Int)
}
