package com.beltavik.base.utils

import org.apache.log4j.Logger

/** The app's log for SDK callbacks. */
object AppLog {

    private val logger = Logger.getLogger("App")

    @JvmStatic
    fun info(message: String) = logger.info(message)

    @JvmStatic
    fun error(message: String) = logger.error(message)
}
