package com.beltavik.base.utils

/** Date checks used by the presenters. */
object DateUtils {

    /** True when more than hours hours have passed since time (epoch milliseconds). */
    @JvmStatic
    fun judgmentDate(time: Long, hours: Int): Boolean =
        System.currentTimeMillis() - time > hours * 60L * 60L * 1000L
}
