/*
 * Hosts a bottom bar of tabs whose pages are created through the router on first use and
 * afterwards kept as hidden fragments. selectTab is the single path for switching: it hides the
 * current page, adds or shows the chosen one and marks its tab. It then notifies home portlets
 * and, once createPortalMenu has run, registers the page's portlets and points the toolbar menu at
 * the innermost visible one. Tab switches can also arrive from the event bus, and the messages
 * page's unread count becomes a badge on its tab.
 */
package com.milavia.huanlian.view.activity

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.beltavik.base.utils.EventBus
import com.beltavik.base.mvp.PortalActivity
import com.beltavik.base.mvp.fragment.BaseMainFragment
import com.beltavik.interfaces.beans.base.PortalMenuItem
import com.beltavik.interfaces.router.IRouterService
import com.beltavik.interfaces.router.RouterPath
import com.beltavik.interfaces.view.IHomeFragment
import com.lxj.xpopup.XPopup
import com.milavia.huanlian.view.popup.ExitPopup
import io.rong.callkit.R
import javax.inject.Inject

/**
 * The main screen: a bottom bar of tabs whose pages (portlets) come from the router's MAIN_*
 * paths and share the toolbar menu. Leaving it asks first (ExitPopup).
 */
class MainActivity : PortalActivity() {

    @Inject
    lateinit var routerService: IRouterService

    /**
     * One slot per tab path, null until that tab is first selected; indices line up with
     * TAB_PATHS, TAB_TITLES and TAB_ICONS.
     */
    private val pages = arrayOfNulls<BaseMainFragment>(TAB_PATHS.size)
    private lateinit var tabs: List<View>
    /**
     * -1 means no tab is shown yet, so the first selectTab(0) passes the same-index check and
     * hides nothing.
     */
    private var current = -1
    /**
     * Set by createPortalMenu; until then selectTab skips menu registration.
     */
    private var menuCreated = false

    /**
     * Kept in a field so onDestroy can remove this same observer, because observeForever is not
     * bound to the lifecycle.
     */
    private val switchTabObserver = Observer<Int> { selectTab(it) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val bar = findViewById<LinearLayout>(R.id.ll_main_tabs)
        // Each child of the bar is one tab, in order; the bar must not have more children than
        // TAB_ICONS has entries, or the indexing below throws.
        tabs = (0 until bar.childCount).map { bar.getChildAt(it) }
        tabs.forEachIndexed { index, tab ->
            tab.findViewById<ImageView>(R.id.iv_tab_icon).setImageResource(TAB_ICONS[index])
            tab.findViewById<TextView>(R.id.tv_tab_title).setText(TAB_TITLES[index])
            tab.setOnClickListener { selectTab(index) }
        }
        // Any index posted here goes through selectTab, so out-of-range or already-current values
        // are ignored.
        EventBus.get("key_switch_bottom_tab", Int::class.java).observeForever(switchTabObserver)
        // The messages page relays its unread count for the bottom bar.
        EventBus.get("key_msg_tab_unread_notify_zheng", Int::class.java).observe(this) { count ->
            pages[MESSAGE_TAB]?.let { showUnreadMsgCount(it, count) }
        }
        selectTab(0)
    }

    /** Shows tab index, creating its page through the router the first time. */
    fun selectTab(index: Int) {
        // For example, selecting tab 2 while on tab 2, or index 4 with four tabs, changes nothing.
        if (index == current || index !in TAB_PATHS.indices) {
            return
        }
        val transaction = supportFragmentManager.beginTransaction()
        // getOrNull covers current = -1 on the first call.
        pages.getOrNull(current)?.let { transaction.hide(it) }
        var page = pages[index]
        if (page == null) {
            // The router must return a BaseMainFragment, or the cast throws; the path also serves
            // as the fragment's tag.
            page = routerService.routeToPath(this, TAB_PATHS[index]) as BaseMainFragment
            pages[index] = page
            transaction.add(R.id.fl_main_content, page, TAB_PATHS[index])
        } else {
            transaction.show(page)
        }
        // commitNow applies the add or show at once, so the page is in the fragment manager before
        // its portlets are walked below.
        transaction.commitNow()
        current = index
        tabs.forEachIndexed { i, tab -> tab.isSelected = i == index }
        portlets(page).filterIsInstance<IHomeFragment>().forEach { it.onSwitchTab() }
        // Nothing is lost by skipping here before the menu exists, since createPortalMenu
        // registers the portlets of every page created by then.
        if (menuCreated) {
            portlets(page).forEach { it.registerPortalMenu() }
            setCurrentPortletMenu(currentPortlet(page).portletId)
        }
    }

    /** The page and the portlets it shows inside it. */
    private fun portlets(page: Fragment): List<BaseMainFragment> =
        listOfNotNull(page as? BaseMainFragment) + page.childFragmentManager.fragments.flatMap { portlets(it) }

    /** The innermost portlet the user sees in page: the one whose menu the toolbar shows. */
    private fun currentPortlet(page: BaseMainFragment): BaseMainFragment =
        page.childFragmentManager.fragments.filterIsInstance<BaseMainFragment>()
            .firstOrNull { it.isVisible && it.isMenuVisible }?.let { currentPortlet(it) } ?: page

    override fun createPortalMenu() {
        menuCreated = true
        // Registers the portlets of every page created so far, nested ones included; pages created
        // later register in selectTab.
        pages.filterNotNull().flatMap { portlets(it) }.forEach { it.registerPortalMenu() }
        pages.getOrNull(current)?.let { setCurrentPortletMenu(currentPortlet(it).portletId) }
    }

    override fun onPortletMenuItemClick(item: MenuItem, portletId: String, menuItem: PortalMenuItem) {
        // Searches all created pages; a portletId matching none is ignored, and if ids repeat the
        // first match wins.
        pages.filterNotNull().flatMap { portlets(it) }.firstOrNull { it.portletId == portletId }
            ?.onPortletMenuItemClick(item, menuItem)
    }

    override fun showTitle(title: String) {
        supportActionBar?.title = title
    }

    override fun isShowNetWorkAppMsg(isShow: Boolean) {
        findViewById<View>(R.id.tv_network_tip).visibility = if (isShow) View.VISIBLE else View.GONE
    }

    override fun showUnreadMsgCount(fragment: BaseMainFragment, count: Int) {
        // Only a fragment that is one of the tab pages gets a badge; any other is ignored.
        val index = pages.indexOf(fragment)
        if (index < 0) return
        val badge = tabs[index].findViewById<TextView>(R.id.tv_tab_badge)
        badge.visibility = if (count > 0) View.VISIBLE else View.GONE
        // For example, 7 shows "7", 150 shows "99+", and 0 hides the badge.
        badge.text = if (count > 99) "99+" else count.toString()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Back never finishes directly: the popup's callback does, and only when the user chooses
        // not to stay.
        XPopup.Builder(this).asCustom(ExitPopup(this) { stay ->
            if (!stay) {
                finish()
            }
        }).show()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The unread observer needs no removal here because it was registered with this activity
        // as its lifecycle owner.
        EventBus.get("key_switch_bottom_tab", Int::class.java).removeObserver(switchTabObserver)
    }

    companion object {
        /**
         * Position of the messages page in TAB_PATHS; that page's unread count goes to this tab's
         * badge.
         */
        private const val MESSAGE_TAB = 1

        /** The tabs' pages, titles and icons, in bar order. */
        val TAB_PATHS = arrayOf(RouterPath.LAIXIN.NEW_MAIN_HOME, RouterPath.LAIXIN.MAIN_MSG_FRIEND, RouterPath.LAIXIN.MAIN_FRIEND, RouterPath.LAIXIN.MAIN_MINE)
        private val TAB_TITLES = intArrayOf(R.string.main_tab_home, R.string.main_tab_message, R.string.main_tab_friend, R.string.main_tab_mine)
        private val TAB_ICONS = intArrayOf(R.drawable.ic_tab_home, R.drawable.ic_tab_message, R.drawable.ic_tab_friend, R.drawable.ic_tab_mine)
    }
}
