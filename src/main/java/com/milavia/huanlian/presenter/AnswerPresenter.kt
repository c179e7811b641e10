package com.milavia.huanlian.presenter

import com.beltavik.base.mvp.BasePresenter
import com.beltavik.base.rest.WebApi
import com.beltavik.base.rest.answer
import com.beltavik.interfaces.base.IBaseView
import com.beltavik.interfaces.beans.base.ResponseBean
import com.beltavik.interfaces.service.ILoginService
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

/**
 * Base of the presenters that ask the backend as the signed-in user and answer their screen on
 * the main thread while it is attached; a failed request is shown to the user.
 */
abstract class AnswerPresenter<V : IBaseView> : BasePresenter<V>() {

    @Inject
    lateinit var webApi: WebApi

    @Inject
    lateinit var loginService: ILoginService

    protected val requests = CompositeDisposable()

    val token: String get() = loginService.getToken()

    override fun onDestroy(arg: Any?) {
        requests.clear()
        super.onDestroy(arg)
    }

    fun <T> Observable<ResponseBean<T>>.answer(
        onAnswer: (ResponseBean<T>) -> Unit,
        onFailure: (String) -> Unit = { view.get()?.showToast(it) }
    ) = answer(requests, onAnswer, onFailure)

    /** The answer's data when the backend granted the request, else null (its message shown). */
    fun <T> granted(answer: ResponseBean<T>): T? {
        if (!answer.isSuccess) view.get()?.showToast(answer.msg.orEmpty())
        return answer.data.takeIf { answer.isSuccess }
    }
}
