package com.milavia.huanlian

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import backend.BackendServer
import com.beltavik.base.mvp.ComponentUtils
import com.beltavik.interfaces.presenter.ILoginCodePresenter
import com.beltavik.interfaces.router.RouterPath
import com.beltavik.interfaces.service.ILoginService
import com.milavia.huanlian.service.RouterService
import com.milavia.huanlian.view.activity.MainActivity
import io.rong.callkit.R
import org.apache.log4j.AppenderSkeleton
import org.apache.log4j.Logger
import org.apache.log4j.spi.LoggingEvent
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

/** The steps of the mine area's tests: sign in, the tabs, taps, the screens the app starts. */
internal object MineFlow {

    /** A member with this profile and these certification states, signed in through the app's own login presenter. */
    fun signIn(id: String, profile: Map<String, Any?>, certify: Map<String, Int> = emptyMap()): BackendServer.Account {
        val account = BackendServer.Account(id, "1360003" + id.takeLast(4))
        account.profile.putAll(profile)
        account.certify.putAll(certify)
        TestSupport.backend.accounts[id] = account
        TestSupport.backend.smsCodes[account.phone] = "1234"
        ComponentUtils.get(ILoginCodePresenter::class.java)!!.login(account.phone, "1234", null, null)
        TestSupport.waitUntil { ComponentUtils.get(ILoginService::class.java)!!.getUserId() == id }
        return account
    }

    fun openTab(path: String): Pair<MainActivity, View> {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<LinearLayout>(R.id.ll_main_tabs).getChildAt(MainActivity.TAB_PATHS.indexOf(path)).performClick()
        TestSupport.waitUntil { activity.supportFragmentManager.findFragmentByTag(path)?.isVisible == true }
        return activity to activity.supportFragmentManager.findFragmentByTag(path)!!.requireView()
    }

    /** The mine tab once it shows the signed-in user. */
    fun openMine(): Pair<MainActivity, View> {
        val (activity, page) = openTab(RouterPath.LAIXIN.MAIN_MINE)
        TestSupport.waitUntil { page.findViewById<TextView>(R.id.tv_nickname).text.isNotEmpty() }
        return activity to page
    }

    /** Taps the view with this id under root once it shows, after a user's pause. */
    fun tap(root: View, id: Int) {
        TestSupport.waitUntil { root.findViewById<View>(id)?.isShown == true }
        TestSupport.pause()
        TestSupport.click { root.findViewById(id) }
    }

    /** The intent the app started last. */
    fun started(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    /** The screen the app started last, which must be cls, opened as Android would. */
    fun <T : Activity> follow(cls: Class<T>): ActivityController<T> {
        var intent: Intent? = null
        TestSupport.waitUntil { intent = started(); intent != null }
        assertEquals(cls.name, intent!!.component!!.className)
        return Robolectric.buildActivity(cls, intent).setup()
    }

    /** The route paths asked for from now on that have no screen (the router logs each). */
    fun unmappedRoutes(): List<String> {
        val routes = ArrayList<String>()
        Logger.getLogger(RouterService::class.java).addAppender(object : AppenderSkeleton() {
            override fun append(event: LoggingEvent) {
                Regex("No screen for route '(.*)'").find(event.renderedMessage)?.let { routes.add(it.groupValues[1]) }
            }

            override fun close() {}

            override fun requiresLayout() = false
        })
        return routes
    }

    /** The latest toast's text; utilcode's toasts carry it in their own view. */
    fun toast(): String? = ShadowToast.getLatestToast()?.let { latest ->
        latest.view?.findViewById<TextView>(android.R.id.message)?.text?.toString() ?: ShadowToast.getTextOfLatestToast()
    }
}
