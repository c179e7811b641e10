/*
 * Binds IncomeInfoActivity to its layout. While the superclass onCreate runs, this instance's
 * notifier is installed, and the previous one is restored afterwards. Setting the layout fires the
 * notifier, and onViewChanged then assigns the income views, attaches the tap handlers and calls
 * initView. Most rows with a handler are found only to attach it and are not kept in fields.
 */
package com.milavia.huanlian.view.activity

import android.os.Bundle
import android.view.View
import io.rong.callkit.R
import org.androidannotations.api.view.HasViews
import org.androidannotations.api.view.OnViewChangedListener
import org.androidannotations.api.view.OnViewChangedNotifier

/**
 * The screen IncomeInfoActivity declares: its layout, its @ViewById views, its @Click listeners and its
 * @AfterViews call, bound once the layout is set.
 */
class IncomeInfoActivity_ : IncomeInfoActivity(), HasViews, OnViewChangedListener {

    private val onViewChangedNotifier_ = OnViewChangedNotifier()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The swap has to come before super.onCreate, so the registration below reaches this
        // screen's notifier rather than the one already installed.
        val previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_)
        OnViewChangedNotifier.registerOnViewChangedListener(this)
        super.onCreate(savedInstanceState)
        OnViewChangedNotifier.replaceNotifier(previousNotifier)
        // The layout is set after restoring the notifier; the setContentView override below is
        // what starts the binding.
        setContentView(R.layout.activity_income_info2)
    }

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        onViewChangedNotifier_.notifyViewChanged(this)
    }

    override fun <T : View?> internalFindViewById(id: Int): T = findViewById<View>(id) as T

    override fun onViewChanged(hasViews: HasViews) {
        mTvTitleContent = hasViews.internalFindViewById(R.id.tv_title_content)
        ll_back = hasViews.internalFindViewById(R.id.ll_back)
        // llRefresh is both stored and given the refresh listener further down.
        llRefresh = hasViews.internalFindViewById(R.id.ll_refresh)
        tv_title_right = hasViews.internalFindViewById(R.id.tv_title_right)
        tv_last_value = hasViews.internalFindViewById(R.id.tv_last_value)
        tv_gift_value = hasViews.internalFindViewById(R.id.tv_gift_value)
        tv_chat_value = hasViews.internalFindViewById(R.id.tv_chat_value)
        tv_freeze_value = hasViews.internalFindViewById(R.id.tv_freeze_value)
        tv_withdrawn = hasViews.internalFindViewById(R.id.tv_withdrawn)
        rl_withdrawn = hasViews.internalFindViewById(R.id.rl_withdrawn)
        srl_income_info = hasViews.internalFindViewById(R.id.srl_income_info)
        tv_real_freeze_value = hasViews.internalFindViewById(R.id.tv_real_freeze_value)
        tv_real_freeze_text = hasViews.internalFindViewById(R.id.tv_real_freeze_text)
        cl_real_freeze = hasViews.internalFindViewById(R.id.cl_real_freeze)
        tvFreeze = hasViews.internalFindViewById(R.id.tv_freeze)
        tvRedHistoricalWithdrawal = hasViews.internalFindViewById(R.id.tv_red_historical_withdrawal)
        tvHistoricalWithdrawal = hasViews.internalFindViewById(R.id.tv_historical_withdrawal)
        llRefresh.setOnClickListener { refresh() }
        // The six rows from ll_exchange to tv_withdrawal are looked up only to receive their click
        // handlers; none of them is stored in a field.
        hasViews.internalFindViewById<View>(R.id.ll_exchange).setOnClickListener { exchange() }
        hasViews.internalFindViewById<View>(R.id.ll_settlement_details).setOnClickListener { settlementDetails() }
        hasViews.internalFindViewById<View>(R.id.ll_withdrawal_details).setOnClickListener { withdrawalDetails() }
        hasViews.internalFindViewById<View>(R.id.ll_alipay_set).setOnClickListener { alipaySet() }
        hasViews.internalFindViewById<View>(R.id.ll_invite_prize).setOnClickListener { invitePrize() }
        hasViews.internalFindViewById<View>(R.id.tv_withdrawal).setOnClickListener { withdrawal() }
        // initView runs after every view is assigned and every listener attached; another call to
        // setContentView would run the whole binding and initView again.
        initView()
    }
}
