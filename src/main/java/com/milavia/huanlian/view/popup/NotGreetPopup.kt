/*
 * Asks a yes-or-no question about a notice and reports the answer through callback once the popup
 * has started to close.
 */
package com.milavia.huanlian.view.popup

import android.content.Context
import android.widget.TextView
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.util.XPopupUtils
import io.rong.callkit.R

/** A notice with cancel and confirm buttons; callback gets true for confirm, false for cancel. */
class NotGreetPopup(
    context: Context,
    private val content: String,
    private val callback: (Boolean) -> Unit
) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.popup_not_greet

    /**
     * 80% of the app width, e.g. 864 px on a 1080 px screen.
     */
    override fun getMaxWidth(): Int = (XPopupUtils.getAppWidth(context) * 0.8f).toInt()

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tv_content).text = content
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            // Only the two buttons call back; if the popup closes any other way, the caller gets
            // no answer.
            dismiss()
            callback(false)
        }
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            dismiss()
            callback(true)
        }
    }
}
