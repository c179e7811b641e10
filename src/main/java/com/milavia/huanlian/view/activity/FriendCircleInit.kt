/*
 * Supplies a new, empty ArrayList of String on every invocation.
 */
package com.milavia.huanlian.view.activity

internal object FriendCircleInit: () -> ArrayList<String> {
    override fun invoke(): ArrayList<String> {
        return arrayListOf()
    }
}
