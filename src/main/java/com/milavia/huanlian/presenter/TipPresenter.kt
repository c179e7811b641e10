/*
 * Fetches the app settings on an IO thread and delivers them on the main thread to the consent
 * popup, whose onSettingsResponse gets the success flag, the data and the message.
 */
package com.milavia.huanlian.presenter

import com.beltavik.base.ext.showCustomMsg
import com.beltavik.base.mvp.BasePresenter
import com.beltavik.base.rest.BaseObserver
import com.beltavik.base.rest.WebApi
import com.beltavik.interfaces.beans.base.ResponseBean
import com.beltavik.interfaces.beans.laixin.SettingsResponse
import com.beltavik.interfaces.presenter.ITipPresenter
import com.beltavik.interfaces.view.ITipPopup
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/** Loads the settings (agreement links) for the consent popup. */
class TipPresenter : BasePresenter<ITipPopup>(), ITipPresenter {

    @Inject
    lateinit var webApi: WebApi

    override fun getSettings() {
        webApi.getSettings()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver<ResponseBean<SettingsResponse>> {
                override fun onNext(t: ResponseBean<SettingsResponse>) {
                    // The backend's flag and message pass through unchanged; data may be null when
                    // the request fails.
                    view.get()?.onSettingsResponse(t.isSuccess, t.data, t.msg.orEmpty())
                }

                override fun onError(e: Throwable) {
                    // Runs BaseObserver's own error handling first, then tells the popup the
                    // request failed, with the message showCustomMsg builds from the error.
                    super.onError(e)
                    view.get()?.onSettingsResponse(false, null, e.showCustomMsg())
                }
            })
    }
}
