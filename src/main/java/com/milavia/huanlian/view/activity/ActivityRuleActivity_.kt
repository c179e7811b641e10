/*
 * Binds ActivityRuleActivity to its layout. This instance's notifier is installed only while the
 * superclass onCreate runs, and the previous one is restored afterwards. Setting the layout fires
 * the notifier, and onViewChanged then finds iv_man and iv_female and calls initView.
 */
package com.milavia.huanlian.view.activity

import android.os.Bundle
import android.view.View
import io.rong.callkit.R
import org.androidannotations.api.view.HasViews
import org.androidannotations.api.view.OnViewChangedListener
import org.androidannotations.api.view.OnViewChangedNotifier

/**
 * The screen ActivityRuleActivity declares: its layout, its @ViewById views, its @Click listeners and its
 * @AfterViews call, bound once the layout is set.
 */
class ActivityRuleActivity_ : ActivityRuleActivity(), HasViews, OnViewChangedListener {

    private val onViewChangedNotifier_ = OnViewChangedNotifier()

    override fun onCreate(savedInstanceState: Bundle?) {
        val previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_)
        OnViewChangedNotifier.registerOnViewChangedListener(this)
        super.onCreate(savedInstanceState)
        OnViewChangedNotifier.replaceNotifier(previousNotifier)
        // The layout has to be set after the notifier is restored; its setContentView override is
        // what triggers the binding.
        setContentView(R.layout.activity_rule_like)
    }

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        onViewChangedNotifier_.notifyViewChanged(this)
    }

    override fun <T : View?> internalFindViewById(id: Int): T = findViewById<View>(id) as T

    override fun onViewChanged(hasViews: HasViews) {
        iv_man = hasViews.internalFindViewById(R.id.iv_man)
        iv_female = hasViews.internalFindViewById(R.id.iv_female)
        // initView comes last so both image views are already assigned; it runs again on any later
        // call to setContentView.
        initView()
    }
}
