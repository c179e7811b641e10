/*
 * Supplies a new, empty mutable list of CoverBean on every invocation.
 */
package com.milavia.huanlian.view.activity

import com.beltavik.interfaces.beans.laixin.CoverBean

internal object AlbumBeanInit: () -> MutableList<CoverBean> {
    override fun invoke(): MutableList<CoverBean> {
        return mutableListOf()
    }
}
