package com.milavia.huanlian

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import backend.BackendServer
import org.robolectric.Shadows.shadowOf

/** The backend stand-in shared by the tests, and waiting for the app's asynchronous answers. */
object TestSupport {

    val backend: BackendServer by lazy {
        BackendServer().start().also { System.setProperty("huanlian.backend", it.baseUrl) }
    }

    /** Starts the backend stand-in and points the app at it; call before the app starts. */
    fun startBackend(): BackendServer = backend

    /** Runs the main looper until condition holds; fails after timeoutMs. */
    fun waitUntil(timeoutMs: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "condition not met within $timeoutMs ms" }
            Thread.sleep(20)
        }
    }

    /** The texts a user sees in view: visible TextViews' texts and empty fields' hints. */
    fun visibleTexts(view: View): List<String> {
        if (!view.isShown) return emptyList()
        if (view is EditText) return listOfNotNull((view.text?.takeIf { it.isNotEmpty() } ?: view.hint)?.toString())
        if (view is TextView) return listOf(view.text.toString()).filter { it.isNotBlank() }
        if (view is ViewGroup) return (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        return emptyList()
    }
}
