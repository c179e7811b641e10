package com.beltavik.base.utils

object InputUtils {

    private val phone = Regex("^1[3-9]\\d{9}$")

    /** A mainland mobile number: 11 digits starting with 13 to 19. */
    @JvmStatic
    fun isPhoneNum(text: String): Boolean = phone.matches(text)
}
