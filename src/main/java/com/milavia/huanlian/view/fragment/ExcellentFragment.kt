package com.milavia.huanlian.view.fragment

import com.beltavik.interfaces.service.IConversationDbService
import com.beltavik.interfaces.service.ILoginService
import javax.inject.Inject

/** The home tab's 优质 page for white-listed women (HomeNewFragment): the recommend presenter's list, in the recommend page's cards. */
class ExcellentFragment : RecommendFragment() {

    @Inject
    lateinit var loginService: ILoginService

    @Inject
    lateinit var conversationDbService: IConversationDbService

    override fun getLogTag(): String = ExcellentFragment::class.java.toString()
}
