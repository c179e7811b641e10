/*
 * Account security screen that lets the user cancel (deregister) their account. Once the layout's
 * views are bound, it wires the back button and sets the title. Tapping the cancel-account row is
 * guarded against rapid taps, then opens a confirm popup. Confirming calls the presenter's
 * cancellation, and the outcome comes back through onCancellationResponse as a toast. The
 * presenter is attached in onCreate and released in onDestroy.
 */
package com.milavia.huanlian.view.activity

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.beltavik.base.mvp.CommonActivity
import com.beltavik.interfaces.beans.laixin.CertifyStatusBean
import com.beltavik.interfaces.beans.laixin.Setting
import com.beltavik.interfaces.beans.laixin.SettingsResponse
import com.beltavik.interfaces.presenter.ISettingPresenter
import com.beltavik.interfaces.router.IRouterService
import com.beltavik.interfaces.service.ICheckService
import com.beltavik.interfaces.service.ILoginService
import com.beltavik.interfaces.service.INotificationService
import com.beltavik.interfaces.view.ISettingActivity

import com.beltavik.base.utils.ClickGuard

import javax.inject.Inject

import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EActivity
import org.androidannotations.annotations.ViewById

import com.lxj.xpopup.XPopup

/**
 * 账号安全
 */
@EActivity(resName = "activity_account_security")
open class AccountSecurityActicity : CommonActivity(), ISettingActivity {

    @ViewById(resName = "ll_back")
    lateinit var ll_back: LinearLayout

    @ViewById(resName = "tv_title_content")
    lateinit var mTvTitleContent: TextView

    @Inject
    lateinit var notificationService: INotificationService

    @Inject
    lateinit var routerService: IRouterService

    @Inject
    lateinit var checkService: ICheckService

    @Inject
    lateinit var loginService: ILoginService

    @Inject
    lateinit var settingPresenter: ISettingPresenter

    @AfterViews
    fun initView() {
        ll_back.setOnClickListener {
            finish()
        }
        mTvTitleContent.visibility = View.VISIBLE
        mTvTitleContent.text = "账号与安全"
    }

    @Click(resName = ["rl_cancel_account"])
    fun onCancelAccount() {
        // Taps that ClickGuard flags as too fast return before any popup opens, so repeated taps
        // don't stack dialogs.
        if (ClickGuard.isFastClick()) return

        // The title is empty, and the lambda runs only on confirm, so nothing is sent if the user
        // dismisses the popup.
        XPopup.Builder(this).asConfirm("", "注销账号后数据将不能恢复喔~") {
            settingPresenter.cancellation()
        }.show()
    }

    /**
     * The message is shown whether isSuccess is true or false, and the screen stays open either
     * way.
     */
    override fun onCancellationResponse(isSuccess: Boolean, message: String) {
        showToast(message)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // settingPresenter is lateinit, so it must already be injected here or this access throws.
        settingPresenter.onCreate(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        settingPresenter.onDestroy(this)
    }

    /**
     * The remaining ISettingActivity callbacks have nothing to do on this screen and are left
     * empty.
     */
    override fun onStatusChanged(data: CertifyStatusBean) {
    }


    override fun onSettingsResponse(isSuccess: Boolean, setting: SettingsResponse?, message: String) {
    }


    override fun onSkinSwitchResponse(isSuccess: Boolean, setting: Setting?, message: String) {
    }


    override fun onSkinSettingsResponse(isSuccess: Boolean, setting: SettingsResponse?, message: String) {

    }
}
