/*
 * Shows a centered confirmation popup whose title and body come from the constructor, laid out
 * from popup_common_tips and capped at 90% of the app width. When the popup is created, initView
 * binds the four text views and routes both buttons to this class's own onClick. The confirm
 * button reports true to the callback and then dismisses, while cancel dismisses without calling
 * back.
 */
package com.milavia.huanlian.view.popup

import android.content.Context
import android.view.View
import android.widget.TextView

import com.blankj.utilcode.util.ToastUtils
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.util.XPopupUtils

import com.beltavik.interfaces.callback.BooleanCallback

import io.rong.callkit.R

/**
 * 通用提示弹窗
 */
class TipsPopup(context: Context, val title: String, val content: String, val callback: BooleanCallback<Boolean>) :
    CenterPopupView(context), View.OnClickListener {
    /**
     * Bound in initView during onCreate; reading any of them earlier throws because they are
     * lateinit.
     */
    private lateinit var tv_switch_title: TextView
    private lateinit var tv_cancel: TextView
    private lateinit var tv_determine: TextView
    private lateinit var tv_content: TextView


    private fun initView() {
        tv_switch_title = findViewById(R.id.tv_switch_title)
        tv_cancel = findViewById(R.id.tv_cancel)
        tv_determine = findViewById(R.id.tv_determine)
        tv_content = findViewById(R.id.tv_content)
        // Both buttons share this listener, which tells them apart by view id.
        tv_cancel.setOnClickListener(this)
        tv_determine.setOnClickListener(this)
        tv_switch_title.text = title
        tv_content.text = content
    }

    /**
     * 90% of XPopupUtils.getAppWidth(context), truncated. For example, 1080 gives 972.
     */
    override fun getMaxWidth(): Int {
        return (XPopupUtils.getAppWidth(context) * 0.9f).toInt()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_common_tips
    }

    /**
     * Cancel only dismisses, so the callback is only ever given true. A null view matches neither
     * branch and does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_cancel -> {
                dismiss()
            }
            R.id.tv_determine -> {
                callback.onCallback(true)
                dismiss()
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Views are bound only after super.onCreate.
        initView()
    }

    fun toast(message: String) {
        ToastUtils.make()
            .show(message)
    }
}
