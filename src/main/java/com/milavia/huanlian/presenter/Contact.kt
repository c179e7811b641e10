package com.milavia.huanlian.presenter

import com.beltavik.base.utils.EventBus
import com.beltavik.base.rest.WebApi
import com.beltavik.base.rest.answer
import com.beltavik.base.utils.JsonUtils
import com.milavia.huanlian.service.CheckService
import io.reactivex.disposables.CompositeDisposable

/** onStrangerHi's status for a refused greeting: the message says why. */
const val GREET_REFUSED = 2

/** Greets targetId; greeted hears the screens' onStrangerHi status and message (a refusal is GREET_REFUSED). */
fun WebApi.greet(token: String, targetId: String, requests: CompositeDisposable, greeted: (Int, String) -> Unit) =
    strangerHi(token, JsonUtils.body(mapOf("targetId" to targetId))).answer(requests, {
        greeted(if (it.isSuccess) it.data ?: GREET_REFUSED else GREET_REFUSED, it.msg.orEmpty())
    }) { greeted(GREET_REFUSED, it) }

/** The call of type starts once the backend accepts it; a short balance opens the pay popup, another refusal is refused's. */
fun WebApi.call(token: String, targetId: String, type: String, requests: CompositeDisposable, start: () -> Unit, refused: (String) -> Unit) =
    startChatCall(token, JsonUtils.body(mapOf("targetId" to targetId, "type" to type))).answer(requests, {
        when {
            it.isSuccess -> start()
            it.code == ConverFragmentPresenter.CODE_NO_BALANCE -> EventBus.get<Boolean>(CheckService.KEY_SHOW_PAY_POPUP).post(true)
            else -> refused(it.msg.orEmpty())
        }
    }, refused)
