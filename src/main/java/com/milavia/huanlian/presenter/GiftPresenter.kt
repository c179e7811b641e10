package com.milavia.huanlian.presenter

import androidx.lifecycle.Observer
import com.beltavik.base.utils.EventBus
import com.beltavik.base.mvp.BasePresenter
import com.beltavik.base.rest.WebApi
import com.beltavik.base.rest.answer
import com.beltavik.base.utils.JsonUtils
import com.beltavik.interfaces.beans.base.ResponseBean
import com.beltavik.interfaces.beans.laixin.GiftBean
import com.beltavik.interfaces.presenter.IGiftPresenter
import com.beltavik.interfaces.service.IImService
import com.beltavik.interfaces.service.ILoginService
import com.beltavik.interfaces.view.IGiftPopup
import com.milavia.huanlian.service.LoginService
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

/**
 * The gift panel's presenter: the gifts on sale with the counts offered, the user's knapsack, the
 * wallet (the signed-in user, reloaded through the login service) and sending, which the backend
 * pays from the diamonds or the knapsack; the partner then gets the gift message.
 */
class GiftPresenter : BasePresenter<IGiftPopup>(), IGiftPresenter {

    @Inject
    lateinit var webApi: WebApi

    @Inject
    lateinit var loginService: ILoginService

    @Inject
    lateinit var imService: IImService

    private val requests = CompositeDisposable()
    private val infoObserver = Observer<Boolean> { view.get()?.onInfoUpdated() }

    override fun onCreate(arg: Any?) {
        super.onCreate(arg)
        EventBus.get(LoginService.KEY_UPDATE_INFO, Boolean::class.java).observeForever(infoObserver)
    }

    override fun onDestroy(arg: Any?) {
        EventBus.get(LoginService.KEY_UPDATE_INFO, Boolean::class.java).removeObserver(infoObserver)
        requests.clear()
        super.onDestroy(arg)
    }

    override fun refreshClient() = loginService.refreshClient()

    override fun getWallet(): Float = loginService.getClient().wallet?.diamondCount ?: 0f

    /** The panel asks once per showing, so every request is fresh (force or not). */
    override fun requestGift(force: Boolean) {
        webApi.getGifts(loginService.getToken()).list { view.get()?.onGiftListChanged(it) }
        webApi.getGiftCounts().list { view.get()?.onGiftCountListChanged(it) }
    }

    override fun requestKnapsack() {
        webApi.getKnapsack(loginService.getToken()).list { view.get()?.onKnapsackListChanged(it) }
    }

    override fun sendGift(gift: GiftBean, recipientId: String, count: Int, type: String) {
        val body = JsonUtils.body(mapOf("targetId" to recipientId, "giftId" to gift.id, "count" to count, "type" to type))
        webApi.sendChatGift(loginService.getToken(), body).answer(requests, {
            if (it.isSuccess) {
                imService.sendGiftMessage(recipientId, gift.id, gift.name.orEmpty(), gift.image.orEmpty())
                refreshClient()
            } else if (it.code == ConverFragmentPresenter.CODE_NO_BALANCE) {
                view.get()?.onBalanceNotEnough(it.msg.orEmpty())
            } else {
                view.get()?.toast(it.msg.orEmpty())
            }
            view.get()?.onGiftSendResponse(it.isSuccess)
        }, {
            view.get()?.toast(it)
            view.get()?.onGiftSendResponse(false)
        })
    }

    /** Hands a list answer to show; a refusal or failure is shown as a toast. */
    private fun <T> Observable<ResponseBean<List<T>>>.list(show: (List<T>) -> Unit) = answer(requests, {
        if (it.isSuccess) show(it.data.orEmpty()) else view.get()?.toast(it.msg.orEmpty())
    }, { view.get()?.toast(it) })
}
