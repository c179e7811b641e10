package com.milavia.huanlian.presenter

import com.beltavik.base.mvp.BasePresenter
import com.beltavik.base.rest.WebApi
import com.beltavik.base.rest.answer
import com.beltavik.interfaces.presenter.IFreezeListPresenter
import com.beltavik.interfaces.service.ILoginService
import com.beltavik.interfaces.view.IFreezeListActivity
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

/** The own punishment record's presenter (SelfPunishListFragment): the backend's punishments of the user. */
class PunishListPresenter : BasePresenter<IFreezeListActivity>(), IFreezeListPresenter {

    @Inject
    lateinit var webApi: WebApi

    @Inject
    lateinit var loginService: ILoginService

    private val requests = CompositeDisposable()

    override fun onDestroy(arg: Any?) {
        requests.clear()
        super.onDestroy(arg)
    }

    override fun requestPunishList() {
        webApi.getPunishList(loginService.getToken()).answer(requests, {
            val list = it.data
            if (it.isSuccess && list != null) view.get()?.onPunishListResponse(list) else view.get()?.onPunishListResponseError()
        }, { view.get()?.onPunishListResponseError() })
    }

    /** The freeze records (ui/list/freeze_record) are another screen's, not served here. */
    override fun requestFreezeList() {
        throw UnsupportedOperationException("The freeze records are not served by this presenter")
    }
}
