/*
 * Narrows the inherited conversation list to close friends. A DataProcessor keeps only private
 * conversations whose targetId appears in conversationDbService.closeFriendList(). initView
 * installs it once the parent has created the list. Each value posted on the close-friend unread
 * key sets the same processor again, for as long as the view's lifecycle owner is active.
 */
package com.milavia.huanlian.view.fragment

import android.view.View
import com.beltavik.base.utils.EventBus
import com.beltavik.interfaces.presenter.ICloseFriendsPresenter
import com.beltavik.interfaces.router.IRouterService
import com.beltavik.interfaces.service.IConversationDbService
import com.beltavik.interfaces.service.IImService
import com.beltavik.interfaces.service.ILoginService
import com.milavia.huanlian.service.ConversationDbService
import io.rong.imkit.config.DataProcessor
import io.rong.imlib.model.Conversation
import javax.inject.Inject

/**
 * The message tab's close-friends page (MsgFriFragment): the message page's list, of the close
 * friends that ConversationDbService keeps; it follows their unread count, posted on each change.
 */
class CloseFriendsFragment : MessageNewFragment() {

    @Inject
    lateinit var loginService: ILoginService

    @Inject
    lateinit var routerService: IRouterService

    @Inject
    lateinit var imService: IImService

    @Inject
    lateinit var conversationDbService: IConversationDbService

    @Inject
    lateinit var closeFriendsPresenter: ICloseFriendsPresenter

    /**
     * filtered reads closeFriendList on every call, so the current friend set applies each time
     * the list is filtered.
     */
    private val closeFriends = object : DataProcessor<Conversation> {
        // Only one-to-one private conversations are handed to this processor.
        override fun supportedTypes() = arrayOf(Conversation.ConversationType.PRIVATE)

        override fun filtered(data: MutableList<Conversation>): MutableList<Conversation> =
            conversationDbService.closeFriendList().let { friends -> data.filterTo(ArrayList()) { it.targetId in friends } }
    }

    override fun initView(rootView: View?) {
        // Must run first, because the parent creates conversationList there and that lateinit
        // field throws if read earlier.
        super.initView(rootView)
        conversationList.setDataProcessor(closeFriends)
        // The posted Int is ignored; each event only re-sets the processor. The observer is bound
        // to the view's lifecycle, not the fragment's.
        EventBus.get(ConversationDbService.KEY_CLOSE_FRIEND_UNREAD, Int::class.java).observe(viewLifecycleOwner) {
            conversationList.setDataProcessor(closeFriends)
        }
    }

    override fun getLogTag(): String = "CloseFriendsFragment"
}
