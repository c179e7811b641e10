/*
 * Supplies a new, empty mutable list of SimpleBean on every invocation.
 */
package com.milavia.huanlian.view.activity

import com.beltavik.interfaces.beans.laixin.SimpleBean

internal object BasicInfoInit: () -> MutableList<SimpleBean> {
    override fun invoke(): MutableList<SimpleBean> {
        return mutableListOf()
    }
}
