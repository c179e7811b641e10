/*
 * Asks the web API for a target's guard list with the session token, and passes the screen only
 * what granted returns when it is not null.
 */
package com.milavia.huanlian.presenter

import com.beltavik.interfaces.presenter.IGuardListPresenter
import com.beltavik.interfaces.view.IGuardListActivity

/** The guard ranking's presenter. */
class GuardListPresenter : AnswerPresenter<IGuardListActivity>(), IGuardListPresenter {

    override fun requestGuardList(targetId: String) = webApi.getGuardList(token, targetId).answer({
        granted(it)?.let { guards -> view.get()?.onGuardList(guards) }
    })
}
