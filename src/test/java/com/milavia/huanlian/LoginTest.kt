package com.milavia.huanlian

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.`4`.LoginSwipeActivity_
import com.blankj.utilcode.util.SPStaticUtils
import io.rong.callkit.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LoginTest {

    init {
        TestSupport.startBackend()
    }

    private fun launch(): LoginSwipeActivity_ {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(LoginSwipeActivity_::class.java.name, launch.component!!.className)
        return Robolectric.buildActivity(LoginSwipeActivity_::class.java, Intent(launch)).setup().get()
    }

    /** LS-01, LS-02: the launcher opens, loads the settings, and falls back to the code login. */
    @Test
    fun launcherOpensTheCodeLogin() {
        val activity = launch()
        TestSupport.waitUntil { activity.findViewById<View>(R.id.rl_normal_login).isShown }
        assertTrue(activity.findViewById<EditText>(R.id.et_login_account).isShown)
        assertEquals("获取验证码", activity.findViewById<TextView>(R.id.tv_next_login).text.toString())
        assertEquals(backend.BackendServer.SYSTEM_USER_ID, SPStaticUtils.getString("system_user_id"))
    }
}
