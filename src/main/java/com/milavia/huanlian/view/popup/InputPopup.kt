/*
 * Asks for one line of text and passes it, trimmed, to callback on confirm; cancel closes without
 * calling back.
 */
package com.milavia.huanlian.view.popup

import android.content.Context
import android.widget.EditText
import android.widget.TextView
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.util.XPopupUtils
import io.rong.callkit.R

/** One line of input under a title; hint is shown until the user types. Confirm hands over the text. */
class InputPopup(context: Context, private val title: String, private val hint: String, private val callback: (String) -> Unit) :
    CenterPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.popup_input

    /**
     * 85% of the app width, e.g. 918 px on a 1080 px screen.
     */
    override fun getMaxWidth(): Int = (XPopupUtils.getAppWidth(context) * 0.85f).toInt()

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tv_input_title).text = title
        val etInput = findViewById<EditText>(R.id.et_input)
        etInput.hint = hint
        findViewById<TextView>(R.id.tv_input_cancel).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tv_input_confirm).setOnClickListener {
            // The text may be empty after trimming: "  " reaches callback as "". The callback runs
            // before the popup closes.
            callback(etInput.text.toString().trim())
            dismiss()
        }
    }
}
