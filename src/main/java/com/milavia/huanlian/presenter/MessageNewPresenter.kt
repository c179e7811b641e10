/*
 * Sets up, in onCreate, a user-info provider and a conversation click listener on the IM kit's
 * shared objects. The provider answers at once only for the system user, named from the stored
 * system_user_name; for anyone else it returns null and starts a backend lookup whose result
 * reaches the kit through imService.updateUserInfo.
 */
package com.milavia.huanlian.presenter

import com.beltavik.base.mvp.BasePresenter
import com.beltavik.base.rest.WebApi
import com.beltavik.base.rest.answer
import com.beltavik.interfaces.presenter.IMessageNewPresenter
import com.beltavik.interfaces.service.IImService
import com.beltavik.interfaces.service.ILoginService
import com.blankj.utilcode.util.SPStaticUtils
import io.rong.imkit.config.RongConfigCenter
import io.rong.imkit.userinfo.RongUserInfoManager
import io.rong.imlib.model.UserInfo
import org.apache.log4j.Logger
import javax.inject.Inject

/**
 * The message tab's conversation list: the IM kit gets each partner's name and portrait from the
 * backend (through imService.updateUserInfo; the system user's name from the login), and a tapped
 * conversation opens its chat.
 */
class MessageNewPresenter : BasePresenter<Any>(), IMessageNewPresenter {

    @Inject
    lateinit var imService: IImService

    @Inject
    lateinit var webApi: WebApi

    @Inject
    lateinit var loginService: ILoginService

    override fun onCreate(arg: Any?) {
        super.onCreate(arg)
        RongUserInfoManager.getInstance().setUserInfoProvider({ userId ->
            if (userId == imService.getSystemId()) return@setUserInfoProvider UserInfo(userId, SPStaticUtils.getString("system_user_name"), null)
            // A null container keeps this lookup in none; a refusal, or a failure, is only logged,
            // and a success without data changes nothing.
            webApi.getChatClient(loginService.getToken(), userId).answer(null, {
                if (it.isSuccess) it.data?.let(imService::updateUserInfo) else logger.warn("profile of $userId: ${it.msg}")
            }) { logger.warn("profile of $userId: $it") }
            null
        }, true)
        // A tapped conversation opens the chat with its targetId through the IM service.
        RongConfigCenter.conversationListConfig().setConversationClickListener { context, conversation ->
            imService.startConversation(context, conversation.targetId)
        }
    }

    companion object {
        private val logger = Logger.getLogger(MessageNewPresenter::class.java)
    }
}
