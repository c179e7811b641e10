/*
 * Shows a privacy settings screen with three switches, and talks to the server through webApi
 * using the logged-in user's token. initView loads the two local switches from stored preferences
 * and starts two requests: one decides whether the announcement row is shown, the other loads the
 * city switch. The city switch does not toggle itself. A press flips the stored
 * "privacy_service_is_city" value and posts it, and the server's reply sets the switch. All
 * responses are observed on the main thread, so their handlers can change views directly.
 */
package com.milavia.huanlian.view.activity

import android.os.Bundle
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import com.blankj.utilcode.util.SPStaticUtils
import com.beltavik.base.ext.showCustomMsg
import com.beltavik.base.mvp.CommonActivity
import com.beltavik.base.rest.BaseObserver
import com.beltavik.base.rest.WebApi
import com.beltavik.base.utils.JsonUtils
import com.beltavik.interfaces.beans.base.ResponseBean
import com.beltavik.interfaces.beans.laixin.PopupSwitchBean
import com.beltavik.interfaces.service.ILoginService
import com.suke.widget.SwitchButton
import javax.inject.Inject
import okhttp3.MediaType
import okhttp3.RequestBody
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.EActivity
import org.androidannotations.annotations.ViewById
import org.apache.log4j.Logger
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.disposables.Disposable

@EActivity(resName = "activity_privacy_set")
open class PrivacySetActivity : CommonActivity() {

    @ViewById(resName = "sw_privacy_value")
    lateinit var sw_privacy_value: SwitchButton

    @ViewById(resName = "sw_privacy_notice")
    lateinit var sw_privacy_notice: SwitchButton

    @ViewById(resName = "sw_privacy_city")
    lateinit var sw_privacy_city: SwitchButton

    @ViewById(resName = "rela_city")
    lateinit var rela_city: RelativeLayout

    @Inject
    lateinit var loginService: ILoginService

    @ViewById(resName = "rela_gonggao")
    lateinit var rela_gonggao: RelativeLayout

    companion object {
        private val logger: Logger = Logger.getLogger(PrivacySetActivity::class.java)
    }

    @Inject
    lateinit var webApi: WebApi

    /**
     * Loads the current city setting. A data value of 0 or 1 sets the switch and the stored value
     * and shows the row; any other value, such as 2, hides rela_city. A failed or unsuccessful
     * response only logs, so the switch and stored value keep whatever they held.
     */
    private fun getPaymentCity() {
        webApi.getCitySwitch(loginService.token)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver<ResponseBean<Int>> {
                override fun onComplete() {
                    super.onComplete()
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    Log.d("", e.showCustomMsg())
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                }

                override fun onNext(it: ResponseBean<Int>) {
                    super.onNext(it)
                    if (it.isSuccess) {
                        if (it.data == 0) {
                            sw_privacy_city.isChecked = false
                            SPStaticUtils.put("privacy_service_is_city", false)
                            rela_city.visibility = View.VISIBLE
                        }else if (it.data == 1){
                            sw_privacy_city.isChecked = true
                            SPStaticUtils.put("privacy_service_is_city", true)
                            rela_city.visibility = View.VISIBLE
                        }else {
                            rela_city.visibility = View.GONE
                        }
                    }
                }
            })
    }

    /**
     * Sends the chosen city setting, 0 for off and 1 for on. Any returned value other than 0
     * counts as on; a failure puts the stored value back to the switch's. The row's visibility is
     * left as it is.
     */
    private fun getPaymentCitys(type:Int) {
        // The body is this one-entry map turned into JSON by JsonUtils.paramsMap2Json, sent with
        // the token.
        val params = mapOf("type" to type)
        webApi.getCitySwitch(loginService.token, RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), JsonUtils.paramsMap2Json(params)))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver<ResponseBean<Int>> {
                override fun onComplete() {
                    super.onComplete()
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    Log.d("", e.showCustomMsg())
                    // The touch handler has already flipped the stored value, but the switch still
                    // shows the old state, so copying the switch's state undoes that flip.
                    SPStaticUtils.put("privacy_service_is_city", sw_privacy_city.isChecked)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                }

                override fun onNext(it: ResponseBean<Int>) {
                    super.onNext(it)
                    if (it.isSuccess) {
                        if (it.data == 0) {
                            // The reply, not the value sent, decides the state: if 1 was sent and
                            // the server returns 0, the switch stays off.
                            sw_privacy_city.isChecked = false
                            SPStaticUtils.put("privacy_service_is_city", false)
                        }else{
                            sw_privacy_city.isChecked = true
                            SPStaticUtils.put("privacy_service_is_city", true)
                        }
                    } else {
                        // An unsuccessful reply is treated like an error and restores the stored
                        // value from the switch.
                        SPStaticUtils.put("privacy_service_is_city", sw_privacy_city.isChecked)
                    }
                }
            })
    }

    /**
     * Posts the notice switch as a "switch" boolean. The reply is not used beyond the base
     * observer, and a failure is only logged, so the switch and stored value keep the new state
     * even if the server rejects it.
     */
    private fun getPaymentDisplay(switch:Boolean) {
        val params = mapOf("switch" to switch)
        webApi.getSwitch(loginService.token, RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), JsonUtils.paramsMap2Json(params)))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver<ResponseBean<Any>> {
                override fun onComplete() {
                    super.onComplete()
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    Log.d("", e.showCustomMsg())
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                }

                override fun onNext(it: ResponseBean<Any>) {
                    super.onNext(it)
                    if (it.isSuccess) {

                    }
                }
            })
    }

    /**
     * Sets the announcement row's visibility from the user's sex. manSwitch applies only when sex
     * is 1, womanSwitch only when sex is 2, and any other sex leaves the row as the layout defines
     * it. For example, with sex 2, manSwitch "Y" and womanSwitch "N", the first check changes
     * nothing and the second hides the row.
     */
    fun getPopupSwitch(){
        webApi.getPopupSwitch(loginService.token)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver<ResponseBean<PopupSwitchBean>> {
                override fun onComplete() {
                    super.onComplete()
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    Log.d("", e.showCustomMsg())
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                }

                override fun onNext(it: ResponseBean<PopupSwitchBean>) {
                    super.onNext(it)
                    if (it.isSuccess) {
                        if (it.data.manSwitch.equals("Y")) {
                            if (loginService.sex == 1){
                                rela_gonggao.visibility = View.VISIBLE
                            }
                        } else {
                            if (loginService.sex == 1){
                                rela_gonggao.visibility = View.GONE
                            }
                        }
                        if (it.data.womanSwitch.equals("Y")){
                            if (loginService.sex == 2){
                                rela_gonggao.visibility = View.VISIBLE
                            }
                        }else {
                            if (loginService.sex == 2){
                                rela_gonggao.visibility = View.GONE
                            }
                        }
                    }
                }
            })
    }

    @AfterViews
    fun initView() {
        createCenterTitle("隐私设置")
        // With nothing stored yet, the switch starts on.
        sw_privacy_value.isChecked = SPStaticUtils.getBoolean("privacy_service_is_on", true)
        // The listener is attached after the initial value is set, so loading the screen does not
        // write the value back.
        sw_privacy_value.setOnCheckedChangeListener { view, isChecked ->
            SPStaticUtils.put("privacy_service_is_on", isChecked)
        }
        // The initial value is set before the listener is attached, so opening the screen does not
        // post the notice setting to the server.
        sw_privacy_notice.isChecked = SPStaticUtils.getBoolean("privacy_service_notice_is_on", true)
        sw_privacy_notice.setOnCheckedChangeListener { view, isChecked ->
            SPStaticUtils.put("privacy_service_notice_is_on", isChecked)
            getPaymentDisplay(isChecked)
        }
        // These two requests run at the same time and update different views, so the order of
        // their replies does not matter.
        getPopupSwitch()
        getPaymentCity()
        sw_privacy_city.setOnTouchListener { view, motionEvent ->
            // Toggle the stored city setting on press and sync it to the server
            when (motionEvent.action){
                MotionEvent.ACTION_DOWN ->{
                    // The stored value, not the switch, picks what to send. With nothing stored it
                    // counts as on, so a press before getPaymentCity answers sends 0. Only
                    // ACTION_DOWN reacts, so each press sends exactly one request. Quick repeated
                    // presses each flip the stored value and post again, and whichever reply
                    // arrives last sets the switch.
                    if (SPStaticUtils.getBoolean("privacy_service_is_city", true)){
                        SPStaticUtils.put("privacy_service_is_city", false)
                        getPaymentCitys(0)
                    }else {
                        SPStaticUtils.put("privacy_service_is_city", true)
                        getPaymentCitys(1)
                    }
                }
            }
            // Returning true consumes every touch event, so the SwitchButton never toggles itself
            // on a tap. Its visible state changes only in the response handlers.
            true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
