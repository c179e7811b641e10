package com.beltavik.base.utils

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/** Checks runtime permissions and asks for them. */
object PermissionHelper {

    interface PermissionCallback {
        /** Every permission is granted. */
        fun onHasPermission()

        /** Some were refused before; asking again may still show the system dialog. */
        fun onUserHasAlreadyTurnedDown(vararg permission: String?)

        /** Some were refused (or never asked) and the system would not explain them again. */
        fun onUserHasAlreadyTurnedDownAndDontAsk(vararg permission: String?)
    }

    @JvmStatic
    fun requestPermissions(context: Context, permissions: Array<String>, callback: PermissionCallback) {
        val denied = permissions.filter {
            ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED
        }
        when {
            denied.isEmpty() -> callback.onHasPermission()
            context is Activity && denied.any { ActivityCompat.shouldShowRequestPermissionRationale(context, it) } ->
                callback.onUserHasAlreadyTurnedDown(*denied.toTypedArray())
            else -> callback.onUserHasAlreadyTurnedDownAndDontAsk(*denied.toTypedArray())
        }
    }

    /** Shows the system dialog; the answer reaches the activity's onRequestPermissionsResult. */
    @JvmStatic
    fun requestPermissionsWithCode(context: Context, permissions: Array<String>, requestCode: Int) {
        if (context is Activity) {
            ActivityCompat.requestPermissions(context, permissions, requestCode)
        }
    }
}
