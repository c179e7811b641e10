/*
 * Tells the user where a target's WeChat stands and, on confirm, closes and runs callback. The
 * text and buttons depend on mode and, in mode 1, on bean's status.
 */
package com.milavia.huanlian.view.popup

import android.content.Context
import android.widget.TextView
import com.beltavik.interfaces.beans.laixin.WechatStatusBean
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.util.XPopupUtils
import io.rong.callkit.R

/**
 * The target's WeChat: mode 0 (status 3) offers to ask for it in a private chat, mode 1 (status 4)
 * says it was exchanged already. Confirm runs callback and closes.
 */
class ExchangeWechatPopup(context: Context, private val mode: Int, private val bean: WechatStatusBean?, private val callback: () -> Unit) :
    CenterPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.popup_exchange_wechat

    override fun getMaxWidth(): Int = (XPopupUtils.getAppWidth(context) * 0.85f).toInt()

    override fun onCreate() {
        super.onCreate()
        val tvContent = findViewById<TextView>(R.id.tv_wechat_content)
        val tvConfirm = findViewById<TextView>(R.id.tv_wechat_confirm)
        val tvCancel = findViewById<TextView>(R.id.tv_wechat_cancel)
        // Mode 0 keeps both buttons; any mode other than 0 takes the second branch.
        if (mode == 0) {
            tvContent.text = "对方已设置微信，私聊向TA发起交换后即可查看"
            tvConfirm.text = "去私聊"
        } else {
            // A null bean or any status other than 4 reads as not set up yet.
            tvContent.text = if (bean?.status == 4) "你们已交换过微信，可在聊天记录中查看" else "对方尚未设置微信"
            tvConfirm.text = "知道了"
            tvCancel.visibility = GONE
        }
        // Cancel only closes; it never runs callback.
        tvCancel.setOnClickListener { dismiss() }
        tvConfirm.setOnClickListener {
            dismiss()
            callback()
        }
    }
}
