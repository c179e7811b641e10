package com.milavia.huanlian

import android.view.View
import android.widget.LinearLayout
import com.beltavik.base.mvp.ComponentUtils
import com.beltavik.interfaces.presenter.ILoginCodePresenter
import com.beltavik.interfaces.service.ILoginService
import com.milavia.huanlian.view.activity.MainActivity
import io.rong.callkit.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {

    init {
        TestSupport.startBackend()
    }

    /** The main screen opens each of its tabs from the bottom bar. */
    @Test
    fun everyTabOpens() {
        // The main screen follows a sign-in (LS-09): the seeded member 20004 signs in through the app's login.
        TestSupport.backend.smsCodes["13900000003"] = "1234"
        ComponentUtils.get(ILoginCodePresenter::class.java)!!.login("13900000003", "1234", null, null)
        TestSupport.waitUntil { ComponentUtils.get(ILoginService::class.java)!!.getUserId() == "20004" }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val bar = activity.findViewById<LinearLayout>(R.id.ll_main_tabs)
        for (i in 0 until bar.childCount) {
            bar.getChildAt(i).performClick()
            TestSupport.waitUntil { activity.supportFragmentManager.fragments.any { it.isVisible && it.view != null } }
            val page = activity.supportFragmentManager.findFragmentByTag(MainActivity.TAB_PATHS[i])!!
            assertTrue(page.isVisible && page.view!!.visibility == View.VISIBLE)
        }
    }
}
