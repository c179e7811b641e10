package com.milavia.huanlian.presenter

import com.beltavik.base.mvp.BasePresenter
import com.beltavik.interfaces.presenter.ICallLogNewPresenter
import com.beltavik.interfaces.service.IImService
import javax.inject.Inject

/** The message tab's call-log page: the calls that the IM service keeps. */
class CallLogNewPresenter : BasePresenter<Any>(), ICallLogNewPresenter {

    @Inject
    lateinit var imService: IImService

    override fun getCallLog() = imService.getCallLog()
}
