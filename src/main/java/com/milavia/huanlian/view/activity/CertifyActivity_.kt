/*
 * Binds CertifyActivity to its layout. This instance's notifier is installed while the superclass
 * onCreate runs and the previous one is restored afterwards. Setting the layout fires the
 * notifier, and onViewChanged then assigns the fifteen views, attaches tap handlers to seven of
 * them and calls initView. The four rl_ rows and the title views are only assigned here, with no
 * listeners.
 */
package com.milavia.huanlian.view.activity

import android.os.Bundle
import android.view.View
import io.rong.callkit.R
import org.androidannotations.api.view.HasViews
import org.androidannotations.api.view.OnViewChangedListener
import org.androidannotations.api.view.OnViewChangedNotifier

/**
 * The screen CertifyActivity declares: its layout, its @ViewById views, its @Click listeners and its
 * @AfterViews call, bound once the layout is set.
 */
class CertifyActivity_ : CertifyActivity(), HasViews, OnViewChangedListener {

    private val onViewChangedNotifier_ = OnViewChangedNotifier()

    override fun onCreate(savedInstanceState: Bundle?) {
        // This swap has to happen before super.onCreate, or the registration below would go to
        // whichever notifier was already installed.
        val previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_)
        OnViewChangedNotifier.registerOnViewChangedListener(this)
        super.onCreate(savedInstanceState)
        OnViewChangedNotifier.replaceNotifier(previousNotifier)
        // Setting the layout after restoring the notifier matters because this class's
        // setContentView override runs the binding.
        setContentView(R.layout.activity_certify)
    }

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        onViewChangedNotifier_.notifyViewChanged(this)
    }

    override fun <T : View?> internalFindViewById(id: Int): T = findViewById<View>(id) as T

    override fun onViewChanged(hasViews: HasViews) {
        ll_back = hasViews.internalFindViewById(R.id.ll_back)
        mTvTitleContent = hasViews.internalFindViewById(R.id.tv_title_content)
        tv_phone = hasViews.internalFindViewById(R.id.tv_phone)
        tv_wx = hasViews.internalFindViewById(R.id.tv_wx)
        tv_bankcard = hasViews.internalFindViewById(R.id.tv_bankcard)
        tv_id_card = hasViews.internalFindViewById(R.id.tv_id_card)
        tv_image = hasViews.internalFindViewById(R.id.tv_image)
        tv_video = hasViews.internalFindViewById(R.id.tv_video)
        tv_real_people = hasViews.internalFindViewById(R.id.tv_real_people)
        tv_alipay = hasViews.internalFindViewById(R.id.tv_alipay)
        bt_logout = hasViews.internalFindViewById(R.id.bt_logout)
        rl_id_card = hasViews.internalFindViewById(R.id.rl_id_card)
        rl_real_people = hasViews.internalFindViewById(R.id.rl_real_people)
        rl_alipay = hasViews.internalFindViewById(R.id.rl_alipay)
        rl_bankcard = hasViews.internalFindViewById(R.id.rl_bankcard)
        // Listeners are attached only after every field is assigned, since these lines dereference
        // the lateinit views; each tap calls a CertifyActivity method with no arguments.
        tv_wx.setOnClickListener { onWxBing() }
        tv_bankcard.setOnClickListener { onBankcard() }
        tv_id_card.setOnClickListener { onIdCardCertify() }
        tv_phone.setOnClickListener { onEditPhone() }
        tv_real_people.setOnClickListener { onReal() }
        tv_alipay.setOnClickListener { onAlipayCertify() }
        bt_logout.setOnClickListener { logout() }
        // initView runs last, so it sees every bound view and listener; it would run again on
        // another call to setContentView.
        initView()
    }
}
