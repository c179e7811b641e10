/*
 * Sets activity_privacy_set and, through the notifier fired from setContentView, assigns the three
 * privacy switches and the city and notice rows before calling initView. No click listeners are
 * attached here, so any reaction to these views has to be set up in PrivacySetActivity itself.
 */
package com.milavia.huanlian.view.activity

import android.os.Bundle
import android.view.View
import io.rong.callkit.R
import org.androidannotations.api.view.HasViews
import org.androidannotations.api.view.OnViewChangedListener
import org.androidannotations.api.view.OnViewChangedNotifier

/**
 * The screen PrivacySetActivity declares: its layout, its @ViewById views, its @Click listeners and its
 * @AfterViews call, bound once the layout is set.
 */
class PrivacySetActivity_ : PrivacySetActivity(), HasViews, OnViewChangedListener {

    private val onViewChangedNotifier_ = OnViewChangedNotifier()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The notifier swap covers only super.onCreate; the previous notifier is restored right
        // after it.
        val previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_)
        OnViewChangedNotifier.registerOnViewChangedListener(this)
        super.onCreate(savedInstanceState)
        OnViewChangedNotifier.replaceNotifier(previousNotifier)
        setContentView(R.layout.activity_privacy_set)
    }

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        onViewChangedNotifier_.notifyViewChanged(this)
    }

    override fun <T : View?> internalFindViewById(id: Int): T = findViewById<View>(id) as T

    override fun onViewChanged(hasViews: HasViews) {
        sw_privacy_value = hasViews.internalFindViewById(R.id.sw_privacy_value)
        sw_privacy_notice = hasViews.internalFindViewById(R.id.sw_privacy_notice)
        sw_privacy_city = hasViews.internalFindViewById(R.id.sw_privacy_city)
        rela_city = hasViews.internalFindViewById(R.id.rela_city)
        rela_gonggao = hasViews.internalFindViewById(R.id.rela_gonggao)
        // Runs after all five views are assigned.
        initView()
    }
}
