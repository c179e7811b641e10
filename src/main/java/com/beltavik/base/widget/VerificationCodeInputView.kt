/*
 * Lays out CODE_LENGTH bordered boxes in a row and puts a transparent, cursorless number field
 * over them. Each edit of that field is copied digit by digit into the boxes and then reported to
 * the listener. Clearing the field through reset follows the same path, so the boxes empty and
 * onInput fires as well.
 */
package com.beltavik.base.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

/**
 * Entry of an SMS code: one box per digit over a transparent EditText that takes the typing.
 * The listener hears every change and, once all digits are in, the whole code.
 */
class VerificationCodeInputView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    interface OnInputListener {
        fun onComplete(str: String)
        fun onInput()
    }

    /**
     * One TextView per digit; box i shows character i of the field.
     */
    private val boxes = ArrayList<TextView>()
    private val editText = EditText(context)
    private var listener: OnInputListener? = null

    init {
        val row = LinearLayout(context)
        val density = resources.displayMetrics.density
        // With density 3, a box is 156 px tall, with 18 px side margins and a 3 px border. Width 0
        // with weight 1 splits the row evenly.
        for (i in 0 until CODE_LENGTH) {
            val box = TextView(context)
            box.gravity = Gravity.CENTER
            box.textSize = 24f
            box.setTextColor(Color.BLACK)
            box.background = GradientDrawable().apply {
                setStroke((1 * density).toInt(), Color.parseColor("#C54AFF"))
                cornerRadius = 8 * density
            }
            val params = LinearLayout.LayoutParams(0, (52 * density).toInt(), 1f)
            params.setMargins((6 * density).toInt(), 0, (6 * density).toInt(), 0)
            row.addView(box, params)
            boxes.add(box)
        }
        addView(row, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        editText.inputType = InputType.TYPE_CLASS_NUMBER
        // The filter caps the field at CODE_LENGTH characters, so there is never a digit without a
        // box to show it.
        editText.filters = arrayOf(InputFilter.LengthFilter(CODE_LENGTH))
        // The field's own text is invisible and only the boxes show it. Because the field is added
        // last, it sits above the row and receives focus and touches.
        editText.setTextColor(Color.TRANSPARENT)
        editText.background = null
        editText.isCursorVisible = false
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val code = s?.toString().orEmpty()
                // Boxes past the code's length get an empty string, so deleting a digit clears its
                // box.
                boxes.forEachIndexed { i, box -> box.text = code.getOrNull(i)?.toString().orEmpty() }
                listener?.onInput()
                // Fires whenever a change leaves exactly CODE_LENGTH characters, such as a fourth
                // digit typed or a full code set at once.
                if (code.length == CODE_LENGTH) {
                    listener?.onComplete(code)
                }
            }
        })
        addView(editText, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setOnInputListener(listener: OnInputListener) {
        this.listener = listener
    }

    /** Empties every box, ready for a new code. */
    fun reset() {
        // The empty text passes through afterTextChanged: every box is cleared and onInput is
        // called, but onComplete is not.
        editText.setText("")
    }

    companion object {
        const val CODE_LENGTH = 4
    }
}
