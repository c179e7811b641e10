/*
 * Launches the app's launcher activity under Robolectric against the local backend, waits for the
 * login view, prints the texts on screen and saves the screen as a PNG. main runs this class
 * through JUnitCore and exits with 0 on success or 1 on failure.
 */
package com.milavia.huanlian

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import io.rong.callkit.R
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream
import kotlin.system.exitProcess

/**
 * Starts the app as a user would, under Robolectric with the backend stand-in running: opens the
 * launcher activity, prints the texts on the screen and writes a PNG of it
 * (target/screen.png, or -Dscreen.png=PATH).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-hdpi")
class StartApp {

    /**
     * Runs on construction, before the test body starts any activity, so the app reads the
     * backend's address at startup.
     */
    init {
        TestSupport.startBackend()
    }

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // The launcher class is loaded by name from the launch intent and built with a copy of
        // that intent.
        val controller = Robolectric.buildActivity(Class.forName(launch.component!!.className) as Class<Activity>, Intent(launch)).setup()
        val activity = controller.get()
        TestSupport.waitUntil { activity.findViewById<View>(R.id.rl_normal_login).isShown }
        val screen = activity.window.decorView
        println("Screen: ${activity.javaClass.name}")
        TestSupport.visibleTexts(screen).forEach { println("  $it") }
        // The qualifiers give 360 by 720 dp at hdpi, 1.5 pixels per dp, so the bitmap is sized
        // from the laid-out decor view, about 540 by 1080 pixels; native graphics mode makes draw
        // paint real pixels.
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(bitmap))
        // A relative default resolves against the working directory, and its folder must already
        // exist or the stream throws.
        val file = File(System.getProperty("screen.png", "target/screen.png"))
        // PNG is lossless, so the quality of 100 is ignored.
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Picture: ${file.absolutePath}")
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            val result = JUnitCore.runClasses(StartApp::class.java)
            result.failures.forEach { println(it.trace) }
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
