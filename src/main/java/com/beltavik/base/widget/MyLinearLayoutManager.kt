package com.beltavik.base.widget

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A LinearLayoutManager that survives the list changing under a running layout: RecyclerView's
 * "Inconsistency detected" IndexOutOfBoundsException is dropped for that one layout pass.
 */
class MyLinearLayoutManager(context: Context) : LinearLayoutManager(context) {

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            // The next notify lays the list out again from the adapter's current data.
        }
    }
}
