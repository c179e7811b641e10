/*
 * Touch listener that hands every touch on its view to the fragment's static onVideoTouch handler,
 * with float holders for gesture start and last coordinates.
 */
package com.milavia.huanlian.view.fragment

import android.view.MotionEvent
import android.view.View
import kotlin.jvm.internal.Ref

class CustomConversationTouchListener(@JvmField val startX: Ref.FloatRef, @JvmField val startY: Ref.FloatRef, @JvmField val fragment: CustomConversationFragment, @JvmField val lastX: Ref.FloatRef, @JvmField val lastY: Ref.FloatRef) :
    View.OnTouchListener {
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            return CustomConversationFragment.onVideoTouch(startX, startY, fragment, lastX, lastY, v, event)
        }
}
