package com.milavia.huanlian

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import com.milavia.huanlian.view.activity.MainActivity
import io.rong.callkit.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {

    @get:Rule val settle = TestSupport.Settle()

    private val server = TestSupport.startBackend()

    /** Signs a new account in from the launcher, as a person does, and opens the screen it leads to. */
    private fun signInFromTheStart(phone: String): MainActivity {
        val login = TestSupport.launch()
        TestSupport.requestCode(login, phone)
        TestSupport.typeCode(login, server.smsCodes[phone]!!)
        TestSupport.waitUntil { shadowOf(login).peekNextStartedActivity() != null }
        val intent = shadowOf(login).nextStartedActivity
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
    }

    /** The sign-in leads to the main screen, which opens each of its tabs from the bottom bar. */
    @Test
    fun everyTabOpensAfterSignIn() {
        val activity = signInFromTheStart("13811112222")
        val bar = activity.findViewById<LinearLayout>(R.id.ll_main_tabs)
        for (i in 0 until bar.childCount) {
            bar.getChildAt(i).performClick()
            val page = activity.supportFragmentManager.findFragmentByTag(MainActivity.TAB_PATHS[i])!!
            TestSupport.waitUntil { page.isVisible && page.view?.visibility == View.VISIBLE }
            assertTrue(bar.getChildAt(i).isSelected)
        }
    }

    /** PA-01, PA-02: the home portlet's toolbar item shows only while home is shown, and its click is handed on. */
    @Test
    fun toolbarItemsFollowThePortlet() {
        val activity = signInFromTheStart("13811113333")
        val menu = activity.findViewById<Toolbar>(R.id.toolbar).menu
        TestSupport.waitUntil { menu.size() > 0 && menu.getItem(0).isVisible }
        val item = menu.getItem(0)
        assertEquals("充值", item.title.toString())
        activity.findViewById<LinearLayout>(R.id.ll_main_tabs).getChildAt(3).performClick()
        assertFalse(item.isVisible)
        activity.findViewById<LinearLayout>(R.id.ll_main_tabs).getChildAt(0).performClick()
        assertTrue(item.isVisible)
        assertFalse(activity.onMenuItemClick(item))
    }
}
