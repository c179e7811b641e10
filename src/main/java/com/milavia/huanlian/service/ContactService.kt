/*
 * Keeps the signed-in user's friend requests from the backend and posts them on
 * KEY_FRIEND_REQUESTS. Without force and with a kept list, the kept list is posted at once and no
 * request is made. Otherwise the backend is asked, and a successful answer replaces the kept list
 * and is posted. A failure only logs, leaving the kept list and its listeners as they were.
 */
package com.milavia.huanlian.service

import com.beltavik.base.utils.EventBus
import com.beltavik.base.ext.showCustomMsg
import com.beltavik.base.rest.BaseObserver
import com.beltavik.base.rest.WebApi
import com.beltavik.interfaces.beans.base.ResponseBean
import com.beltavik.interfaces.beans.laixin.AddFriendResponse
import com.beltavik.interfaces.service.IContactService
import com.beltavik.interfaces.service.ILoginService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.apache.log4j.Logger

/**
 * The friend requests sent to the signed-in user, loaded from the backend and kept; each load
 * (or the kept list, when no reload is asked for) is posted on [KEY_FRIEND_REQUESTS].
 */
class ContactService(private val webApi: WebApi, private val loginService: ILoginService) : IContactService {

    /**
     * Volatile, so a write from the answer callback is seen by later reads on other threads; it
     * stays null until the first successful load.
     */
    @Volatile
    private var requests: ArrayList<AddFriendResponse>? = null

    override fun getFriendRequest(force: Boolean) {
        // Read once, so the null check and the post use the same list.
        val kept = requests
        if (!force && kept != null) {
            // A copy is posted so that listeners cannot change the kept list.
            EventBus.get<List<AddFriendResponse>>(KEY_FRIEND_REQUESTS).post(ArrayList(kept))
            return
        }
        webApi.getFriendRequests(loginService.getToken())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver<ResponseBean<List<AddFriendResponse>>> {
                override fun onNext(t: ResponseBean<List<AddFriendResponse>>) {
                    if (t.isSuccess) {
                        // Missing data counts as an empty list, so a success without data still
                        // replaces the kept list.
                        val list = ArrayList(t.data.orEmpty())
                        requests = list
                        EventBus.get<List<AddFriendResponse>>(KEY_FRIEND_REQUESTS).post(ArrayList(list))
                    } else {
                        logger.warn("friend requests not loaded: ${t.msg}")
                    }
                }

                override fun onError(e: Throwable) {
                    logger.warn("friend requests not loaded: ${e.showCustomMsg()}")
                }
            })
    }

    companion object {
        private val logger = Logger.getLogger(ContactService::class.java)
        /** The friend requests, List<AddFriendResponse> (MsgFriPresenter relays it). */
        const val KEY_FRIEND_REQUESTS = "key_friend_request_list_response"
    }
}
