package com.milavia.huanlian.presenter

import android.content.Context
import bus.EventBus
import com.beltavik.base.utils.JsonUtils
import com.beltavik.interfaces.presenter.ILikePresenter
import com.beltavik.interfaces.service.IImService
import com.beltavik.interfaces.view.ILikeActivity
import com.milavia.huanlian.service.CheckService
import javax.inject.Inject

/**
 * The like lists' presenter: the signed-in user's likes and visits of a type ("like", "beLiked",
 * "beLooked", "bothLike") page by page, and contacting the people listed: the price of a call,
 * video calls (which the backend accepts or refuses as in the chat), the chat and greetings.
 */
class LikePresenter : AnswerPresenter<ILikeActivity>(), ILikePresenter {

    @Inject
    lateinit var imService: IImService

    /** The last page loaded. */
    private var page = 1

    override fun getLikeList(type: String, force: Boolean) {
        webApi.getLikeList(token, type, 1).answer({
            if (it.isSuccess) {
                page = 1
                view.get()?.responseLike(it.data.orEmpty())
            } else {
                view.get()?.showToast(it.msg.orEmpty())
            }
        })
    }

    override fun getMoreLikeList(type: String, force: Boolean) {
        webApi.getLikeList(token, type, page + 1).answer({
            if (it.isSuccess) {
                if (!it.data.isNullOrEmpty()) page++
                view.get()?.responseMoreLike(it.data.orEmpty())
            } else {
                view.get()?.showToast(it.msg.orEmpty())
            }
        })
    }

    override fun checkConsumption(targetId: String, type: String) {
        webApi.getChatCost(token, targetId).answer({
            val cost = it.data
            if (it.isSuccess && cost != null) view.get()?.onFemaleCost(cost) else view.get()?.showToast(it.msg.orEmpty())
        })
    }

    /** The call starts once the backend accepts it; a short balance opens the pay popup. */
    override fun videoContact(context: Context, targetId: String) {
        val body = JsonUtils.body(mapOf("targetId" to targetId, "type" to CheckService.TYPE_VIDEO_CALL))
        webApi.startChatCall(token, body).answer({
            when {
                it.isSuccess -> imService.startSingleVideoCall(context, targetId, false)
                it.code == ConverFragmentPresenter.CODE_NO_BALANCE -> EventBus.get<Boolean>(CheckService.KEY_SHOW_PAY_POPUP).post(true)
                else -> view.get()?.showToast(it.msg.orEmpty())
            }
        })
    }

    override fun smsContact(context: Context, targetId: String) = imService.startConversation(context, targetId)

    /** The backend's greeting status goes to the view; a refusal is status 2, its message shown. */
    override fun strangerHi(targetId: String) {
        webApi.strangerHi(token, JsonUtils.body(mapOf("targetId" to targetId))).answer({
            val status = if (it.isSuccess) it.data ?: STATUS_FAILED else STATUS_FAILED
            view.get()?.onStrangerHi(status, it.msg.orEmpty())
        }, { view.get()?.onStrangerHi(STATUS_FAILED, it) })
    }

    companion object {
        private const val STATUS_FAILED = 2
    }
}
