/*
 * Shows a gift animation that times itself. onCreate fills the view and starts a 600 ms grow from
 * 30% scale. onShow schedules close, and onDismiss cancels any pending close and calls onEnd.
 */
package com.milavia.huanlian.view.popup

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.beltavik.interfaces.beans.laixin.GiftBean
import com.lxj.xpopup.core.CenterPopupView
import com.beltavik.base.utils.ImageLoader2
import io.rong.callkit.R

/**
 * Plays a sent gift: the gift grows in with its name and count (its total), then the popup closes
 * by itself after PLAY_MS and onEnd runs.
 */
class GiftPlayPopup(context: Context, private val gift: GiftBean, private val onEnd: () -> Unit) :
    CenterPopupView(context) {

    /**
     * Held as one Runnable so onDismiss can remove the same instance that was posted.
     */
    private val close = Runnable { dismiss() }

    override fun getImplLayoutId(): Int = R.layout.popup_gift_play

    override fun onCreate() {
        super.onCreate()
        val image = findViewById<ImageView>(R.id.iv_gift)
        ImageLoader2.getInstance().loadImage(context, gift.image.orEmpty(), image)
        findViewById<TextView>(R.id.tv_gift_name).text = gift.name
        findViewById<TextView>(R.id.tv_gift_count).text = "x${gift.total}"
        image.scaleX = 0.3f
        image.scaleY = 0.3f
        image.animate().scaleX(1f).scaleY(1f).setDuration(600).start()
    }

    override fun onShow() {
        super.onShow()
        postDelayed(close, PLAY_MS)
    }

    override fun onDismiss() {
        super.onDismiss()
        // If the popup is closed early by another route, this stops the timer from firing a second
        // dismiss; onEnd runs on each dismissal.
        removeCallbacks(close)
        onEnd()
    }

    companion object {
        private const val PLAY_MS = 2500L
    }
}
