package com.beltavik.base.utils

import android.graphics.Color
import android.os.Handler
import android.os.Looper
import com.beltavik.base.widget.AutoVerticalScrollTextView

/** Rolls an AutoVerticalScrollTextView through texts, one every interval ms, round and round. */
class VerticalScrollHelper(
    private val view: AutoVerticalScrollTextView,
    private val texts: List<CharSequence>
) {
    private val handler = Handler(Looper.getMainLooper())
    private var interval = 3000L
    private var textColor = Color.BLACK
    private var textSizeSp = 12f
    private var index = 0
    private var running = false

    private val next = object : Runnable {
        override fun run() {
            if (texts.isEmpty()) return
            view.setText(texts[index % texts.size])
            index++
            handler.postDelayed(this, interval)
        }
    }

    fun setInterval(ms: Long): VerticalScrollHelper {
        interval = ms
        return this
    }

    fun setTextColor(color: Int): VerticalScrollHelper {
        textColor = color
        return this
    }

    fun setTextSize(sizeSp: Float): VerticalScrollHelper {
        textSizeSp = sizeSp
        return this
    }

    /** Shows the current text now and the next ones every interval; no-op while running. */
    fun start() {
        if (running) return
        running = true
        view.setTextStyle(textColor, textSizeSp)
        handler.post(next)
    }

    /** Stops rolling and starts again from the first text on the next start(). */
    fun reset() {
        handler.removeCallbacks(next)
        running = false
        index = 0
    }
}
