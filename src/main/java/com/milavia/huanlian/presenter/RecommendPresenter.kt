package com.milavia.huanlian.presenter

import com.beltavik.base.ext.showCustomMsg
import com.beltavik.base.mvp.BasePresenter
import com.beltavik.base.rest.BaseObserver
import com.beltavik.base.rest.WebApi
import com.beltavik.interfaces.beans.base.ResponseBean
import com.beltavik.interfaces.beans.laixin.ClientBean
import com.beltavik.interfaces.presenter.IRecommendPresenter
import com.beltavik.interfaces.service.ILoginService
import com.beltavik.interfaces.view.IRecommendFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/** The recommended people list's presenter: the backend chooses whom to recommend to the user. */
class RecommendPresenter : BasePresenter<IRecommendFragment>(), IRecommendPresenter {

    @Inject
    lateinit var webApi: WebApi

    @Inject
    lateinit var loginService: ILoginService

    private val requests = CompositeDisposable()

    override fun onDestroy(arg: Any?) {
        requests.clear()
        super.onDestroy(arg)
    }

    override fun getRecommendList() {
        webApi.getRecommendList(loginService.getToken())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver<ResponseBean<List<ClientBean>>> {
                override fun onSubscribe(d: Disposable) {
                    requests.add(d)
                }

                override fun onNext(t: ResponseBean<List<ClientBean>>) {
                    view.get()?.onRecommendList(if (t.isSuccess) t.data.orEmpty() else null, t.msg.orEmpty())
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    view.get()?.onRecommendList(null, e.showCustomMsg())
                }
            })
    }
}
