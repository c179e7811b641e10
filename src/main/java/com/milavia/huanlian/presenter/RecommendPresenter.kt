/*
 * Drives the recommend list screen: it loads the recommended users, sends greetings and starts
 * calls once a price check allows them. A call runs in two steps. First, call stores the partner
 * and type as pendingCall and asks the check service for the price. The answer comes back on the
 * KEY_CHAT_CONSUMPTION channel, which consumptionObserver watches from onCreate until onDestroy,
 * and startCall then asks the backend before opening the IM call. Every request joins requests, so
 * onDestroy can cancel whatever is still running.
 */
package com.milavia.huanlian.presenter

import androidx.lifecycle.Observer
import com.beltavik.base.utils.EventBus
import com.beltavik.base.ext.showCustomMsg
import com.beltavik.base.mvp.BasePresenter
import com.beltavik.base.rest.BaseObserver
import com.beltavik.base.rest.WebApi
import com.beltavik.base.rest.answer
import com.beltavik.base.utils.JsonUtils
import com.beltavik.interfaces.beans.base.ResponseBean
import com.beltavik.interfaces.beans.laixin.ClientBean
import com.beltavik.interfaces.presenter.IRecommendPresenter
import com.beltavik.interfaces.service.ICheckService
import com.beltavik.interfaces.service.IImService
import com.beltavik.interfaces.service.ILoginService
import com.beltavik.interfaces.view.IRecommendFragment
import com.blankj.utilcode.util.Utils
import com.milavia.huanlian.service.CheckService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/**
 * The recommended people list's presenter: the backend chooses whom to recommend to the user.
 * Greetings go to the backend; a call asks the check service for the price, as the chat screen
 * does, and starts once the answer says the diamonds cover it and the backend accepts it.
 */
class RecommendPresenter : BasePresenter<IRecommendFragment>(), IRecommendPresenter {

    @Inject
    lateinit var webApi: WebApi

    @Inject
    lateinit var loginService: ILoginService

    @Inject
    lateinit var checkService: ICheckService

    @Inject
    lateinit var imService: IImService

    /**
     * Holds the disposables of running requests; clearing it in onDestroy cancels them.
     */
    private val requests = CompositeDisposable()

    /** The partner and type of the call waiting for its price answer. */
    private var pendingCall: Pair<String, String>? = null

    /**
     * Other screens post on this channel too, so an answer for another partner or type is ignored:
     * a pending ("42", "videoCall") skips an answer for ("42", "voiceCall"). A matching answer
     * clears the pending call either way, and only an enough answer starts the call; the check
     * service has already told the user about a short balance.
     */
    private val consumptionObserver = Observer<CheckService.Consumption> {
        if (pendingCall != it.targetId to it.type) return@Observer
        pendingCall = null
        if (it.enough) startCall(it.targetId, it.type)
    }

    override fun onCreate(arg: Any?) {
        super.onCreate(arg)
        // observeForever has no lifecycle owner, so only the removal in onDestroy stops this
        // presenter from reacting after its screen is gone.
        EventBus.get(CheckService.KEY_CHAT_CONSUMPTION, CheckService.Consumption::class.java).observeForever(consumptionObserver)
    }

    override fun onDestroy(arg: Any?) {
        EventBus.get(CheckService.KEY_CHAT_CONSUMPTION, CheckService.Consumption::class.java).removeObserver(consumptionObserver)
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
                    // A failed answer gives the view null and a successful one a list, which is
                    // empty when data is missing, so the view can tell the two apart.
                    view.get()?.onRecommendList(if (t.isSuccess) t.data.orEmpty() else null, t.msg.orEmpty())
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    view.get()?.onRecommendList(null, e.showCustomMsg())
                }
            })
    }

    override fun strangerHi(targetId: String) =
        webApi.greet(loginService.getToken(), targetId, requests) { status, msg -> view.get()?.onStrangerHi(status, msg) }

    /**
     * A second call before the first answer replaces the pending pair, so the earlier answer is
     * dropped.
     */
    override fun call(targetId: String, type: String) {
        pendingCall = targetId to type
        checkService.getChatConsumption(targetId, type)
    }

    private fun startCall(targetId: String, type: String) {
        val body = JsonUtils.body(mapOf("targetId" to targetId, "type" to type))
        webApi.startChatCall(loginService.getToken(), body).answer(requests, {
            if (it.isSuccess) {
                // Only TYPE_VIDEO_CALL sets the video flag; a voice call passes false.
                imService.startSingleVideoCall(Utils.getApp(), targetId, false, type == CheckService.TYPE_VIDEO_CALL)
            } else {
                view.get()?.showToast(it.msg.orEmpty())
            }
        }, { view.get()?.showToast(it) })
    }
}
