package com.milavia.huanlian.presenter

import android.content.Context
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

    override fun videoContact(context: Context, targetId: String) =
        webApi.call(token, targetId, CheckService.TYPE_VIDEO_CALL, requests, { imService.startSingleVideoCall(context, targetId, false) }) {
            view.get()?.showToast(it)
        }

    override fun smsContact(context: Context, targetId: String) = imService.startConversation(context, targetId)

    override fun strangerHi(targetId: String) = webApi.greet(token, targetId, requests) { status, msg -> view.get()?.onStrangerHi(status, msg) }
}
