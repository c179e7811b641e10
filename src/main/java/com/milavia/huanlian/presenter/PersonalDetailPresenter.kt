/*
 * Routes each screen request to WebApi with the session token, and sends results to whichever of
 * two views is attached, found by casting view.get(); a view whose cast fails gets no calls. Most
 * requests go through then, which passes on only non-null success data and turns refusals and
 * failures into a toast on both views; moments, likes, comments and the price check answer through
 * their own handlers. Every request joins one CompositeDisposable that onDestroy clears.
 */
package com.milavia.huanlian.presenter

import android.content.Context
import com.beltavik.base.mvp.BasePresenter
import com.beltavik.base.rest.WebApi
import com.beltavik.base.rest.answer
import com.beltavik.base.utils.JsonUtils
import com.beltavik.interfaces.beans.base.ResponseBean
import com.beltavik.interfaces.beans.laixin.ClientBean
import com.beltavik.interfaces.beans.laixin.MomentBean
import com.beltavik.interfaces.presenter.IPersonalDetailPresenter
import com.beltavik.interfaces.presenter.IPhotoPreviewPresenter
import com.beltavik.interfaces.service.IImService
import com.beltavik.interfaces.service.ILoginService
import com.beltavik.interfaces.view.IPersonDetailActivity
import com.beltavik.interfaces.view.IPhotoPreviewActivity
import com.milavia.huanlian.service.CheckService
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

/**
 * A user's page (IPersonDetailActivity) and the photo preview (IPhotoPreviewActivity, whose calls
 * are a part of the page's): the profile, album, moments and short videos, and what the viewer
 * does there. Greeting, prices, calls and chat go through the shared endpoints and the IM service,
 * as the chat screen's presenter does; a short balance opens the pay popup.
 */
class PersonalDetailPresenter : BasePresenter<Any>(), IPersonalDetailPresenter, IPhotoPreviewPresenter {

    @Inject
    lateinit var webApi: WebApi

    @Inject
    lateinit var loginService: ILoginService

    @Inject
    lateinit var imService: IImService

    /** The user whose page is shown; set by getClient. */
    private var targetId = ""
    /**
     * Every request here is added to it; clearing it in onDestroy disposes those still running, so
     * their answers stop arriving.
     */
    private val requests = CompositeDisposable()
    /**
     * Casts instead of a typed view, because the presenter serves both screens; the view not
     * attached resolves to null and its calls are skipped.
     */
    private val detail get() = view.get() as? IPersonDetailActivity
    private val preview get() = view.get() as? IPhotoPreviewActivity
    /**
     * Read on each use, so the next request carries whatever token the login service holds then.
     */
    private val token get() = loginService.getToken()

    override fun onDestroy(arg: Any?) {
        requests.clear()
        super.onDestroy(arg)
    }

    override fun getClient(targetId: String) {
        // Stored for viewWechat, which takes no id; until getClient runs, viewWechat asks about
        // the empty id.
        this.targetId = targetId
        webApi.getPersonalClient(token, targetId).then {
            detail?.onClientResponse(it)
            preview?.onClientResponse(it)
        }
    }

    override fun getProfile(targetId: String) = webApi.getProfile(token, targetId).then { detail?.onProfileResponse(it) }

    override fun getAlbum(targetId: String) = webApi.getAlbum(token, targetId).then { detail?.onCoverUpdate(it) }

    /**
     * Only the first PAGE_SIZE moments are read and their images flattened in order; a moment
     * without images adds none, so moments with 2, 0 and 3 images give a list of 5.
     */
    override fun getFriendCircle(targetId: String) = webApi.getMoments(token, targetId, 0, PAGE_SIZE).then { moments ->
        detail?.onFriendCircle(ArrayList(moments.flatMap { it.images.orEmpty() }))
    }

    override fun getShortVideo(targetId: String) = webApi.getShortVideos(token, targetId).then { detail?.onShortVideoResponse(it) }

    override fun videoCardStatus(targetId: String) = webApi.getChatFreeVideo(token, targetId).then { detail?.onFreeVideoTips(it) }

    override fun getCertifyStatus() = webApi.getCertifyStatus(token).then { detail?.onStatusChanged(it) }

    /**
     * Records the visit; success data is ignored and only a refusal or failure shows a toast.
     */
    override fun lookClient(targetId: String) = webApi.lookClient(token, body("targetId" to targetId)).then {}

    /**
     * Both this and getClose read the relation map; a missing key or any value other than true
     * counts as false.
     */
    override fun checkFriend(targetId: String) = webApi.getRelation(token, targetId).then { detail?.onIsFriendResponse(it["friend"] == true) }

    override fun getClose(targetId: String) = webApi.getRelation(token, targetId).then { detail?.onClose(it["close"] == true) }

    override fun getRemarksName(targetId: String?) {
        // A null targetId returns before any request is made.
        webApi.getRemarksName(token, targetId ?: return).then { detail?.onRemarksNameResponse(it) }
    }

    override fun setRemarksName(name: String, targetId: String) =
        webApi.setRemarksName(token, body("targetId" to targetId, "name" to name)).then { detail?.onRemarksName(it) }

    override fun getWechatStatus(targetId: String?) {
        // A null targetId returns before any request is made.
        webApi.getWechatStatus(token, targetId ?: return).then { detail?.onWechatStatus(it) }
    }

    /** The WeChat entry takes the call button's place when the user shown has a WeChat to exchange. */
    override fun viewWechat() = webApi.getWechatStatus(token, targetId).then { detail?.onViewWechat(it.status >= WECHAT_SET) }

    /**
     * Both refresh methods fetch the first page at offset 0 and differ only in the view callback.
     */
    override fun refreshMoment(targetId: String) = moments(targetId, 0) { list, ok, msg -> detail?.onRefreshComplete(list, ok, msg) }

    override fun refreshMoments(targetId: String) = moments(targetId, 0) { list, ok, msg -> detail?.onRefreshCompletes(list, ok, msg) }

    /**
     * The offset is sent as given; counting the moments already loaded is the caller's job.
     */
    override fun loadMoreMoments(offset: Int, targetId: String) =
        moments(targetId, offset) { list, ok, msg -> detail?.onLoadMoreComplete(list, ok, msg) }

    /**
     * Always sends a like, never an unlike; both views hear of the success.
     */
    override fun dynamicLike(momentId: String) = like(momentId, true) {
        detail?.onDynamicLike(true)
        preview?.onDynamicLike(true)
    }

    override fun addLike(targetId: String) = like(targetId, true) { detail?.onDynamicLike(true) }

    /**
     * Sends the opposite of is_my_like, toggling the like; the screen gets whether the backend
     * returned true.
     */
    override fun like(client: ClientBean) = like(client.id, !client.is_my_like) { detail?.onLikeResponse(it.data == true) }

    /**
     * Sends a like for type 1 and like=false for any other type; no call is started.
     */
    override fun videoContact(targetId: String, type: Int) =
        like(targetId, type == 1) { detail?.onVideoInteraction(true, it.msg) }

    override fun videoInteraction(videoId: String, type: Int, content: String) {
        // Type 1 likes the video; any other type posts content as a comment, and only status 0
        // counts as done.
        if (type == 1) {
            like(videoId, true) { detail?.onVideoInteraction(true, it.msg) }
        } else {
            comment(videoId, content) { status, msg -> detail?.onVideoInteraction(status == 0, msg) }
        }
    }

    /** The backend charges the comment at the price of momentId's owner (toUserId), whom the screens then message. */
    override fun dynamicComment(momentId: String, content: String, toUserId: String) = comment(momentId, content) { status, msg ->
        detail?.onDynamicComment(status, msg, content)
        preview?.onDynamicComment(status, msg, content)
    }

    override fun checkConsumption(targetId: String, type: String) {
        webApi.getChatCost(token, targetId).answer(requests, {
            val cost = it.data
            // A refusal, a success without a cost and a failure all report false with the message.
            if (it.isSuccess && cost != null) detail?.onFemaleCost(cost) else detail?.onFemaleCostError(false, it.msg.orEmpty())
        }) { detail?.onFemaleCostError(false, it) }
    }

    override fun strangerHi(targetId: String) = webApi.greet(token, targetId, requests) { status, msg ->
        detail?.onStrangerHi(status, msg)
        preview?.onStrangerHi(status, msg)
    }

    override fun smsContact(context: Context, client: ClientBean) = imService.startConversation(context, client.id)

    /**
     * The call is started only from the lambda webApi.call runs; any message it passes goes to
     * toast, which drops empty ones.
     */
    override fun audioContact(context: Context, client: ClientBean) =
        webApi.call(token, client.id, CheckService.TYPE_VOICE_CALL, requests, { imService.startSingleAudioCall(context, client.id, true) }, ::toast)

    override fun videoContact(context: Context, client: ClientBean) =
        webApi.call(token, client.id, CheckService.TYPE_VIDEO_CALL, requests, { imService.startSingleVideoCall(context, client.id, true) }, ::toast)

    /**
     * Null urls, name or phone go into the body map as null values.
     */
    override fun submitReport(targetId: String, content: String, urls: List<String>?, name: String?, phone: String?) =
        webApi.report(token, body("targetId" to targetId, "content" to content, "urls" to urls, "name" to name, "phone" to phone))
            .then { detail?.onReportResponse() }

    override fun joinBlacklist(targetId: String) = blacklist(targetId, true) { detail?.onJoinBlacklist(it) }

    /**
     * The returned flag is negated before it reaches the screen.
     */
    override fun removeBlacklist(targetId: String) = blacklist(targetId, false) { detail?.onRemoveBlacklist(!it) }

    private fun blacklist(targetId: String, black: Boolean, done: (Boolean) -> Unit) =
        webApi.setBlacklist(token, body("targetId" to targetId, "black" to black)).then(done)

    /**
     * Unlike then, a refusal or failure still reaches the callback, with null data and ok false,
     * so the list can end its refresh.
     */
    private fun moments(targetId: String, offset: Int, done: (List<MomentBean>?, Boolean, String) -> Unit) =
        webApi.getMoments(token, targetId, offset, PAGE_SIZE).answer(requests, { done(it.data, it.isSuccess, it.msg.orEmpty()) }) {
            done(null, false, it)
        }

    /**
     * On a refusal done never runs and the message becomes a toast; done sees only successes.
     */
    private fun like(id: String, like: Boolean, done: (ResponseBean<Boolean>) -> Unit) =
        webApi.like(token, body("id" to id, "like" to like)).answer(requests, { if (it.isSuccess) done(it) else toast(it.msg.orEmpty()) }, ::toast)

    /** Status 0 sent, 1 recharge (the pay popup opens), 2 refused with its message. */
    private fun comment(id: String, content: String, done: (Int, String) -> Unit) =
        webApi.comment(token, body("id" to id, "content" to content)).answer(requests, {
            // A success without data and any refusal both become GREET_REFUSED; a success carrying
            // 1 passes 1 on, which opens the pay popup.
            done(if (it.isSuccess) it.data ?: GREET_REFUSED else GREET_REFUSED, it.msg.orEmpty())
        }) { done(GREET_REFUSED, it) }

    private fun toast(message: String) {
        // Empty messages are dropped, so a refusal without msg shows nothing.
        if (message.isEmpty()) return
        detail?.showToast(message)
        preview?.onToast(message)
    }

    /** Runs the request; a success hands over its data, a refusal or failure shows its message. */
    private fun <T> Observable<ResponseBean<T>>.then(onData: (T) -> Unit) = answer(requests, {
        // A success with null data is handled like a refusal: toast, no onData.
        val data = it.data
        if (it.isSuccess && data != null) onData(data) else toast(it.msg.orEmpty())
    }, ::toast)

    /**
     * Keys are the JSON field names; with a repeated key the later pair wins, as mapOf keeps the
     * last.
     */
    private fun body(vararg params: Pair<String, Any?>) = JsonUtils.body(mapOf(*params))

    companion object {
        // Page size for moment requests, so getFriendCircle reads images from at most 10 moments.
        private const val PAGE_SIZE = 10
        /** WechatStatusBean's first status of a WeChat that is set (3 can be exchanged, 4 exchanged). */
        private const val WECHAT_SET = 3
    }
}
