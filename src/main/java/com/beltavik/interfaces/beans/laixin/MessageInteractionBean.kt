package com.beltavik.interfaces.beans.laixin

/**
 * A conversation whose message is not yet replied to: the other user and when the message came
 * (epoch milliseconds).
 */
data class MessageInteractionBean(
    val targetId: String,
    val time: Long
)
