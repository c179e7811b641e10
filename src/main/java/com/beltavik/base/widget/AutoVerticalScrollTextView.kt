/*
 * A TextSwitcher whose two TextView children come from makeView and share one colour and size.
 * Setting new text slides the old line up and out while the new line slides up from below, in 300
 * ms.
 */
package com.beltavik.base.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.TextSwitcher
import android.widget.TextView
import android.widget.ViewSwitcher

/** One line of text that rolls upwards when the next text is set (new text in from below). */
class AutoVerticalScrollTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    TextSwitcher(context, attrs), ViewSwitcher.ViewFactory {

    /**
     * These must stay above init: setFactory calls makeView for both children at once, and fields
     * declared later would still be 0 at that point.
     */
    private var textColor = Color.BLACK
    private var textSizeSp = 12f

    init {
        setFactory(this)
        inAnimation = slide(1f, 0f)
        outAnimation = slide(0f, -1f)
    }

    /**
     * Offsets are fractions of the view's own height: 1f is one full line below and -1f one line
     * above.
     */
    private fun slide(fromY: Float, toY: Float): Animation =
        TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY
        ).apply { duration = 300 }

    override fun makeView(): View = TextView(context).apply {
        gravity = Gravity.CENTER_VERTICAL
        maxLines = 1
        setTextColor(textColor)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp)
    }

    /** Colour and size (sp) of both lines. */
    fun setTextStyle(color: Int, sizeSp: Float) {
        textColor = color
        textSizeSp = sizeSp
        // Restyles the two children already made, since makeView ran for both during setFactory.
        for (i in 0 until childCount) {
            (getChildAt(i) as TextView).apply {
                setTextColor(color)
                setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp)
            }
        }
    }
}
