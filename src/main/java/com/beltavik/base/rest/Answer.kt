package com.beltavik.base.rest

import com.beltavik.base.ext.showCustomMsg
import com.beltavik.interfaces.beans.base.ResponseBean
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Runs the request off the main thread and hands its answer to onAnswer on the main thread; a
 * failed request hands onFailure the message shown to the user. While it runs, the request is
 * held in requests (when given), so that its owner can drop it with requests.clear().
 */
fun <T> Observable<ResponseBean<T>>.answer(
    requests: CompositeDisposable?,
    onAnswer: (ResponseBean<T>) -> Unit,
    onFailure: (String) -> Unit
) {
    subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(object : BaseObserver<ResponseBean<T>> {
            private var handle: Disposable? = null

            override fun onSubscribe(d: Disposable) {
                handle = d
                requests?.add(d)
            }

            override fun onComplete() {
                handle?.let { requests?.delete(it) }
            }

            override fun onNext(t: ResponseBean<T>) = onAnswer(t)

            override fun onError(e: Throwable) {
                super.onError(e)
                handle?.let { requests?.delete(it) }
                onFailure(e.showCustomMsg())
            }
        })
}
