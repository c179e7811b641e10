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

    @GET("api/settings")
    fun getSettings(): Observable<ResponseBean<SettingsResponse>>

    @POST("api/device")
    fun updateDevice(@Body body: RequestBody): Observable<ResponseBean<Any>>

    @POST("api/token/temporary")
    fun getTemporaryToken(@Body body: RequestBody): Observable<ResponseBean<TemporaryTokenBean>>

    @GET("api/version")
    fun getAppVersion(): Observable<ResponseBean<AppVersionBean>>

    @POST("api/sms/code")
    fun requestCode(@Body body: RequestBody): Observable<ResponseBean<Any>>

    @POST("api/login/phone")
    fun loginByPhone(@Body body: RequestBody): Observable<ResponseBean<ClientLoginBean>>

    @POST("api/login/onekey")
    fun loginByOneKey(@Body body: RequestBody): Observable<ResponseBean<ClientLoginBean>>

    @POST("api/login/wx")
    fun loginByWx(@Body body: RequestBody): Observable<ResponseBean<ClientLoginBean>>

    @GET("api/client/{userId}")
    fun getClient(@Header("token") token: String, @Path("userId") userId: String): Observable<ResponseBean<User>>

    @GET("api/certify/status")
    fun getCertifyStatus(@Header("token") token: String): Observable<ResponseBean<CertifyStatusBean>>

    @GET("api/nickname/random")
    fun randomNickname(): Observable<ResponseBean<String>>

    @PUT("api/client/{userId}")
    fun updateClient(
        @Header("token") token: String,
        @Path("userId") userId: String,
        @Body body: RequestBody
    ): Observable<ResponseBean<Any>>

    @GET("api/switch/popup")
    fun getPopupSwitch(@Header("token") tokenStr: String): Observable<ResponseBean<PopupSwitchBean>>

    @GET("api/switch/city")
    fun getCitySwitch(@Header("token") token: String): Observable<ResponseBean<Int>>

    @POST("api/switch/city")
    fun getCitySwitch(@Header("token") token: String, @Body body: RequestBody): Observable<ResponseBean<Int>>

    @POST("api/switch")
    fun getSwitch(@Header("token") token: String, @Body body: RequestBody): Observable<ResponseBean<Any>>

    @GET("api/greetings")
    fun getGreetings(@Header("token") token: String, @Query("all") all: Boolean): Observable<ResponseBean<List<GreetingBean>>>

    @GET("api/rocket/forever")
    fun isForeverSpeeding(@Header("token") token: String): Observable<ResponseBean<Boolean>>

    @POST("api/rocket")
    fun fateRocket(@Header("token") token: String): Observable<ResponseBean<Int>>

    @POST("api/rocket/status")
    fun fateRocketStatus(@Header("token") token: String, @Body body: RequestBody): Observable<ResponseBean<Boolean>>

    @GET("api/gifts/popup")
    fun getGiftsPopup(): Observable<ResponseBean<List<GiftRollResponse>>>

    @GET("api/match/soul/count")
    fun getSoulMatchingCount(@Header("token") token: String): Observable<ResponseBody>
}
