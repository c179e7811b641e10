package com.milavia.huanlian.presenter

import android.content.Context
import com.beltavik.interfaces.presenter.ISettingPresenter
import com.beltavik.interfaces.service.IImService
import com.beltavik.interfaces.view.ISettingActivity
import javax.inject.Inject

/**
 * The presenter of the settings screen and the screens it opens (account security, platform
 * rules): the app settings, certification, customer service, logging out and deleting the account.
 */
class SettingPresenter : AnswerPresenter<ISettingActivity>(), ISettingPresenter {

    @Inject
    lateinit var imService: IImService

    override fun getSettings() {
        webApi.getSettings().answer({
            view.get()?.onSettingsResponse(it.isSuccess, it.data, it.msg.orEmpty())
        }, { view.get()?.onSettingsResponse(false, null, it) })
    }

    override fun getCertifyStatus() {
        webApi.getCertifyStatus(token).answer({
            val status = it.data
            if (it.isSuccess && status != null) view.get()?.onStatusChanged(status)
        })
    }

    /** The customer service is the system user's chat, whose id the settings name. */
    override fun customerService(context: Context) {
        webApi.getSettings().answer({
            val systemUserId = it.data?.systemUser?.id
            if (it.isSuccess && !systemUserId.isNullOrEmpty()) {
                imService.startConversation(context, systemUserId)
            } else {
                view.get()?.showToast(it.msg.orEmpty())
            }
        })
    }

    override fun logout() = loginService.logout()

    /** The backend deletes the account; its session on this device ends with it. */
    override fun cancellation() {
        webApi.cancelAccount(token).answer({
            if (it.isSuccess) {
                loginService.logout()
            }
            view.get()?.onCancellationResponse(it.isSuccess, it.msg.orEmpty())
        }, { view.get()?.onCancellationResponse(false, it) })
    }

    override fun updateSetting(params: Map<String, Boolean>) {
        throw UnsupportedOperationException("The backend keeps no such settings")
    }

    override fun requestSkinSwitch() {
        throw UnsupportedOperationException("The backend offers no skin care settings")
    }

    override fun requestSkinSetting() {
        throw UnsupportedOperationException("The backend offers no skin care settings")
    }
}
