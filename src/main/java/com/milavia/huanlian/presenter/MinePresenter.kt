package com.milavia.huanlian.presenter

import android.text.format.DateFormat
import androidx.lifecycle.Observer
import com.beltavik.base.utils.EventBus
import com.beltavik.base.mvp.BasePresenter
import com.beltavik.base.rest.answer
import com.beltavik.base.rest.WebApi
import com.beltavik.interfaces.beans.base.ResponseBean
import com.beltavik.interfaces.beans.laixin.User
import com.beltavik.interfaces.beans.laixin.Withdraw
import com.beltavik.interfaces.presenter.IMinePresenter
import com.beltavik.interfaces.service.ILoginService
import com.beltavik.interfaces.view.IMineFragment
import com.blankj.utilcode.util.SPStaticUtils
import com.blankj.utilcode.util.Utils
import com.milavia.huanlian.service.LoginService
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.rong.callkit.R
import okhttp3.HttpUrl
import org.apache.log4j.Logger
import javax.inject.Inject

/**
 * The mine tab's presenter: the signed-in user (reloaded by the login service, which announces
 * it), the wallet, certification, invitations, avatar frames, tasks and the settings.
 */
class MinePresenter : BasePresenter<IMineFragment>(), IMinePresenter {

    @Inject
    lateinit var webApi: WebApi

    @Inject
    lateinit var loginService: ILoginService

    /** The latest withdraw info: its balance is the wallet shown. */
    private var withdraw: Withdraw? = null
    private val requests = CompositeDisposable()
    private val infoUpdated = Observer<Boolean> { view.get()?.onInfoUpdated() }

    override fun onCreate(arg: Any?) {
        super.onCreate(arg)
        EventBus.get(LoginService.KEY_UPDATE_INFO, Boolean::class.java).observeForever(infoUpdated)
    }

    override fun onDestroy(arg: Any?) {
        EventBus.get(LoginService.KEY_UPDATE_INFO, Boolean::class.java).removeObserver(infoUpdated)
        requests.clear()
        super.onDestroy(arg)
    }

    override fun refreshClient() = loginService.refreshClient()

    override fun getClient(): User = loginService.getClient()

    override fun loadWallet(): Float = withdraw?.diamondCount ?: loginService.getClient().wallet?.diamondCount ?: 0f

    /** No object storage signs downloads here, so the avatar's address on the backend is the download URL. */
    override fun loadSignedAvatar(): String {
        val avatar = loginService.getAvatar()
        if (avatar.isEmpty()) return ""
        val base = System.getProperty("huanlian.backend") ?: Utils.getApp().getString(R.string.backend_url)
        return HttpUrl.parse(base)?.resolve(avatar)?.toString() ?: avatar
    }

    override fun requestWithdraw() {
        webApi.getWithdraw(loginService.getToken()).answer({
            if (it.isSuccess && it.data != null) {
                withdraw = it.data
            }
            view.get()?.onResponseWithdraw(it.isSuccess, it.data, it.msg.orEmpty())
        }, { view.get()?.onResponseWithdraw(false, null, it) })
    }

    override fun getCertifyStatus() {
        webApi.getCertifyStatus(loginService.getToken()).answer({
            val status = it.data
            if (it.isSuccess && status != null) {
                view.get()?.onStatusChanged(status)
            }
        })
    }

    override fun requestInviteList() {
        webApi.getInviteDetail(loginService.getToken()).answer({
            val detail = it.data
            if (it.isSuccess && detail != null) {
                view.get()?.onDetailResponse(detail.inviteTodayCoin, detail.inviteWithdrawLimit, detail.invitedCount, detail.invitedTodayCount)
            }
        })
    }

    override fun getAvatarFrame() {
        webApi.getAvatarFrames(loginService.getToken()).answer({
            if (it.isSuccess) {
                view.get()?.onAvatarFrameResponse(it.data.orEmpty())
            }
        })
    }

    /**
     * Only a task list that arrived reaches the screen, which reads its tasks unchecked. The first
     * list of the day also comes as today's missions: the unfinished ones and the coins they pay.
     */
    override fun getTaskList() {
        webApi.getTaskList(loginService.getToken()).answer({
            val response = it.data
            if (it.isSuccess && response?.tasks != null) {
                val key = KEY_MISSION_DAY + loginService.getUserId()
                val today = DateFormat.format("yyyy-MM-dd", System.currentTimeMillis()).toString()
                if (SPStaticUtils.getString(key) != today) {
                    SPStaticUtils.put(key, today)
                    view.get()?.onMissionResponse(response.tasks.count { task -> !task.isCompleted }, response.coins, response.tasks)
                }
                view.get()?.onTaskState(response)
            }
        })
    }

    override fun getSettings() {
        webApi.getSettings().answer({
            view.get()?.onSettingsResponse(it.isSuccess, it.data, it.msg.orEmpty())
        }, { view.get()?.onSettingsResponse(false, null, it) })
    }

    /** Answers on the main thread while the screen is attached; refusals and failures are logged. */
    private fun <T> Observable<ResponseBean<T>>.answer(
        onAnswer: (ResponseBean<T>) -> Unit,
        onFailure: (String) -> Unit = { logger.warn("mine request failed: $it") }
    ) = answer(requests, {
        if (!it.isSuccess) {
            logger.warn("mine request refused: ${it.msg}")
        }
        onAnswer(it)
    }, onFailure)

    companion object {
        private val logger = Logger.getLogger(MinePresenter::class.java)
        /** The day (per user) the missions were last shown. */
        private const val KEY_MISSION_DAY = "mission_day_"
    }
}
