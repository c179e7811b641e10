/*
 * Supplies a new, empty mutable list of MomentViewInfo on every invocation.
 */
package com.milavia.huanlian.view.activity

import com.beltavik.base.widget.MomentViewInfo

internal object BannerListsInit: () -> MutableList<MomentViewInfo> {
    override fun invoke(): MutableList<MomentViewInfo> {
        return mutableListOf()
    }
}
