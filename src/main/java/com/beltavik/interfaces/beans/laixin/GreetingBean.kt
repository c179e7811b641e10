/*
 * Greeting record; only its text, image and voice fields can be reassigned.
 */
package com.beltavik.interfaces.beans.laixin

data class GreetingBean(
    val id: String,
    val user_id: String,
    var txt: String,
    var img: String,
    var voice: String,
    val is_default: Boolean,
    val duration: Int,
    val status: Int
)
