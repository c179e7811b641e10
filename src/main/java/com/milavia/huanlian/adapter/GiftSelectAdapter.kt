package com.milavia.huanlian.adapter

/** A gift list in which at most one item is selected. */
interface GiftSelectAdapter {
    /** Selects position; -1 clears the selection. */
    fun select(position: Int)
}
