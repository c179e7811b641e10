/*
 * Shows one certification result with an icon and title from the caller, and hands control back
 * through callback on confirm.
 */
package com.milavia.huanlian.view.popup

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.util.XPopupUtils
import io.rong.callkit.R

/** Result of a certification step (e.g. "微信号绑定成功"): icon and text; callback runs on confirm. */
class CertifyPopup(
    context: Context,
    private val title: String,
    private val iconRes: Int,
    private val callback: () -> Unit
) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.popup_certify

    /**
     * 80% of the app width, e.g. 864 px on a 1080 px screen.
     */
    override fun getMaxWidth(): Int = (XPopupUtils.getAppWidth(context) * 0.8f).toInt()

    override fun onCreate() {
        super.onCreate()
        findViewById<ImageView>(R.id.iv_certify_icon).setImageResource(iconRes)
        findViewById<TextView>(R.id.tv_certify_title).text = title
        findViewById<TextView>(R.id.tv_certify_confirm).setOnClickListener {
            // The popup starts closing before callback runs; closing it any other way runs no
            // callback.
            dismiss()
            callback()
        }
    }
}
