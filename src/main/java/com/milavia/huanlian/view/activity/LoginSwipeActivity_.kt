/*
 * Binds LoginSwipeActivity's views and click handlers by subclassing it. onCreate routes listener
 * registration to this instance's own notifier, then sets the login layout. The setContentView
 * override then fires onViewChanged, which looks up each view by id, wires the clicks and finally
 * calls initView. Views are unbound while the superclass's onCreate runs, unless that code sets a
 * layout itself.
 */
package com.milavia.huanlian.view.activity

import android.os.Bundle
import android.view.View
import io.rong.callkit.R
import org.androidannotations.api.view.HasViews
import org.androidannotations.api.view.OnViewChangedListener
import org.androidannotations.api.view.OnViewChangedNotifier

/**
 * The screen LoginSwipeActivity declares: its layout, its @ViewById views, its @Click listeners
 * and its @AfterViews call, bound once the layout is set.
 */
class LoginSwipeActivity_ : LoginSwipeActivity(), HasViews, OnViewChangedListener {

    /**
     * Receives this activity's registration in onCreate; setContentView tells it the layout
     * changed, and it in turn calls onViewChanged.
     */
    private val onViewChangedNotifier_ = OnViewChangedNotifier()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The global current notifier is swapped for this one only around super.onCreate, so
        // listeners registered meanwhile land here; the previous notifier is put back right after.
        val previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_)
        OnViewChangedNotifier.registerOnViewChangedListener(this)
        super.onCreate(savedInstanceState)
        OnViewChangedNotifier.replaceNotifier(previousNotifier)
        setContentView(R.layout.activity_login_swipe)
    }

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        onViewChangedNotifier_.notifyViewChanged(this)
    }

    /**
     * Unchecked cast: T follows the type of the field being assigned, so the view at id must have
     * that field's type or the assignment fails.
     */
    override fun <T : View?> internalFindViewById(id: Int): T = findViewById<View>(id) as T

    override fun onViewChanged(hasViews: HasViews) {
        rela_title_login = hasViews.internalFindViewById(R.id.rela_title_login)
        rlNormalLogin = hasViews.internalFindViewById(R.id.rl_normal_login)
        et_acount = hasViews.internalFindViewById(R.id.et_login_account)
        rlCodeLogin = hasViews.internalFindViewById(R.id.rl_code_login)
        et_login_code = hasViews.internalFindViewById(R.id.et_login_code)
        rela_title_login_phone = hasViews.internalFindViewById(R.id.rela_title_login_phone)
        rela_zidong_yanzhengma = hasViews.internalFindViewById(R.id.rela_zidong_yanzhengma)
        vciv_code = hasViews.internalFindViewById(R.id.vciv_code)
        ll_customer_service = hasViews.internalFindViewById(R.id.ll_customer_service)
        tv_customer_service = hasViews.internalFindViewById(R.id.tv_customer_service)
        tv_title_number_phone = hasViews.internalFindViewById(R.id.tv_title_number_phone)
        tv_code_phone_code = hasViews.internalFindViewById(R.id.tv_code_phone_code)
        tv_request_code = hasViews.internalFindViewById(R.id.tv_request_code)
        tv_next_login = hasViews.internalFindViewById(R.id.tv_next_login)
        tv_phone_login = hasViews.internalFindViewById(R.id.tv_phone_login)
        tv_phone_one_key = hasViews.internalFindViewById(R.id.tv_phone_one_key)
        iv_wx_login = hasViews.internalFindViewById(R.id.iv_wx_login)
        iv_award_1 = hasViews.internalFindViewById(R.id.iv_award_1)
        iv_award_2 = hasViews.internalFindViewById(R.id.iv_award_2)
        tv_quick_login = hasViews.internalFindViewById(R.id.tv_quick_login)
        tv_title_tips = hasViews.internalFindViewById(R.id.tv_title_tips)
        tv_up_data = hasViews.internalFindViewById(R.id.tv_up_data)
        cb_agree = hasViews.internalFindViewById(R.id.cb_agree)
        // Each click is routed to the superclass's handler of the same screen, attached only after
        // every field above has been assigned.
        tv_customer_service.setOnClickListener { onCustomerService() }
        iv_wx_login.setOnClickListener { loginByWx() }
        tv_next_login.setOnClickListener { nextLogin() }
        tv_code_phone_code.setOnClickListener { requestCode() }
        tv_phone_login.setOnClickListener { onPhoneLogin() }
        // The two agreement links have no field; they are looked up only to attach a listener.
        hasViews.internalFindViewById<View>(R.id.tv_xieyi_user).setOnClickListener { onXieYiUser() }
        hasViews.internalFindViewById<View>(R.id.tv_xieyi_privacy).setOnClickListener { onXieYiPrivacy() }
        tv_up_data.setOnClickListener { onUpData() }
        // Runs last, so initView sees every field assigned and every listener attached.
        initView()
    }
}
