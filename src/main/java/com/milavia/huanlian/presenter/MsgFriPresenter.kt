/*
 * Presenter for the messages and friends screen. onCreate first subscribes event-bus channels that
 * relay friend requests, banners, tab switches and unread flags to the view. It then deletes
 * close-friend records on a background thread. Each network method sends the login token through
 * WebApi on the IO scheduler and handles the reply on the main thread. On success it hands the
 * data to the view; otherwise it shows the server message as a toast.
 */
package com.milavia.huanlian.presenter

import androidx.lifecycle.LifecycleOwner
import com.beltavik.base.utils.DateUtils
import com.beltavik.base.ext.showCustomMsg
import com.beltavik.base.mvp.BasePresenter
import com.beltavik.base.rest.BaseObserver
import com.beltavik.base.rest.WebApi
import com.beltavik.base.utils.JsonUtils
import com.beltavik.interfaces.beans.base.ResponseBean
import com.beltavik.interfaces.beans.laixin.AddFriendResponse
import com.beltavik.interfaces.beans.laixin.AdvertisementBean
import com.beltavik.interfaces.beans.laixin.GiftRollResponse
import com.beltavik.interfaces.beans.laixin.GreetingBean
import com.beltavik.interfaces.presenter.IMsgFriPresenter
import com.beltavik.interfaces.service.IContactService
import com.beltavik.interfaces.service.IConversationDbService
import com.beltavik.interfaces.service.IImService
import com.beltavik.interfaces.service.ILoginService
import com.beltavik.interfaces.service.ISuggestService
import com.beltavik.interfaces.view.IMsgFriFragment
import com.beltavik.base.utils.EventBus
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.RequestBody
import org.apache.log4j.Logger
import javax.inject.Inject

/**
 * Every service is a lateinit injected field, so injection has to happen before onCreate; touching
 * one earlier throws UninitializedPropertyAccessException.
 */
open class MsgFriPresenter : BasePresenter<IMsgFriFragment>(), IMsgFriPresenter {

    @Inject
    lateinit var contactService: IContactService

    @Inject
    lateinit var suggestService: ISuggestService

    @Inject
    lateinit var imService: IImService

    @Inject
    lateinit var conversationDbService: IConversationDbService

    @Inject
    lateinit var webApi: WebApi

    @Inject
    lateinit var loginService: ILoginService

    companion object {
        private val logger = Logger.getLogger(MsgFriPresenter::class.java)
    }


    override fun onCreate(arg: Any?) {
        super.onCreate(arg)
        // Observers are registered before anything else so values posted while the screen starts
        // up are not missed by the view.
        initObservers()
        editData()
        // A plain thread that is not tied to the lifecycle: the delete keeps running if the screen
        // is destroyed, and nothing waits for it or reports its result.
        Thread {
            conversationDbService.deleteCloseFriend()
        }.start()
    }

    private fun initObservers() {
        // The attached view must implement LifecycleOwner, or this cast throws; every observer
        // below is bound to that owner.
        val owner = view.get() as LifecycleOwner
        EventBus.get("key_friend_request_list_response", List::class.java).observe(owner) {
            // The channel is typed only as List, so the cast is unchecked: whatever is posted here
            // must really be an ArrayList of AddFriendResponse, or the cast fails at runtime.
            view.get()?.onFriendChanged(it as ArrayList<AddFriendResponse>)
        }
        EventBus.get("key_banner_list_response", List::class.java).observe(owner) {
            view.get()?.onBannerChanged(it as ArrayList<AdvertisementBean>)
        }
        EventBus.get("key_switch_tab", Int::class.java).observeSticky(owner) {
            view.get()?.onSwitchTab(it)
        }
        //访客未读提醒
        EventBus.get("key_looked_me_unread_notify", Boolean::class.java).observe(owner) {
            view.get()?.onLookedMeUnread(it)
        }
        //语音未读提醒
        EventBus.get("key_call_log_unread_notify", Boolean::class.java).observe(owner) {
            view.get()?.onCallMissedUnread(it)
        }

        // The count is also re-posted on a second channel, so listeners there see the same number,
        // e.g. 3 unread becomes 3 on key_msg_tab_unread_notify_zheng.
        EventBus.get("key_msg_tab_unread_notify", Int::class.java)
            .observe(owner) { unreadMsgCount ->
                view.get()?.onMsgTabUnread(unreadMsgCount)
                //转发当前消息未读数
                EventBus.get<Int>("key_msg_tab_unread_notify_zheng").post(unreadMsgCount)
            }

        EventBus.get("key_close_friend_tab_unread_notify", Int::class.java)
            .observe(owner) { unreadMsgCount ->
                view.get()?.onCloseFriendUnread(unreadMsgCount)
            }

        EventBus.get("key_msg_notify_permission", Boolean::class.java).observeSticky(owner) {
            // The flag is inverted: posting false asks the view to show the permission prompt, and
            // posting true hides it.
            view.get()?.onShowMsgNotifyPermission(!it)
        }

        EventBus.get("delete_msg_interact", String::class.java).observeSticky(owner) {
            // The posted string is passed straight to the database delete as the key of the
            // interaction to remove.
            conversationDbService.deleteMessageInteraction(it)
        }
    }

    //延缓删除房间
    private fun removeRoom() {
        // The list is read on the calling thread. Only the removals run in the background, and an
        // empty list starts no thread.
        val allMsgNotReplied = conversationDbService.messageInteractionList()
        if (allMsgNotReplied.isNotEmpty()) {
            Thread(Runnable {
                for (msg in allMsgNotReplied) {
                    // Only messages that DateUtils.judgmentDate flags against the 24 threshold
                    // have their conversation removed; the others are left as they are.
                    if (DateUtils.judgmentDate(msg.time, 24)) {
                        imService.removeConversation(msg.targetId, 1)
                    }
                }
            }).start()
        }
    }

    override fun getGiftsPopup() {
        webApi.getGiftsPopup()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver<ResponseBean<List<GiftRollResponse>>> {
                override fun onComplete() {
                    super.onComplete()
                }

                override fun onError(e: Throwable) {
                    super.onError(e)

                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                }

                // Only a server-side failure reaches the view, as a toast. A transport error goes
                // to BaseObserver.onError alone, so the view gets no callback.
                override fun onNext(model: ResponseBean<List<GiftRollResponse>>) {
                    if (model.isSuccess) {
                        view.get()?.onGiftsPopupChanged(true, model.getData())
                    } else {
                        view.get()?.showToast(model.message)
                    }
                }

            })
    }

    override fun getGreetings() {
        webApi.getGreetings(loginService.getToken(), false)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver<ResponseBean<List<GreetingBean>>> {
                override fun onComplete() {
                    super.onComplete()
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                }

                override fun onNext(model: ResponseBean<List<GreetingBean>>) {
                    super.onNext(model)
                    if (model.isSuccess) {
                        val data = model.getData()
                        // The view receives only the number of greetings, not the list itself; an
                        // empty list reports 0.
                        view.get()?.onGreetingCount(data.size)
                    } else {
                        view.get()?.showToast(model.message)
                    }
                }

            })
    }

    override fun isForeverSpeeding() {
        webApi.isForeverSpeeding(loginService.getToken())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :
                BaseObserver<ResponseBean<Boolean>> {
                override fun onComplete() {
                    super.onComplete()
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // Unlike getGiftsPopup and getGreetings, a transport error here is also shown
                    // to the user, through showCustomMsg.
                    view.get()?.showToast(e.showCustomMsg())
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                }

                override fun onNext(model: ResponseBean<Boolean>) {
                    super.onNext(model)
                    if (model.isSuccess) {
                        view.get()?.onIsForeverSpeeding(model.getData())
                    } else {
                        view.get()?.showToast(model.message)
                    }
                }

            })
    }


    private fun editData() {
    }

    override fun requestNewFriend(needRefresh: Boolean) {
        // The call returns nothing. The view's onFriendChanged is fed only by the
        // key_friend_request_list_response observer above.
        contactService.getFriendRequest(needRefresh)
    }

    override fun loadBanner(needRefresh: Boolean) {
        // The view's onBannerChanged is reached only through the key_banner_list_response
        // observer, not through this call.
        suggestService.getBanner(needRefresh)
    }

    override fun isShowRocket() {
        webApi.fateRocket(loginService.getToken())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                object : BaseObserver<ResponseBean<Int>> {
                    override fun onComplete() {
                        super.onComplete()
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                    }

                    override fun onNext(model: ResponseBean<Int>) {
                        super.onNext(model)
                        if (model.isSuccess) {
                            // The Int from the server is passed to the view unchanged.
                            view.get()?.onIsShowRocket(model.getData())
                        } else {
                            view.get()?.showToast(model.message)
                        }
                    }
                }
            )
    }

    override fun rocketAccelerateStatus(status: Int) {
        // The request body is JSON built from this one-entry map, so only the status field is
        // sent.
        val map = mapOf(
            "status" to status
        )
        val body =
            RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), JsonUtils.paramsMap2Json(map))
        webApi.fateRocketStatus(loginService.getToken(), body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver<ResponseBean<Boolean>> {
                override fun onComplete() {
                    super.onComplete()
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    view.get()?.showToast(e.showCustomMsg())
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                }

                override fun onNext(model: ResponseBean<Boolean>) {
                    super.onNext(model)
                    if (model.isSuccess) {
                        // The view is updated only when the call succeeds and the server returns
                        // true. For example, a request for status 2 that comes back successful
                        // with false changes nothing and shows no toast.
                        if (model.getData()) {
                            view.get()?.onRocketAccelerateStatus(status)
                        }
                    } else {
                        view.get()?.showToast(model.message)
                    }
                }

            })
    }
}
