package com.milavia.huanlian.presenter

import com.beltavik.base.mvp.BasePresenter
import com.beltavik.interfaces.presenter.ICloseFriendsPresenter

/** The message tab's close-friends page: ICloseFriendsPresenter asks for nothing beyond holding its view. */
class CloseFriendsPresenter : BasePresenter<Any>(), ICloseFriendsPresenter
