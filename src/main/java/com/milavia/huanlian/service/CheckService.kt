package com.milavia.huanlian.service

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.beltavik.base.utils.EventBus
import com.beltavik.base.ext.showCustomMsg
import com.beltavik.base.mvp.ActivityCollector
import com.beltavik.base.rest.BaseObserver
import com.beltavik.base.rest.WebApi
import com.beltavik.interfaces.beans.base.ResponseBean
import com.beltavik.interfaces.beans.laixin.FemaleCostBean
import com.beltavik.interfaces.service.ICheckService
import com.beltavik.interfaces.service.ILoginService
import com.blankj.utilcode.util.ToastUtils
import com.beltavik.base.utils.PermissionHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.apache.log4j.Logger
import java.util.concurrent.ConcurrentHashMap

/**
 * The checks made before the user may act. Women need a passed real-person certification to
 * contact others (men need none); calls need the camera and microphone; a paid action needs the
 * diamonds for its price. A refusing check tells the user why (toast, the system's permission
 * dialog, the pay popup), except checkIncomeInfoRealCertify, whose caller explains it.
 *
 * Prices come from the backend per partner ([getConsumption], [getChatConsumption]) and are kept
 * with the user's diamonds at that time, so [checkConsumption] can answer at once. Each answer is
 * also posted: [KEY_CONSUMPTION] for getConsumption, [KEY_CHAT_CONSUMPTION] for getChatConsumption
 * (the screen's presenter goes on with the action when it is [Consumption.enough]).
 */
class CheckService(
    private val context: Context,
    private val webApi: WebApi,
    private val loginService: ILoginService
) : ICheckService {

    /** One price answer: the partner's prices and the user's diamonds, and whether they cover type. */
    class Consumption(val targetId: String, val type: String, val cost: FemaleCostBean, val enough: Boolean)

    /** The last prices answered per partner. */
    private val costs = ConcurrentHashMap<String, FemaleCostBean>()

    init {
        // The certification status is read from the session; load it once for this user.
        if (loginService.isLoggedIn()) {
            loginService.getCertifyStatus()
        }
    }

    override fun checkRealCertify(): Boolean {
        if (loginService.getSex() == SEX_MALE || loginService.isRealPeople()) {
            return true
        }
        // The status may have changed since it was loaded: the next check reads the new one.
        loginService.getCertifyStatus()
        ToastUtils.showShort(MSG_REAL_CERTIFY)
        return false
    }

    /** Income is paid out only to a certified real person, whatever the sex; silent, the caller explains. */
    override fun checkIncomeInfoRealCertify(): Boolean {
        if (loginService.isRealPeople()) {
            return true
        }
        loginService.getCertifyStatus()
        return false
    }

    /** Camera and microphone are granted; otherwise they are asked for (request code 0). */
    override fun checkCallPermission(): Boolean {
        val missing = CALL_PERMISSIONS.filter {
            ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isEmpty()) {
            return true
        }
        val activity = ActivityCollector.getLastActivity()
        if (activity != null) {
            PermissionHelper.requestPermissionsWithCode(activity, missing.toTypedArray(), REQUEST_CALL_PERMISSION)
        } else {
            ToastUtils.showShort(MSG_CALL_PERMISSION)
        }
        return false
    }

    override fun checkConsumption(targetId: String, type: String): Boolean {
        val cost = costs[targetId]
        if (cost == null) {
            getConsumption(targetId, type)
            ToastUtils.showShort(MSG_PRICE_UNKNOWN)
            return false
        }
        if (covers(cost, type)) {
            return true
        }
        tellBalanceShort()
        return false
    }

    override fun getConsumption(targetId: String, type: String) {
        fetch(targetId, type) { answer ->
            EventBus.get<Consumption>(KEY_CONSUMPTION).post(answer)
        }
    }

    /** As getConsumption, and a short balance is told at once (pay popup) before the chat goes on. */
    override fun getChatConsumption(targetId: String, type: String) {
        fetch(targetId, type) { answer ->
            if (!answer.enough) {
                tellBalanceShort()
            }
            EventBus.get<Consumption>(KEY_CHAT_CONSUMPTION).post(answer)
        }
    }

    private fun fetch(targetId: String, type: String, onAnswer: (Consumption) -> Unit) {
        require(type in PRICE_TYPES) { "Unknown consumption type '$type'" }
        webApi.getChatCost(loginService.getToken(), targetId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver<ResponseBean<FemaleCostBean>> {
                override fun onNext(t: ResponseBean<FemaleCostBean>) {
                    val cost = t.data
                    if (t.isSuccess && cost != null) {
                        costs[targetId] = cost
                        onAnswer(Consumption(targetId, type, cost, covers(cost, type)))
                    } else {
                        ToastUtils.showShort(t.msg.orEmpty())
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    logger.warn("price of $targetId: ${e.showCustomMsg()}")
                }
            })
    }

    private fun covers(cost: FemaleCostBean, type: String): Boolean = cost.remainDiamonds >= priceOf(cost, type)

    private fun priceOf(cost: FemaleCostBean, type: String): Int = when (type) {
        TYPE_TEXT -> cost.minChatCost
        TYPE_VOICE_CALL -> cost.minVoiceCost
        TYPE_VIDEO_CALL -> cost.minVideoCost
        else -> throw IllegalArgumentException("Unknown consumption type '$type'")
    }

    private fun tellBalanceShort() {
        ToastUtils.showShort(MSG_BALANCE_SHORT)
        EventBus.get<Boolean>(KEY_SHOW_PAY_POPUP).post(true)
    }

    companion object {
        private val logger = Logger.getLogger(CheckService::class.java)

        /** Each price answer of getConsumption ([Consumption]). */
        const val KEY_CONSUMPTION = "key_consumption"
        /** Each price answer of getChatConsumption ([Consumption]). */
        const val KEY_CHAT_CONSUMPTION = "key_chat_consumption"
        /** The app's channel that opens the pay popup. */
        const val KEY_SHOW_PAY_POPUP = "key_show_pay_popup"

        const val TYPE_TEXT = "text"
        const val TYPE_VOICE_CALL = "voiceCall"
        const val TYPE_VIDEO_CALL = "videoCall"
        private val PRICE_TYPES = setOf(TYPE_TEXT, TYPE_VOICE_CALL, TYPE_VIDEO_CALL)
        const val REQUEST_CALL_PERMISSION = 0

        private const val SEX_MALE = 1
        private val CALL_PERMISSIONS = listOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        const val MSG_REAL_CERTIFY = "请先完成真人认证"
        const val MSG_CALL_PERMISSION = "请开启相机和麦克风权限"
        const val MSG_PRICE_UNKNOWN = "正在获取对方的价格，请稍后再试"
        const val MSG_BALANCE_SHORT = "余额不足，请先充值"
    }
}
