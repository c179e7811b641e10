/*
 * Loads the freeze records and the punishment records from the backend with the signed-in token
 * and hands each list to the activity. The matching error method is called when the backend
 * refuses, returns no data, or the request fails.
 */
package com.milavia.huanlian.presenter

import com.beltavik.interfaces.presenter.IFreezeListPresenter
import com.beltavik.interfaces.view.IFreezeListActivity

/** The presenter of the user's freeze records and of all their punishment records. */
class FreezeListPresenter : AnswerPresenter<IFreezeListActivity>(), IFreezeListPresenter {

    override fun requestFreezeList() = webApi.getFreezeList(token).answer({
        // granted yields null for a refusal (after showing its message) or for missing data; the
        // elvis then reports the error.
        granted(it)?.let { list -> view.get()?.onListResponse(list) } ?: view.get()?.onListResponseError()
    }, { view.get()?.onListResponseError() })

    override fun requestPunishList() = webApi.getPunishList(token).answer({
        granted(it)?.let { list -> view.get()?.onPunishListResponse(list) } ?: view.get()?.onPunishListResponseError()
    }, { view.get()?.onPunishListResponseError() })
}
