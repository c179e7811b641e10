package com.beltavik.base.mvp

import android.app.Activity

/** The app's open activities, oldest first. */
object ActivityCollector {

    private val activities = ArrayList<Activity>()

    @JvmStatic
    fun addActivity(activity: Activity) {
        activities.add(activity)
    }

    @JvmStatic
    fun removeActivity(activity: Activity) {
        activities.remove(activity)
    }

    /** The most recently opened activity that is still open, or null. */
    @JvmStatic
    fun getLastActivity(): Activity? = activities.lastOrNull { !it.isFinishing }
}
