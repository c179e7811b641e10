/*
 * Keeps each portlet's toolbar menu configuration and mirrors it into the live toolbar menu.
 * registerPortletMenus stores a portlet's PortalMenuItem list under its id, gives each entry a
 * runtime _menuId from a shared counter, and adds a matching MenuItem to mToolbar's menu. The
 * setter methods translate a portlet-local menuId to that _menuId and update both the live
 * MenuItem and the stored config, so the two stay in step. Clicks are matched back to a config
 * through _menuId and passed to onPortletMenuItemClick. setCurrentPortletMenu hides the previous
 * portlet's items and shows the new portlet's items according to their stored visible flags.
 */
package com.beltavik.base.mvp

import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import io.rong.callkit.R
import com.beltavik.interfaces.beans.base.PortalMenuItem
import org.apache.log4j.Logger

/**
 * Portal-based MVP activity: portlets register their menu items into the host toolbar menu.
 */
abstract class PortalActivity : CommonActivity(), Toolbar.OnMenuItemClickListener, IPortal {

    /**
     * Portlet id to its registered configs; the list objects themselves receive the assigned
     * _menuId values.
     */
    val menuItems: HashMap<String, List<PortalMenuItem>> by lazy {
        HashMap<String, List<PortalMenuItem>>()
    }
    /**
     * Next runtime menu id, incremented per added item: three items registered first get 1000,
     * 1001 and 1002, leaving 1003. Ids are never reused after removal, so they stay unique across
     * portlets.
     */
    var baseMenuId = 1000
    /**
     * Empty until setCurrentPortletMenu switches to a portlet; the comparison there ignores case.
     */
    var currentPortletId: String = ""

    /**
     *  Initialize  fun onCreateOptionsMenu(menu: Menu?) when menu has no created.
     */
    abstract fun createPortalMenu()

    /**
     * Portal 菜单项点击Handler
     * */
    abstract fun onPortletMenuItemClick(item: MenuItem, portletId: String, menuItem: PortalMenuItem)

    /**
     *  Retrieve the follow portal menu item config.
     *
     *
     */
    private fun getPortalMenuItemCfg(portletId: String, menuId: Int): PortalMenuItem? {
        // Returns the first config with a matching portlet-local menuId, or null when the portlet
        // is unknown or nothing matches.
        menuItems[portletId]?.let { menuItems ->
            if (menuItems.isNotEmpty()) {
                menuItems.forEach { menuItem ->
                    if (menuItem.menuId == menuId) {
                        return menuItem
                    }
                }
            }
        }
        return null
    }

    override fun getPortletMenuItem(portletId: String, menuId: Int): MenuItem? {
        var menuItem: MenuItem? = null

        // No toolbar menu yet means no live item can exist.
        val menu = mToolbar.menu ?: return null

        menuItems[portletId]?.let { menuItems ->
            if (menuItems.isNotEmpty()) {
                menuItems.forEach { item ->
                    if (item.menuId == menuId) {
                        // Live items are keyed by the runtime _menuId, not the portlet-local
                        // menuId; findItem gives null if the item was removed.
                        menuItem = menu.findItem(item._menuId)
                        return menuItem
                    }
                }
            }
        }

        return menuItem

    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Runs only while no portlet is registered. The inflated entries are cleared at once, so
        // only items added from createPortalMenu remain. The non-null assertion throws on a null
        // menu.
        if (menuItems.isEmpty()) {
            menuInflater.inflate(R.menu.main_menu, menu)
            menu!!.clear()
            // Initialize All Portal Menus
            createPortalMenu()
        }
        return true
    }

    /**
     * Every portlet is scanned; return@loop ends only the current portlet's scan. Because _menuIds
     * are unique, at most one handler runs. The result is false whether or not a handler ran.
     */
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        menuItems.forEach { currPortletMenu ->
            val portletId = currPortletMenu.key

            run loop@{
                currPortletMenu.value.forEach { menuItem ->
                    if (menuItem._menuId == item!!.itemId) {
                        onPortletMenuItemClick(item, portletId, menuItem)
                        return@loop
                    }
                }
            }
        }

        return false
    }

    /**
     *   Register portal menu to Host Menu Container
     */
    override fun registerPortletMenus(portletId: String, menus: List<PortalMenuItem>, forceReg: Boolean) {
        // The click listener is set again on every registration.
        val menu = mToolbar.menu

        mToolbar.setOnMenuItemClickListener(this)

        var needToInitialize = false

        val currentMenuItems = menuItems[portletId]

        // An existing portlet without forceReg is left unchanged and its new list is ignored. With
        // forceReg, its old items are removed from the menu before the new list replaces them.
        if (currentMenuItems != null && forceReg) {
            currentMenuItems.forEach { menuItem ->
                menu.removeItem(menuItem._menuId)
            }

            // replace the origin.
            menuItems[portletId] = menus
            needToInitialize = true
        } else if (currentMenuItems == null) {
            // New Menu
            menuItems[portletId] = menus
            needToInitialize = true
        }

        if (needToInitialize) {
            // initialize menu items.
            menus.forEach { menuItem ->
                menuItem._menuId = baseMenuId++

                menu.add(Menu.FIRST, menuItem._menuId, Menu.FIRST, menuItem.title).apply {
                    // Copies the stored config onto the live item so both start with the same
                    // state.
                    setIcon(menuItem.iconRes)
                    setVisible(menuItem.visible)
                    isEnabled = menuItem.enabled
                    isChecked = menuItem.checked
                    isCheckable = menuItem.checkable
                    setShowAsAction(menuItem.showAsAction)
                }
            }
        }
    }

    override fun setMenuItemCheckable(portletId: String, menuId: Int, checkable: Boolean) {
        getPortletMenuItem(portletId, menuId)?.isCheckable = checkable
        getPortalMenuItemCfg(portletId, menuId)?.checkable = checkable
    }

    override fun setMenuItemChecked(portletId: String, menuId: Int, checked: Boolean) {
        getPortletMenuItem(portletId, menuId)?.apply {
            // Checking forces checkable, since an uncheckable item cannot show a check; unchecking
            // leaves checkable as it was. The same rule is applied to the config below.
            if (checked) {
                isCheckable = true
            }
            isChecked = checked
        }
        getPortalMenuItemCfg(portletId, menuId)?.let { cfg ->
            if (checked) {
                cfg.checkable = true
            }
            cfg.checked = checked
        }
    }

    override fun setMenuItemEnable(portletId: String, menuId: Int, enabled: Boolean) {
        getPortletMenuItem(portletId, menuId)?.isEnabled = enabled
        getPortalMenuItemCfg(portletId, menuId)?.enabled = enabled
    }

    override fun setMenuItemIconRes(portletId: String, menuId: Int, iconRes: Int) {
        getPortletMenuItem(portletId, menuId)?.setIcon(iconRes)
        getPortalMenuItemCfg(portletId, menuId)?.iconRes = iconRes
    }

    override fun setMenuItemTitle(portletId: String, menuId: Int, title: String) {
        getPortletMenuItem(portletId, menuId)?.title = title
        getPortalMenuItemCfg(portletId, menuId)?.title = title
    }


    override fun setCurrentPortletMenu(portletId: String) {
        // Switching to the current portlet, ignoring case, changes nothing.
        if (portletId.equals(currentPortletId, true)) {
            return
        }

        menuItems[currentPortletId]?.let { menuList ->
            if (menuList.isNotEmpty()) {
                menuList.forEach { menuItem ->
                    getPortletMenuItem(currentPortletId, menuItem.menuId)?.let { portalMenuItem ->
                        if (!menuItem.alwaysShow) {
                            // Items without alwaysShow are hidden. Only autoHide also records
                            // visible = false in the config, so such an item stays hidden when its
                            // portlet is selected again; the others reappear.
                            portalMenuItem.isVisible = false
                            if (menuItem.autoHide)
                                menuItem.visible = false
                        }

                    }
                }
            }
        }

        // Must be updated before the show pass, which looks up items under the new id.
        currentPortletId = portletId

        menuItems[currentPortletId]?.let { menuList ->
            if (menuList.isNotEmpty()) {
                menuList.forEach { menuItem ->
                    getPortletMenuItem(currentPortletId, menuItem.menuId)?.let { portalMenuItem ->
                        portalMenuItem.isVisible = menuItem.visible
                    }
                }
            }
        }
    }

    override fun setMenuItemVisible(portletId: String, menuId: Int, visible: Boolean) {
        logger.info("---ddd---${visible}")
        // Applies even when portletId is not the current portlet, so that portlet's item can
        // become visible alongside another portlet's items.
        getPortletMenuItem(portletId, menuId)?.isVisible = visible
        getPortalMenuItemCfg(portletId, menuId)?.visible = visible
    }

    companion object {
        private val logger = Logger.getLogger(PortalActivity::class.java)
    }
}
