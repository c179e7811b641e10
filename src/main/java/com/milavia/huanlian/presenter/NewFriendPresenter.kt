package com.milavia.huanlian.presenter

import com.beltavik.base.mvp.BasePresenter
import com.beltavik.interfaces.presenter.INewFriendPresenter

/** The new-friends page's presenter: its contract asks for nothing beyond holding the page. */
class NewFriendPresenter : BasePresenter<Any>(), INewFriendPresenter
