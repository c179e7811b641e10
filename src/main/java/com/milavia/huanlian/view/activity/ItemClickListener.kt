package com.milavia.huanlian.view.activity

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * Row and child-view taps of a BaseQuickAdapter in one object; a subclass overrides the ones it
 * handles, the others do nothing.
 */
open class ItemClickListener : BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {}

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {}
}

/** PD's lists take these listeners beside their own: a row's taps reach both. */
fun BaseQuickAdapter<*, *>.setItemClickListener(listener: ItemClickListener) {
    setOnItemClickListener(listener)
    setOnItemChildClickListener(listener)
}
