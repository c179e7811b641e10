package com.milavia.huanlian.presenter

import com.beltavik.base.mvp.BasePresenter
import com.beltavik.interfaces.presenter.IMessageNewPresenter

/** The message tab's message page: IMessageNewPresenter asks for nothing beyond holding its view. */
class MessageNewPresenter : BasePresenter<Any>(), IMessageNewPresenter
