package com.milavia.huanlian.graph

import android.app.Application

/** The mine part of the object graph: its presenters and services, and the routes of its screens. */
object MineGraph {

    fun register(app: Application) {
    }

    val routes: Map<String, Class<*>> = mapOf()
}
