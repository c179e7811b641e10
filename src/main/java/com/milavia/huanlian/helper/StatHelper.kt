package com.milavia.huanlian.helper

import android.content.Context
import org.apache.log4j.Logger

/** Records the app's statistics events. No analytics SDK is bundled: events go to the log. */
object StatHelper {

    private val logger = Logger.getLogger("Stat")

    @JvmStatic
    @JvmOverloads
    fun onEvent(context: Context, eventId: String, params: Map<String, Any> = emptyMap()) {
        logger.info("event $eventId $params")
    }
}
