package com.milavia.huanlian.view.popup

import android.content.Context
import android.widget.TextView
import com.beltavik.interfaces.callback.BooleanCallback
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.util.XPopupUtils
import io.rong.callkit.R

/**
 * Says why a refused permission is needed. The left button (go to settings) answers true, the
 * right one (cancel) false; both close the popup.
 */
class PermissionDisabledPopup(context: Context, private val content: String, private val callback: BooleanCallback<Boolean>) :
    CenterPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.popup_permission_disabled

    override fun getMaxWidth(): Int = (XPopupUtils.getAppWidth(context) * 0.85f).toInt()

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tv_permission_content).text = content
        findViewById<TextView>(R.id.tv_permission_left).setOnClickListener {
            dismiss()
            callback.onCallback(true)
        }
        findViewById<TextView>(R.id.tv_permission_right).setOnClickListener {
            dismiss()
            callback.onCallback(false)
        }
    }
}
