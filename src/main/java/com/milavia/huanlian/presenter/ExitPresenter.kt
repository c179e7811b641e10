/*
 * getConversations reads the private conversations from the IM client. It picks the most recently
 * sent one that has unread messages and is not the system or new-friend account, then asks the
 * backend for that partner. If no conversation qualifies, the read fails, or the backend returns
 * no user, it asks for an online user instead. Whichever user reaches the popup is kept for
 * startConversation. Every request is held in one CompositeDisposable until onDestroy clears it.
 */
package com.milavia.huanlian.presenter

import android.content.Context
import com.beltavik.base.ext.showCustomMsg
import com.beltavik.base.mvp.BasePresenter
import com.beltavik.base.rest.BaseObserver
import com.beltavik.base.rest.WebApi
import com.beltavik.interfaces.beans.base.ResponseBean
import com.beltavik.interfaces.beans.laixin.ClientBean
import com.beltavik.interfaces.presenter.IExitPresenter
import com.beltavik.interfaces.service.IImService
import com.beltavik.interfaces.service.ILoginService
import com.beltavik.interfaces.view.IExitPopup
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import org.apache.log4j.Logger
import javax.inject.Inject

/**
 * Finds someone to talk to before the app closes: the partner of the latest private chat with
 * unread messages ([STATUS_NEW_MESSAGE]), else an online user of the other sex from the backend
 * ([STATUS_ONLINE]).
 */
class ExitPresenter : BasePresenter<IExitPopup>(), IExitPresenter {

    @Inject
    lateinit var webApi: WebApi

    @Inject
    lateinit var loginService: ILoginService

    @Inject
    lateinit var imService: IImService

    /**
     * Holds the last user sent to the popup. It stays null until a request returns a user, and
     * startConversation reads it.
     */
    private var found: ClientBean? = null
    private val requests = CompositeDisposable()

    override fun getConversations() {
        RongIMClient.getInstance().getConversationList(object : RongIMClient.ResultCallback<List<Conversation>>() {
            override fun onSuccess(list: List<Conversation>) {
                val excluded = setOf(imService.getSystemId(), imService.getNewFriendId())
                // Example: unread chats A sent at 100 and B sent at 200, where B is the system id.
                // B is excluded, so A is chosen. An empty result gives null.
                val latest = list.filter { it.unreadMessageCount > 0 && it.targetId !in excluded }.maxByOrNull { it.sentTime }
                if (latest == null) {
                    requestOnline()
                } else {
                    // If the backend refuses or returns no data for the unread partner, the search
                    // falls back to an online user. A failed request does not fall back; it ends
                    // in onError.
                    request(STATUS_NEW_MESSAGE, webApi.getMessageClient(loginService.getToken(), latest.targetId)) { requestOnline() }
                }
            }

            override fun onError(errorCode: RongIMClient.ErrorCode) {
                logger.warn("conversations not read: ${errorCode.message}")
                // Even when the conversation list can't be read, the popup can still be offered an
                // online user.
                requestOnline()
            }
        }, Conversation.ConversationType.PRIVATE)
    }

    override fun startConversation(context: Context) {
        val client = found
        // Tapping before any user was found only shows a toast.
        if (client == null) {
            view.get()?.toast("没有找到可以聊天的人")
            return
        }
        imService.startConversation(context, client.id)
    }

    override fun onDestroy(arg: Any?) {
        super.onDestroy(arg)
        // Clearing disposes the pending requests, so no late answer reaches the popup after it is
        // gone.
        requests.clear()
    }

    private fun requestOnline() {
        // This is the last step of the search: if no online user is returned either, the popup is
        // told nothing was found.
        request(STATUS_ONLINE, webApi.getOnlineClient(loginService.getToken())) { view.get()?.onNoClientResponse() }
    }

    /** Shows the user the backend gives; otherwise runs notFound. */
    private fun request(status: Int, call: Observable<ResponseBean<ClientBean>>, notFound: () -> Unit) {
        // The request runs on an io thread, and its answer is delivered on the main thread, where
        // the view is touched.
        call.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver<ResponseBean<ClientBean>> {
                override fun onSubscribe(d: Disposable) {
                    // Each subscription joins requests, so onDestroy can cancel it.
                    requests.add(d)
                }

                override fun onNext(t: ResponseBean<ClientBean>) {
                    val client = t.data
                    if (t.isSuccess && client != null) {
                        found = client
                        view.get()?.onClientResponse(status, client)
                    } else {
                        logger.info("no user for status $status: ${t.msg}")
                        notFound()
                    }
                }

                override fun onError(e: Throwable) {
                    // A failed request ends the search without the online fallback. The popup gets
                    // the error text and then the not-found call.
                    super.onError(e)
                    view.get()?.toast(e.showCustomMsg())
                    view.get()?.onNoClientResponse()
                }
            })
    }

    companion object {
        private val logger = Logger.getLogger(ExitPresenter::class.java)
        /** An online user of the other sex. */
        const val STATUS_ONLINE = 1
        /** The partner of the latest chat with unread messages. */
        const val STATUS_NEW_MESSAGE = 2
    }
}
