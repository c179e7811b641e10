package com.milavia.huanlian.graph

import android.app.Application
import com.beltavik.base.mvp.ComponentUtils
import com.beltavik.interfaces.presenter.IConverFragmentPresenter
import com.beltavik.interfaces.presenter.IGiftPresenter
import com.milavia.huanlian.presenter.ConverFragmentPresenter
import com.milavia.huanlian.presenter.GiftPresenter

/** The chat part of the object graph: its presenters and services, and the routes of its screens. */
object ChatGraph {

    fun register(app: Application) {
        ComponentUtils.factory(IConverFragmentPresenter::class.java) { ConverFragmentPresenter() }
        ComponentUtils.factory(IGiftPresenter::class.java) { GiftPresenter() }
    }

    val routes: Map<String, Class<*>> = mapOf()
}
