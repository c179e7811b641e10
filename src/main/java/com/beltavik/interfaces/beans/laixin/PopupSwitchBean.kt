/*
 * Two read-only string switch settings, kept separately for men and women.
 */
package com.beltavik.interfaces.beans.laixin

data class PopupSwitchBean(
    val manSwitch: String,
    val womanSwitch: String,
)
