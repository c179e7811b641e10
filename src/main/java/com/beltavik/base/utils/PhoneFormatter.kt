/*
 * Keeps only the digits and spaces them as 3, then 4, then the rest: "138-1234-5678" gives "138
 * 1234 5678", and "13812" gives "138 12".
 */
package com.beltavik.base.utils

/** Shows a mobile number as "138 1234 5678". */
object PhoneFormatter {

    @JvmStatic
    fun format(phone: String): String {
        val digits = phone.filter { it.isDigit() }
        if (digits.length <= 3) return digits
        if (digits.length <= 7) return "${digits.substring(0, 3)} ${digits.substring(3)}"
        return "${digits.substring(0, 3)} ${digits.substring(3, 7)} ${digits.substring(7)}"
    }
}
