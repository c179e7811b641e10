/*
 * Registers the message screens' services and presenters with ComponentUtils. This part adds no
 * routes, so routes stays empty.
 */
package com.milavia.huanlian.graph

import android.app.Application
import com.beltavik.base.mvp.ComponentUtils
import com.beltavik.base.rest.WebApi
import com.beltavik.interfaces.presenter.ICallLogNewPresenter
import com.beltavik.interfaces.presenter.ICloseFriendsPresenter
import com.beltavik.interfaces.presenter.IExitPresenter
import com.beltavik.interfaces.presenter.IMessageNewPresenter
import com.beltavik.interfaces.service.IContactService
import com.beltavik.interfaces.service.IConversationDbService
import com.beltavik.interfaces.service.IImService
import com.beltavik.interfaces.service.ILoginService
import com.beltavik.interfaces.service.ISuggestService
import com.milavia.huanlian.presenter.CallLogNewPresenter
import com.milavia.huanlian.presenter.CloseFriendsPresenter
import com.milavia.huanlian.presenter.ExitPresenter
import com.milavia.huanlian.presenter.MessageNewPresenter
import com.milavia.huanlian.service.ContactService
import com.milavia.huanlian.service.ConversationDbService
import com.milavia.huanlian.service.SuggestService

/** The message part of the object graph: its presenters and services, and the routes of its screens. */
object MessageGraph {

    fun register(app: Application) {
        // These lookups are deferred into lambdas: they run only inside the ContactService and
        // SuggestService builder blocks, and the !! throws there if WebApi or ILoginService is
        // missing.
        val webApi = { ComponentUtils.get(WebApi::class.java)!! }
        val loginService = { ComponentUtils.get(ILoginService::class.java)!! }
        ComponentUtils.singleton(IContactService::class.java) { ContactService(webApi(), loginService()) }
        ComponentUtils.singleton(ISuggestService::class.java) { SuggestService(webApi(), loginService()) }
        // IImService is also fetched inside the block, so it only has to be registered by the time
        // this block runs, not when register is called.
        ComponentUtils.singleton(IConversationDbService::class.java) {
            ConversationDbService(ComponentUtils.get(IImService::class.java)!!)
        }
        // The presenters take no constructor arguments, so their registration depends on no other
        // component.
        ComponentUtils.factory(IMessageNewPresenter::class.java) { MessageNewPresenter() }
        ComponentUtils.factory(ICloseFriendsPresenter::class.java) { CloseFriendsPresenter() }
        ComponentUtils.factory(ICallLogNewPresenter::class.java) { CallLogNewPresenter() }
        ComponentUtils.factory(IExitPresenter::class.java) { ExitPresenter() }
    }

    /**
     * This part adds no router paths.
     */
    val routes: Map<String, Class<*>> = mapOf()
}
