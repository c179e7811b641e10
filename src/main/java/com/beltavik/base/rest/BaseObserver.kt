package com.beltavik.base.rest

import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import org.apache.log4j.Logger

/** An Observer whose callbacks a caller overrides as it needs; errors are logged. */
interface BaseObserver<T> : Observer<T> {

    override fun onSubscribe(d: Disposable) {}

    override fun onNext(t: T & Any) {}

    override fun onError(e: Throwable) {
        Logger.getLogger(BaseObserver::class.java).error("request failed", e)
    }

    override fun onComplete() {}
}
