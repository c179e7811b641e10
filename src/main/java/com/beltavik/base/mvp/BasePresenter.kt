package com.beltavik.base.mvp

import com.beltavik.interfaces.base.IBasePresenter
import java.lang.ref.WeakReference

/**
 * Holds its view weakly between onCreate and onDestroy, so a presenter never keeps a finished
 * screen alive.
 */
abstract class BasePresenter<V> : IBasePresenter {

    var view: WeakReference<V> = WeakReference(null)

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(arg: Any?) {
        view = WeakReference(arg as V?)
    }

    override fun onDestroy(arg: Any?) {
        view.clear()
    }
}
