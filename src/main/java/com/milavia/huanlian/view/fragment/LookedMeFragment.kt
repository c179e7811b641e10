package com.milavia.huanlian.view.fragment

import org.androidannotations.annotations.EFragment

/** 看过我的: the members who looked at the user's profile ("beLooked"), in LikeMeFragment's list. */
@EFragment
open class LookedMeFragment : LikeMeFragment() {

    override val listType: String
        get() = arguments?.getString("type") ?: "beLooked"

    override fun getLogTag(): String = LookedMeFragment::class.java.toString()
}
