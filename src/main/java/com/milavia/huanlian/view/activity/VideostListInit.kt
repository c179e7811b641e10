/*
 * Supplies a new, empty mutable list of MomentBean on every invocation.
 */
package com.milavia.huanlian.view.activity

import com.beltavik.interfaces.beans.laixin.MomentBean

internal object VideostListInit: () -> MutableList<MomentBean> {
    override fun invoke(): MutableList<MomentBean> {
        return mutableListOf()
    }
}
