/*
 * Looks up LiveEventBus channels by key, with the payload type given either as a class or inferred
 * from the caller's type parameter.
 */
package com.beltavik.base.utils

import com.jeremyliao.liveeventbus.LiveEventBus
import com.jeremyliao.liveeventbus.core.Observable

/** The app's event channels, carried by LiveEventBus. */
object EventBus {

    @JvmStatic
    fun <T> get(key: String, type: Class<T>): Observable<T> = LiveEventBus.get(key, type)

    @JvmStatic
    fun <T> get(key: String): Observable<T> = LiveEventBus.get(key)
}
