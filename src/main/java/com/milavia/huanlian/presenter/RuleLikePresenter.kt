package com.milavia.huanlian.presenter

import com.beltavik.base.mvp.BasePresenter
import com.beltavik.interfaces.presenter.IRuleLikePresenter
import com.beltavik.interfaces.view.IRuleLikeActivity

/** The rules screen's presenter (ActivityRuleActivity): the screen asks it nothing but to attach. */
class RuleLikePresenter : BasePresenter<IRuleLikeActivity>(), IRuleLikePresenter
