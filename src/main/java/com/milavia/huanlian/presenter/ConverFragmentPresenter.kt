package com.milavia.huanlian.presenter

import android.content.Context
import androidx.lifecycle.Observer
import com.beltavik.base.utils.EventBus
import com.beltavik.base.mvp.BasePresenter
import com.beltavik.base.rest.answer
import com.beltavik.base.rest.WebApi
import com.beltavik.base.utils.JsonUtils
import com.beltavik.interfaces.beans.base.ResponseBean
import com.beltavik.interfaces.beans.laixin.ChatGiftBean
import com.beltavik.interfaces.beans.laixin.ClientBean
import com.beltavik.interfaces.beans.laixin.FemaleCostBean
import com.beltavik.interfaces.presenter.IConverFragmentPresenter
import com.beltavik.interfaces.service.IImService
import com.beltavik.interfaces.service.ILoginService
import com.beltavik.interfaces.view.IConversationFragment
import com.milavia.huanlian.service.CheckService
import com.milavia.huanlian.service.ImService
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import org.apache.log4j.Logger
import javax.inject.Inject

/**
 * The chat screen's presenter: the tips over the chat, the partner's data card (profile, album,
 * free video, prices), and calls and gifts, which the backend charges from the user's diamonds.
 * Relayed to the screen: the IM service's history answers for the open conversation, the check
 * service's price answers for a call with its partner (the call goes on when the diamonds cover
 * it), the pay popup being shown, and the next chat with unread messages.
 */
class ConverFragmentPresenter : BasePresenter<IConversationFragment>(), IConverFragmentPresenter {

    @Inject
    lateinit var webApi: WebApi

    @Inject
    lateinit var loginService: ILoginService

    @Inject
    lateinit var imService: IImService

    /** The partner whose IM and price answers go to the screen; set by getClient. */
    private var targetId = ""
    private val requests = CompositeDisposable()

    private val historyObserver = Observer<ImService.HistoryMessages> {
        if (it.targetId.isNotEmpty() && it.targetId == targetId) view.get()?.onHistoryMessagesResponse()
    }

    private val chatConsumptionObserver = Observer<CheckService.Consumption> {
        if (it.targetId != targetId || !it.enough) return@Observer
        when (it.type) {
            CheckService.TYPE_VOICE_CALL -> view.get()?.onVoiceCall()
            CheckService.TYPE_VIDEO_CALL -> view.get()?.onVideoCall()
        }
    }

    private val payPopupObserver = Observer<Boolean> { view.get()?.onPayPopupShown() }

    private val nextUnreadObserver = Observer<ImService.UnreadCount> {
        if (it.targetId != targetId) view.get()?.onNextImAct(it.targetId)
    }

    override fun onCreate(arg: Any?) {
        super.onCreate(arg)
        EventBus.get(ImService.KEY_HISTORY_MESSAGES, ImService.HistoryMessages::class.java).observeForever(historyObserver)
        EventBus.get(CheckService.KEY_CHAT_CONSUMPTION, CheckService.Consumption::class.java).observeForever(chatConsumptionObserver)
        EventBus.get(CheckService.KEY_SHOW_PAY_POPUP, Boolean::class.java).observeForever(payPopupObserver)
        EventBus.get(ImService.KEY_NEXT_UNREAD, ImService.UnreadCount::class.java).observeForever(nextUnreadObserver)
    }

    override fun onDestroy(arg: Any?) {
        EventBus.get(ImService.KEY_HISTORY_MESSAGES, ImService.HistoryMessages::class.java).removeObserver(historyObserver)
        EventBus.get(CheckService.KEY_CHAT_CONSUMPTION, CheckService.Consumption::class.java).removeObserver(chatConsumptionObserver)
        EventBus.get(CheckService.KEY_SHOW_PAY_POPUP, Boolean::class.java).removeObserver(payPopupObserver)
        EventBus.get(ImService.KEY_NEXT_UNREAD, ImService.UnreadCount::class.java).removeObserver(nextUnreadObserver)
        requests.clear()
        super.onDestroy(arg)
    }

    override fun getClient(targetId: String) {
        this.targetId = targetId
        webApi.getChatClient(loginService.getToken(), targetId).answer({
            val client = it.data
            if (it.isSuccess && client != null) {
                imService.updateUserInfo(client)
            } else {
                view.get()?.toast(it.msg.orEmpty())
            }
            view.get()?.onClientResponse(it.isSuccess, it.msg.orEmpty(), client)
        }, {
            view.get()?.toast(it)
            view.get()?.onClientResponse(false, it, null)
        })
    }

    override fun getAlbum(targetId: String) {
        webApi.getChatAlbum(loginService.getToken(), targetId).answer({
            if (it.isSuccess) {
                view.get()?.onCoverUpdate(it.data.orEmpty())
            } else {
                logger.warn("album of $targetId: ${it.msg}")
            }
        }, { logger.warn("album of $targetId: $it") })
    }

    override fun freeVideo(targetId: String) {
        webApi.getChatFreeVideo(loginService.getToken(), targetId).answer({
            view.get()?.onFreeVideoTips(it.isSuccess && it.data == true)
        }, { view.get()?.onFreeVideoTips(false) })
    }

    override fun getTips(targetId: String) {
        webApi.getChatTips().answer({
            if (it.isSuccess) {
                view.get()?.onTipsResponse(it.data.orEmpty())
            } else {
                logger.warn("chat tips: ${it.msg}")
            }
        }, { logger.warn("chat tips: $it") })
    }

    /** pass: the user's diamonds cover one action of type ("text", "voiceCall", "videoCall"). */
    override fun checkConsumption(targetId: String, type: String) {
        webApi.getChatCost(loginService.getToken(), targetId).answer({
            val cost = it.data
            if (it.isSuccess && cost != null) {
                val pass = cost.remainDiamonds >= priceOf(cost, type)
                view.get()?.onCheckCost(pass, if (pass) "" else MSG_NO_BALANCE, cost)
            } else {
                view.get()?.onCheckCost(false, it.msg.orEmpty(), null)
            }
        }, { view.get()?.onCheckCost(false, it, null) })
    }

    override fun audioContact(context: Context, client: ClientBean) {
        startCall(client, "voiceCall") { imService.startSingleAudioCall(context, client.id, true) }
    }

    override fun videoContact(context: Context, client: ClientBean) {
        startCall(client, "videoCall") { imService.startSingleVideoCall(context, client.id, true) }
    }

    /** The backend pays the gifts from the user's diamonds; the partner then gets the gift message. */
    override fun sendGift(targetId: String, count: Int, gift: ChatGiftBean) {
        val body = JsonUtils.body(mapOf("targetId" to targetId, "giftId" to gift.giftId, "count" to count))
        webApi.sendChatGift(loginService.getToken(), body).answer({
            if (it.isSuccess) {
                imService.sendGiftMessage(targetId, gift.giftId, gift.giftName.orEmpty(), gift.giftImage.orEmpty())
            } else {
                refused(it)
            }
            view.get()?.onGiftSendResponse(it.isSuccess, count, gift)
        }, {
            view.get()?.toast(it)
            view.get()?.onGiftSendResponse(false, count, gift)
        })
    }

    /** The call starts once the backend accepts it (balance or free video card). */
    private fun startCall(client: ClientBean, type: String, start: () -> Unit) {
        val body = JsonUtils.body(mapOf("targetId" to client.id, "type" to type))
        webApi.startChatCall(loginService.getToken(), body).answer({
            if (it.isSuccess) start() else refused(it)
        }, { view.get()?.toast(it) })
    }

    /** A short balance offers recharge; any other refusal is shown. */
    private fun refused(response: ResponseBean<*>) {
        if (response.code == CODE_NO_BALANCE) {
            view.get()?.onBalanceNotEnough(response.msg ?: MSG_NO_BALANCE)
        } else {
            view.get()?.toast(response.msg.orEmpty())
        }
    }

    private fun priceOf(cost: FemaleCostBean, type: String): Int = when (type) {
        "voiceCall" -> cost.minVoiceCost
        "videoCall" -> cost.minVideoCost
        else -> cost.minChatCost
    }

    /** Answers on the main thread while the screen is attached; failure gets the shown message. */
    private fun <T> Observable<ResponseBean<T>>.answer(onAnswer: (ResponseBean<T>) -> Unit, onFailure: (String) -> Unit) =
        answer(requests, onAnswer, onFailure)


    companion object {
        private val logger = Logger.getLogger(ConverFragmentPresenter::class.java)

        /** The backend's code for a call or gift the user's diamonds do not cover. */
        const val CODE_NO_BALANCE = 402
        private const val MSG_NO_BALANCE = "余额不足，请先充值"
    }
}
