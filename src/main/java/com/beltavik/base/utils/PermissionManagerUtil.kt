package com.beltavik.base.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/** Leads the user to the system settings of permissions. */
object PermissionManagerUtil {

    /** Opens this app's details page in the system settings, where its permissions are changed. */
    @JvmStatic
    fun GoToEditSetting(context: Context) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
