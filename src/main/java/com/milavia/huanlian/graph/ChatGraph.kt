package com.milavia.huanlian.graph

import android.app.Application
import com.beltavik.base.mvp.ComponentUtils
import com.beltavik.interfaces.presenter.IConverFragmentPresenter
import com.milavia.huanlian.presenter.ConverFragmentPresenter

/** The chat part of the object graph: its presenters and services, and the routes of its screens. */
object ChatGraph {

    fun register(app: Application) {
        ComponentUtils.factory(IConverFragmentPresenter::class.java) { ConverFragmentPresenter() }
    }

    val routes: Map<String, Class<*>> = mapOf()
}
