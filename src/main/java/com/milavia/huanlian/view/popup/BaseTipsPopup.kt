package com.milavia.huanlian.view.popup

import android.content.Context
import android.widget.TextView
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.util.XPopupUtils
import io.rong.callkit.R

/**
 * A question with two buttons. callback gets 1 for submit, 0 for cancel, and null when the popup
 * is closed otherwise (back key, outside touch); it runs once, when the popup has closed.
 */
class BaseTipsPopup(
    context: Context,
    private val title: String,
    private val tips: String = "",
    private val cancel: String = "取消",
    private val submit: String = "确定",
    private val callback: (Int?) -> Unit
) : CenterPopupView(context) {

    private var result: Int? = null

    override fun getImplLayoutId(): Int = R.layout.popup_base_tips

    override fun getMaxWidth(): Int = (XPopupUtils.getAppWidth(context) * 0.8f).toInt()

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tv_title).text = title
        findViewById<TextView>(R.id.tv_tips).text = tips
        findViewById<TextView>(R.id.tv_cancel).apply {
            text = cancel
            setOnClickListener { close(0) }
        }
        findViewById<TextView>(R.id.tv_submit).apply {
            text = submit
            setOnClickListener { close(1) }
        }
    }

    private fun close(value: Int) {
        result = value
        dismiss()
    }

    override fun onDismiss() {
        super.onDismiss()
        callback(result)
    }
}
