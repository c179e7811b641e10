/*
 * Declares the backend's endpoints for Retrofit: each method maps to an HTTP verb and a path, and
 * returns an Observable that the answer extension can run off the main thread. Calls made for the
 * signed-in user take its token as an argument and send it in a "token" header. Bodies are passed
 * as ready-built RequestBody objects, so their content is set by the callers. The @Path arguments
 * fill {userId}, {certifyId} and {targetId}. Lists are paged with page and size, page alone, or
 * offset and size, always as query parameters.
 */
package com.beltavik.base.rest

import com.beltavik.interfaces.beans.base.ResponseBean
import com.beltavik.interfaces.beans.laixin.AppVersionBean
import com.beltavik.interfaces.beans.laixin.CertifyStatusBean
import com.beltavik.interfaces.beans.laixin.ClientLoginBean
import com.beltavik.interfaces.beans.laixin.SettingsResponse
import com.beltavik.interfaces.beans.laixin.TemporaryTokenBean
import com.beltavik.interfaces.beans.laixin.User
import com.beltavik.interfaces.beans.laixin.GiftRollResponse
import com.beltavik.interfaces.beans.laixin.GreetingBean
import com.beltavik.interfaces.beans.laixin.PopupSwitchBean
import com.beltavik.interfaces.beans.laixin.AdvertisementBean
import com.beltavik.interfaces.beans.laixin.ClientBean
import com.beltavik.interfaces.beans.laixin.CoverBean
import com.beltavik.interfaces.beans.laixin.FemaleCostBean
import com.beltavik.interfaces.beans.laixin.Wallet
import com.beltavik.interfaces.beans.laixin.AddFriendResponse
import com.beltavik.interfaces.beans.laixin.Withdraw
import com.beltavik.interfaces.beans.laixin.InviteDetailBean
import com.beltavik.interfaces.beans.laixin.AvatarFrameBean
import com.beltavik.interfaces.beans.laixin.TaskResponse
import com.beltavik.interfaces.beans.laixin.GiftBean
import com.beltavik.interfaces.beans.laixin.AdvertListInfoBean
import com.beltavik.interfaces.beans.laixin.DiamondGoodsBean
import com.beltavik.interfaces.beans.laixin.FreezeBean
import com.beltavik.interfaces.beans.laixin.GuardBean
import com.beltavik.interfaces.beans.laixin.RiskControlRecordBean
import com.beltavik.interfaces.beans.laixin.WithdrawCardBean
import com.beltavik.interfaces.beans.laixin.LikeBean
import com.beltavik.interfaces.beans.laixin.MomentBean
import com.beltavik.interfaces.beans.laixin.ProfileBean
import com.beltavik.interfaces.beans.laixin.ShortVideoBean
import com.beltavik.interfaces.beans.laixin.WechatStatusBean
import io.reactivex.Observable
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/** The backend's REST API; the base URL is a setting (see the Application). */
interface WebApi {

    /**
     * This call and the device, temporary-token, version, SMS-code and three login calls below
     * take no token argument, so a caller needs none to make them.
     */
    @GET("api/settings")
    fun getSettings(): Observable<ResponseBean<SettingsResponse>>

    /**
     * data is typed Any, so its content is not read into a bean; callers can only look at the rest
     * of the ResponseBean.
     */
    @POST("api/device")
    fun updateDevice(@Body body: RequestBody): Observable<ResponseBean<Any>>

    @POST("api/token/temporary")
    fun getTemporaryToken(@Body body: RequestBody): Observable<ResponseBean<TemporaryTokenBean>>

    @GET("api/version")
    fun getAppVersion(): Observable<ResponseBean<AppVersionBean>>

    @POST("api/sms/code")
    fun requestCode(@Body body: RequestBody): Observable<ResponseBean<Any>>

    /**
     * All three logins answer with the same ClientLoginBean, so the code that runs after login can
     * treat them alike.
     */
    @POST("api/login/phone")
    fun loginByPhone(@Body body: RequestBody): Observable<ResponseBean<ClientLoginBean>>

    @POST("api/login/onekey")
    fun loginByOneKey(@Body body: RequestBody): Observable<ResponseBean<ClientLoginBean>>

    @POST("api/login/wx")
    fun loginByWx(@Body body: RequestBody): Observable<ResponseBean<ClientLoginBean>>

    /**
     * Retrofit URL-encodes userId before putting it into the path.
     */
    @GET("api/client/{userId}")
    fun getClient(@Header("token") token: String, @Path("userId") userId: String): Observable<ResponseBean<User>>

    @GET("api/certify/status")
    fun getCertifyStatus(@Header("token") token: String): Observable<ResponseBean<CertifyStatusBean>>

    /**
     * Sends no token and answers a bare String in data rather than a bean.
     */
    @GET("api/nickname/random")
    fun randomNickname(): Observable<ResponseBean<String>>

    /**
     * Same path as getClient but with PUT, so reading and writing a user's data share
     * api/client/{userId}.
     */
    @PUT("api/client/{userId}")
    fun updateClient(
        @Header("token") token: String,
        @Path("userId") userId: String,
        @Body body: RequestBody
    ): Observable<ResponseBean<Any>>

    /**
     * The parameter is named tokenStr here, but it fills the same "token" header as elsewhere.
     */
    @GET("api/switch/popup")
    fun getPopupSwitch(@Header("token") tokenStr: String): Observable<ResponseBean<PopupSwitchBean>>

    /**
     * Without a body this is a GET; the overload below is a POST to the same path. Kotlin tells
     * the two apart by the body argument, and both answer an Int.
     */
    @GET("api/switch/city")
    fun getCitySwitch(@Header("token") token: String): Observable<ResponseBean<Int>>

    @POST("api/switch/city")
    fun getCitySwitch(@Header("token") token: String, @Body body: RequestBody): Observable<ResponseBean<Int>>

    /**
     * data is typed Any, as with updateDevice.
     */
    @POST("api/switch")
    fun getSwitch(@Header("token") token: String, @Body body: RequestBody): Observable<ResponseBean<Any>>

    /**
     * Retrofit writes the Boolean as the query text all=true or all=false.
     */
    @GET("api/greetings")
    fun getGreetings(@Header("token") token: String, @Query("all") all: Boolean): Observable<ResponseBean<List<GreetingBean>>>

    @GET("api/rocket/forever")
    fun isForeverSpeeding(@Header("token") token: String): Observable<ResponseBean<Boolean>>

    /**
     * A POST with no body: only the header is sent, and data comes back as an Int.
     */
    @POST("api/rocket")
    fun fateRocket(@Header("token") token: String): Observable<ResponseBean<Int>>

    @POST("api/rocket/status")
    fun fateRocketStatus(@Header("token") token: String, @Body body: RequestBody): Observable<ResponseBean<Boolean>>

    /**
     * Sends no token header, although the other gift calls do.
     */
    @GET("api/gifts/popup")
    fun getGiftsPopup(): Observable<ResponseBean<List<GiftRollResponse>>>

    /**
     * Returns the raw ResponseBody, not a ResponseBean, so the caller must read and parse the body
     * itself and close it.
     */
    @GET("api/match/soul/count")
    fun getSoulMatchingCount(@Header("token") token: String): Observable<ResponseBody>

    // Chat (CustomConversationFragment): tips, the partner's data card, prices, calls and gifts.
    @GET("api/chat/tips")
    fun getChatTips(): Observable<ResponseBean<List<AdvertisementBean>>>

    /**
     * Answers the same ClientBean type as getMessageClient and getPersonalClient, each from its
     * own path.
     */
    @GET("api/chat/client/{userId}")
    fun getChatClient(@Header("token") token: String, @Path("userId") userId: String): Observable<ResponseBean<ClientBean>>

    @GET("api/chat/album/{userId}")
    fun getChatAlbum(@Header("token") token: String, @Path("userId") userId: String): Observable<ResponseBean<List<CoverBean>>>

    /**
     * data is a bare Boolean flag, not a bean.
     */
    @GET("api/chat/video/free/{userId}")
    fun getChatFreeVideo(@Header("token") token: String, @Path("userId") userId: String): Observable<ResponseBean<Boolean>>

    @GET("api/chat/cost/{userId}")
    fun getChatCost(@Header("token") token: String, @Path("userId") userId: String): Observable<ResponseBean<FemaleCostBean>>

    @POST("api/chat/call")
    fun startChatCall(@Header("token") token: String, @Body body: RequestBody): Observable<ResponseBean<Any>>

    /**
     * data is a Wallet bean, so the caller gets the wallet state back without a second request.
     */
    @POST("api/chat/gift")
    fun sendChatGift(@Header("token") token: String, @Body body: RequestBody): Observable<ResponseBean<Wallet>>

    /** Greets a stranger ({targetId}); data is the status the screens' onStrangerHi reads (0 sent, 1 recharge, 3 set a greeting, 4 chat). */
    @POST("api/chat/greet")
    fun strangerHi(@Header("token") token: String, @Body body: RequestBody): Observable<ResponseBean<Int>>

    // Messages (MessageGraph): friend requests, banners and suggested users, other users' profiles.
    @GET("api/friend/requests")
    fun getFriendRequests(@Header("token") token: String): Observable<ResponseBean<List<AddFriendResponse>>>

    @GET("api/suggest/banners")
    fun getBanners(@Header("token") token: String): Observable<ResponseBean<List<AdvertisementBean>>>

    /**
     * Both values go as query parameters in declaration order; for example, page 2 and size 20
     * give ?page=2&size=20.
     */
    @GET("api/suggest/strangers")
    fun getStrangers(@Header("token") token: String, @Query("page") page: Int, @Query("size") size: Int): Observable<ResponseBean<List<ClientBean>>>

    /**
     * Takes no paging arguments and answers a whole list of ClientBean.
     */
    @GET("api/suggest/random")
    fun getRandomMatch(@Header("token") token: String): Observable<ResponseBean<List<ClientBean>>>

    @GET("api/message/client/{userId}")
    fun getMessageClient(@Header("token") token: String, @Path("userId") userId: String): Observable<ResponseBean<ClientBean>>

    /**
     * Takes no userId and answers a single ClientBean, not a list.
     */
    @GET("api/message/online")
    fun getOnlineClient(@Header("token") token: String): Observable<ResponseBean<ClientBean>>

    // Mine (MinePresenter): withdraw info, invitations, avatar frames, the task list.
    @GET("api/wallet/withdraw")
    fun getWithdraw(@Header("token") token: String): Observable<ResponseBean<Withdraw>>

    @GET("api/invite/detail")
    fun getInviteDetail(@Header("token") token: String): Observable<ResponseBean<InviteDetailBean>>

    @GET("api/avatar/frames")
    fun getAvatarFrames(@Header("token") token: String): Observable<ResponseBean<List<AvatarFrameBean>>>

    /**
     * data is one TaskResponse bean rather than a list.
     */
    @GET("api/tasks")
    fun getTaskList(@Header("token") token: String): Observable<ResponseBean<TaskResponse>>

    // Home (HomeGraph): recommended people, the free video tip, new functions, task rewards, the Valentine activity,
    // the new-user award.
    @GET("api/recommend/list")
    fun getRecommendList(@Header("token") token: String): Observable<ResponseBean<List<ClientBean>>>

    @GET("api/home/video/free")
    fun getHomeFreeVideo(@Header("token") token: String): Observable<ResponseBean<Boolean>>

    @GET("api/home/function/new")
    fun getNewFunctionConfig(@Header("token") token: String): Observable<ResponseBean<Boolean>>

    /**
     * data is read as a Long, not an Int.
     */
    @GET("api/task/state")
    fun getTaskState(@Header("token") token: String): Observable<ResponseBean<Long>>

    @GET("api/activity/valentine")
    fun getValentineEnable(@Header("token") token: String): Observable<ResponseBean<Boolean>>

    @GET("api/award/register")
    fun getRegisterAward(@Header("token") token: String): Observable<ResponseBean<Boolean>>

    // Gifts: the gift panel's gifts on sale, the user's knapsack and the counts offered; sending is sendChatGift.
    @GET("api/gifts")
    fun getGifts(@Header("token") token: String): Observable<ResponseBean<List<GiftBean>>>

    /**
     * Same GiftBean type as getGifts, so the panel can show both lists with one item type.
     */
    @GET("api/gifts/knapsack")
    fun getKnapsack(@Header("token") token: String): Observable<ResponseBean<List<GiftBean>>>

    /**
     * Sends no token header; the counts come back as strings, not numbers.
     */
    @GET("api/gifts/counts")
    fun getGiftCounts(): Observable<ResponseBean<List<String>>>

    // Mine: certification, income and withdrawals, freeze and punishment records, guards, risk control, recharge.
    /** The state of the Alipay certification with this id (-1 none, 0 in review, 1 passed, 2 rejected). */
    @GET("api/certify/alipay/{certifyId}")
    fun checkAlipayCertify(@Header("token") token: String, @Path("certifyId") certifyId: String): Observable<ResponseBean<Int>>

    /**
     * A POST with no body, like fateRocket; data is typed Any.
     */
    @POST("api/certify/wechat")
    fun bindWechat(@Header("token") token: String): Observable<ResponseBean<Any>>

    @GET("api/withdraw/card")
    fun getCardInformation(@Header("token") token: String): Observable<ResponseBean<WithdrawCardBean>>

    /** The crystals withdrawn in the last two months. */
    @GET("api/income/two_month")
    fun getTwoMonthDiamond(@Header("token") token: String): Observable<ResponseBean<Double>>

    /** Asks to withdraw ({type, amount, account, phone, name, idCard}); data is the wallet after it. */
    @POST("api/wallet/withdraw")
    fun withdraw(@Header("token") token: String, @Body body: RequestBody): Observable<ResponseBean<Withdraw>>

    /**
     * getFreezeList and getPunishList share FreezeBean, so one list item can show either record.
     */
    @GET("api/freeze/list")
    fun getFreezeList(@Header("token") token: String): Observable<ResponseBean<List<FreezeBean>>>

    @GET("api/punish/list")
    fun getPunishList(@Header("token") token: String): Observable<ResponseBean<List<FreezeBean>>>

    /**
     * targetId names the user whose GuardBean list is fetched, and Retrofit encodes it into the
     * path.
     */
    @GET("api/guard/{targetId}")
    fun getGuardList(@Header("token") token: String, @Path("targetId") targetId: String): Observable<ResponseBean<List<GuardBean>>>

    @GET("api/risk/records")
    fun getRiskControlRecord(@Header("token") token: String): Observable<ResponseBean<RiskControlRecordBean>>

    /**
     * Paged by page alone; no size is sent.
     */
    @GET("api/risk/articles")
    fun getRiskControlArticles(@Header("token") token: String, @Query("page") page: Int): Observable<ResponseBean<AdvertListInfoBean>>

    /**
     * Answers the list of DiamondGoodsBean that chargePaid's amount refers to by caller choice.
     */
    @GET("api/charge/goods")
    fun getDiamondGoods(@Header("token") token: String): Observable<ResponseBean<List<DiamondGoodsBean>>>

    /** Tells of a paid package ({amount}); data is the wallet after it. */
    @POST("api/charge/paid")
    fun chargePaid(@Header("token") token: String, @Body body: RequestBody): Observable<ResponseBean<Withdraw>>

    // Settings and like lists: account deletion, likes and visits.
    @POST("api/account/cancel")
    fun cancelAccount(@Header("token") token: String): Observable<ResponseBean<Any>>

    /**
     * type is sent as the query string the caller gives; page is sent as in the other paged calls.
     */
    @GET("api/likes")
    fun getLikeList(@Header("token") token: String, @Query("type") type: String, @Query("page") page: Int): Observable<ResponseBean<List<LikeBean>>>

    // Profile, photos and moments: a user's page, album, moments and short videos, and what a viewer does there.
    @GET("api/personal/client/{userId}")
    fun getPersonalClient(@Header("token") token: String, @Path("userId") userId: String): Observable<ResponseBean<ClientBean>>

    @GET("api/personal/profile/{userId}")
    fun getProfile(@Header("token") token: String, @Path("userId") userId: String): Observable<ResponseBean<ProfileBean>>

    /**
     * Same List<CoverBean> answer as getChatAlbum, but from the personal path.
     */
    @GET("api/personal/album/{userId}")
    fun getAlbum(@Header("token") token: String, @Path("userId") userId: String): Observable<ResponseBean<List<CoverBean>>>

    /**
     * Pages by offset and size instead of page; both are sent as query parameters.
     */
    @GET("api/personal/moments/{userId}")
    fun getMoments(
        @Header("token") token: String,
        @Path("userId") userId: String,
        @Query("offset") offset: Int,
        @Query("size") size: Int
    ): Observable<ResponseBean<List<MomentBean>>>

    /**
     * data is a list of the nested ShortVideoBean.ShortVideo type, not of ShortVideoBean itself.
     */
    @GET("api/personal/videos/{userId}")
    fun getShortVideos(@Header("token") token: String, @Path("userId") userId: String): Observable<ResponseBean<List<ShortVideoBean.ShortVideo>>>

    /** {friend: both follow each other, close: friends or greeted}. */
    @GET("api/personal/relation/{userId}")
    fun getRelation(@Header("token") token: String, @Path("userId") userId: String): Observable<ResponseBean<Map<String, Boolean>>>

    /**
     * data is a bare String, not a bean.
     */
    @GET("api/personal/remark/{userId}")
    fun getRemarksName(@Header("token") token: String, @Path("userId") userId: String): Observable<ResponseBean<String>>

    @GET("api/personal/wechat/{userId}")
    fun getWechatStatus(@Header("token") token: String, @Path("userId") userId: String): Observable<ResponseBean<WechatStatusBean>>

    /**
     * A POST whose body the caller builds; data comes back as a Boolean.
     */
    @POST("api/personal/look")
    fun lookClient(@Header("token") token: String, @Body body: RequestBody): Observable<ResponseBean<Boolean>>

    /**
     * Unlike getRemarksName, this path has no {userId}, so whatever names the target must travel
     * in the body.
     */
    @POST("api/personal/remark")
    fun setRemarksName(@Header("token") token: String, @Body body: RequestBody): Observable<ResponseBean<Boolean>>

    /** Likes ({id, like}) a user (follow), a moment, a photo or a video; data is the like now set. */
    @POST("api/personal/like")
    fun like(@Header("token") token: String, @Body body: RequestBody): Observable<ResponseBean<Boolean>>

    /** Comments ({id, content}) at the owner's message price; data is the onDynamicComment status (0 sent, 1 recharge). */
    @POST("api/personal/comment")
    fun comment(@Header("token") token: String, @Body body: RequestBody): Observable<ResponseBean<Int>>

    /**
     * Takes a caller-built body like the other personal POSTs; data is a Boolean.
     */
    @POST("api/personal/report")
    fun report(@Header("token") token: String, @Body body: RequestBody): Observable<ResponseBean<Boolean>>

    /** Dislikes ({targetId, black}) a user or takes it back; data is the state now set. */
    @POST("api/personal/blacklist")
    fun setBlacklist(@Header("token") token: String, @Body body: RequestBody): Observable<ResponseBean<Boolean>>
}
