package com.milavia.huanlian

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.milavia.huanlian.view.activity.LoginSwipeActivity_
import io.rong.callkit.R
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import com.blankj.utilcode.util.SPStaticUtils
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import com.beltavik.base.utils.ClickGuard
import java.time.Duration

/** The backend stand-in shared by the tests, and waiting for the app's asynchronous answers. */
object TestSupport {

    val backend: BackendServer by lazy {
        BackendServer().start().also { System.setProperty("huanlian.backend", it.baseUrl) }
    }

    /**
     * Starts the backend stand-in and points the app at it; call before the app starts. What the
     * process keeps between tests is forgotten: the click guard's last tap (each test starts its
     * clock anew) and the preferences that utilcode caches.
     */
    fun startBackend(): BackendServer {
        ClickGuard::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(ClickGuard, Long.MIN_VALUE / 2)
        SPStaticUtils.clear(true)
        return backend
    }

    /**
     * Runs the main looper, letting its clock run too, until condition holds; fails after
     * timeoutMs of real time (a loaded machine runs fewer of the app's seconds in it).
     */
    fun waitUntil(timeoutMs: Long = 30_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (condition()) return
            check(System.currentTimeMillis() < end) { "condition not met within $timeoutMs ms" }
            Thread.sleep(10)
        }
    }

    /**
     * Ends a test once the main looper has stayed idle for a while: an answer that reached it after
     * the test ended would run in the next test's setup, against views of an app that is gone.
     */
    class Settle : ExternalResource() {
        override fun after() {
            var quiet = 0
            repeat(50) {
                if (quiet == 5) return
                Thread.sleep(40)
                val looper = shadowOf(Looper.getMainLooper())
                if (looper.isIdle) quiet++ else quiet = 0.also { looper.idle() }
            }
        }
    }

    /** The shown view under root whose text is text, or null. */
    fun findText(root: View, text: String): View? {
        val found = ArrayList<View>()
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT)
        return found.firstOrNull { it.isShown && (it as? TextView)?.text?.toString() == text }
    }

    /** A user's pause: a second of the app's time, a little real time for answers to arrive. */
    fun pause() {
        repeat(10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(30)
        }
    }

    /** Waits until text shows under root, then taps it after a user's pause. */
    fun tap(root: View, text: String) {
        waitUntil { findText(root, text) != null }
        pause()
        click { findText(root, text)!! }
    }

    /** Waits until text shows under root, then taps the row or button that holds it. */
    fun tapItem(root: View, text: String) {
        waitUntil { findText(root, text) != null }
        pause()
        click {
            var view: View = findText(root, text)!!
            while (!view.hasOnClickListeners()) view = view.parent as View
            view
        }
    }

    /**
     * Taps the view that find gives once the lists it sits in have laid out their latest answer
     * (a row tapped between a list's change and its layout is ignored, and its views may be
     * replaced): find looks the view up again just before the tap.
     */
    fun click(find: () -> View) {
        waitUntil { generateSequence(find().parent) { it.parent }.filterIsInstance<RecyclerView>().none { it.hasPendingAdapterUpdates() || it.isLayoutRequested } }
        find().performClick()
    }

    /** The texts a user sees in view: visible TextViews' texts and empty fields' hints. */
    fun visibleTexts(view: View): List<String> {
        if (!view.isShown) return emptyList()
        if (view is EditText) return listOfNotNull((view.text?.takeIf { it.isNotEmpty() } ?: view.hint)?.toString())
        if (view is TextView) return listOf(view.text.toString()).filter { it.isNotBlank() }
        if (view is ViewGroup) return (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        return emptyList()
    }

    /** Starts the app's launcher, as Android does, and waits for the code login it falls back to. */
    fun launch(): LoginSwipeActivity_ {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        check(launch.component!!.className == LoginSwipeActivity_::class.java.name)
        val activity = Robolectric.buildActivity(LoginSwipeActivity_::class.java, Intent(launch)).setup().get()
        waitUntil { activity.findViewById<View>(R.id.rl_normal_login).isShown }
        return activity
    }

    /** Types the phone number; at 11 digits the code is asked for, after the consent popup. */
    fun requestCode(activity: LoginSwipeActivity_, phone: String) {
        activity.findViewById<EditText>(R.id.et_login_account).setText(phone)
        tap(activity.window.decorView, "同意")
        waitUntil { activity.findViewById<View>(R.id.rela_zidong_yanzhengma).isShown }
    }

    /** Types the code into the code boxes, after a user's pause. */
    fun typeCode(activity: LoginSwipeActivity_, code: String) {
        pause()
        val box = activity.findViewById<ViewGroup>(R.id.vciv_code)
        (0 until box.childCount).map { box.getChildAt(it) }.filterIsInstance<EditText>().single().setText(code)
    }
}
