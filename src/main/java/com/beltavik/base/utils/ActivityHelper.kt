package com.beltavik.base.utils

import android.app.Activity
import android.view.Window

/** Window set-up that must happen before an activity's content is set. */
object ActivityHelper {

    /** Drops the window title, so a full-screen screen (e.g. a photo preview) has no title bar. */
    @JvmStatic
    fun prepare(activity: Activity) {
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE)
    }
}
