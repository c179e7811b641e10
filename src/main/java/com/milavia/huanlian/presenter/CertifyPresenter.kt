package com.milavia.huanlian.presenter

import androidx.lifecycle.Observer
import com.beltavik.base.utils.EventBus
import com.beltavik.interfaces.beans.laixin.User
import com.beltavik.interfaces.presenter.ICertifyPresenter
import com.beltavik.interfaces.view.ICertifyActivity
import com.milavia.huanlian.service.LoginService

/**
 * The certification screen's presenter: the states from the backend, the signed-in user (reloaded
 * by the login service, which announces it), WeChat binding and the Alipay result.
 */
class CertifyPresenter : AnswerPresenter<ICertifyActivity>(), ICertifyPresenter {

    private val clientUpdated = Observer<Boolean> { view.get()?.onClientDataChanged() }

    override fun onCreate(arg: Any?) {
        super.onCreate(arg)
        EventBus.get(LoginService.KEY_UPDATE_INFO, Boolean::class.java).observeForever(clientUpdated)
    }

    override fun onDestroy(arg: Any?) {
        EventBus.get(LoginService.KEY_UPDATE_INFO, Boolean::class.java).removeObserver(clientUpdated)
        super.onDestroy(arg)
    }

    override fun getCertifyStatus() = webApi.getCertifyStatus(token).answer({ granted(it)?.let { view.get()?.onStatusChanged(it) } })

    override fun refreshClient() = loginService.refreshClient()

    override fun getClient(): User = loginService.getClient()

    override fun wxBind() = webApi.bindWechat(token).answer({ granted(it); view.get()?.onBindWx(it.isSuccess) })

    /** Passed (1) completes it; in review (0) may be asked again. */
    override fun checkAlipayCertify(certifyId: String) = webApi.checkAlipayCertify(token, certifyId).answer({
        val state = granted(it)
        view.get()?.onCertifyComplete(state == 1, state == 0)
    })
}
