package com.beltavik.base.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

object CountDownUtils {
    /**
     * Counts down from [total] to 0, emitting one value per second, and runs the flow in [scope].
     *
     * @param total value the countdown starts from
     * @param scope scope the countdown is launched in
     * @param onTick called with each remaining value
     * @param onStart called before the first value
     * @param onFinish called when the countdown completes or is cancelled
     * @return the launched Job
     */
    fun countDown(
        total: Int, scope: CoroutineScope,
        onTick: ((Int) -> Unit),
        onStart: (() -> Unit)? = null,
        onFinish: (() -> Unit)? = null
    ): Job {
        return flow {
            // A negative total emits nothing, so onFinish follows onStart at once.
            for (i in total downTo 0) {
                emit(i)
                // The delay follows every emit, including 0, so completion comes one second after
                // the last tick; total 3 ticks 3, 2, 1, 0 over four seconds.
                delay(1000L)
            }
        }.flowOn(Dispatchers.Main)
            .onStart {
                onStart?.invoke()
            }.onCompletion {
                onFinish?.invoke()
            }.onEach {
                // This runs in the scope's context; flowOn moves only the loop above it to Main.
                onTick(it)
            }.launchIn(scope)
    }
}
