/*
 * Bottom sheet for choosing between a voice call and a video call. onCreate fills in the two price
 * lines, then each row closes the sheet and passes its code to the caller's lambda. Cancel only
 * closes the sheet and never calls back.
 */
package com.milavia.huanlian.view.popup

import android.content.Context
import android.widget.TextView
import com.lxj.xpopup.core.BottomPopupView
import io.rong.callkit.R

/**
 * Picks a voice call (callback 0) or a video call (callback 1), each with its cost per minute when
 * there is one.
 */
class SendMediaPopup(context: Context, private val voiceCost: Int, private val videoCost: Int, private val callback: (Int) -> Unit) :
    BottomPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.popup_send_media

    override fun onCreate() {
        super.onCreate()
        // A cost of 0 or less leaves the line empty, while a cost of 30 reads "30钻石/分钟".
        findViewById<TextView>(R.id.tv_voice_cost).text = if (voiceCost > 0) "${voiceCost}钻石/分钟" else ""
        findViewById<TextView>(R.id.tv_video_cost).text = if (videoCost > 0) "${videoCost}钻石/分钟" else ""
        findViewById<android.view.View>(R.id.ll_voice_call).setOnClickListener {
            dismiss()
            callback(0)
        }
        findViewById<android.view.View>(R.id.ll_video_call).setOnClickListener {
            dismiss()
            callback(1)
        }
        findViewById<TextView>(R.id.tv_media_cancel).setOnClickListener { dismiss() }
    }
}
