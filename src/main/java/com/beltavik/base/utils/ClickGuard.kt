package com.beltavik.base.utils

import android.content.Context
import android.content.pm.PackageManager
import android.os.SystemClock
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.SPStaticUtils

/** Click and timing guards, and small checks shared by the screens. */
object ClickGuard {

    private const val FAST_CLICK_MS = 500L
    private var lastClickTime = Long.MIN_VALUE / 2

    /** True when this tap follows the previous accepted one within ms; such taps are ignored. */
    @JvmStatic
    @JvmOverloads
    fun isFastClick(ms: Long = FAST_CLICK_MS): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClickTime in 0 until ms) {
            return true
        }
        lastClickTime = now
        return false
    }

    /** True, and the time recorded, when at least interval ms have passed since key last passed. */
    @JvmStatic
    fun isIntervalTime(key: String, interval: Long): Boolean {
        val now = System.currentTimeMillis()
        val last = SPStaticUtils.getLong("interval_time_$key", 0L)
        if (now - last < interval) {
            return false
        }
        SPStaticUtils.put("interval_time_$key", now)
        return true
    }

    /** True when updateVersion ("1.2.10") is newer than the installed version. */
    @JvmStatic
    fun needUpdate(context: Context, updateVersion: String): Boolean {
        val installed = AppUtils.getAppVersionName(context.packageName).split(".")
        val update = updateVersion.split(".")
        for (i in 0 until maxOf(installed.size, update.size)) {
            val a = installed.getOrNull(i)?.toIntOrNull() ?: 0
            val b = update.getOrNull(i)?.toIntOrNull() ?: 0
            if (a != b) {
                return b > a
            }
        }
        return false
    }

    /** The system (customer service) user's id from the settings, "" before they arrived. */
    @JvmStatic
    fun getSystemUserId(): String = SPStaticUtils.getString("system_user_id")

    @JvmStatic
    fun isAlipayInstalled(context: Context): Boolean = try {
        context.packageManager.getPackageInfo("com.eg.android.AlipayGphone", 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}
