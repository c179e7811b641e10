package com.milavia.huanlian.view.fragment

import android.view.MotionEvent
import android.view.View
import kotlin.jvm.internal.Ref

/** The conversation screen whose video button goes through FixCustomConversationTouchListener. */
class FixCustomConversationFragment : CustomConversationFragment() {

    companion object {
        /** The video button's touch handling, as CustomConversationFragment.onVideoTouch. */
        @JvmStatic
        fun onVideoButtonTouch(
            sx: Ref.FloatRef,
            sy: Ref.FloatRef,
            f: FixCustomConversationFragment,
            ex: Ref.FloatRef,
            ey: Ref.FloatRef,
            v: View?,
            event: MotionEvent
        ): Boolean = CustomConversationFragment.onVideoTouch(sx, sy, f, ex, ey, v, event)
    }
}
