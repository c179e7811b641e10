package com.milavia.huanlian.presenter

import com.beltavik.base.mvp.BasePresenter
import com.beltavik.interfaces.presenter.ICallLogNewPresenter

/** The message tab's call-log page: ICallLogNewPresenter asks for nothing beyond holding its view. */
class CallLogNewPresenter : BasePresenter<Any>(), ICallLogNewPresenter
