package com.milavia.huanlian.service

import com.beltavik.base.utils.EventBus
import com.beltavik.interfaces.beans.laixin.MessageInteractionBean
import com.beltavik.interfaces.service.IConversationDbService
import com.beltavik.interfaces.service.IImService
import com.milavia.huanlian.im.TipMessage
import io.rong.imlib.MessageTag
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.imlib.model.MessageContent
import org.apache.log4j.Logger

/**
 * The app's records of its private conversations, kept in step with the IM message store (which
 * lives as long as this process, and so do they):
 * - interactions: a chat whose partner's latest words are not replied to, with when the first of
 *   them came; replying ends it, and a deleted one stays gone until the partner writes again;
 * - close friends: chats with words both ways. Their unread count is posted on [KEY_CLOSE_FRIEND_UNREAD].
 * Local tips and the system / new-friend users don't count.
 */
class ConversationDbService(private val imService: IImService) : IConversationDbService {

    private val client: RongIMClient get() = RongIMClient.getInstance()

    private val interactions = LinkedHashMap<String, Long>()
    /** Per deleted interaction: when it was deleted; the partner's words up to then are covered. */
    private val deletedUntil = HashMap<String, Long>()
    private val closeFriends = LinkedHashMap<String, Long>()

    init {
        client.addOnConversationChangedListener { type, targetId ->
            if (type == PRIVATE && targetId != null) update(targetId)
        }
        scan()
    }

    /** The records are made anew from the store. */
    override fun deleteCloseFriend() {
        synchronized(this) { closeFriends.clear() }
        EventBus.get<Int>(KEY_CLOSE_FRIEND_UNREAD).post(0)
        scan()
    }

    private fun scan() =
        client.getConversationList(result("conversation list") { list -> list.forEach { update(it.targetId) } }, PRIVATE)

    override fun deleteMessageInteraction(targetId: String) {
        synchronized(this) {
            interactions.remove(targetId) ?: return
            deletedUntil[targetId] = System.currentTimeMillis()
        }
    }

    override fun messageInteractionList(): List<MessageInteractionBean> = synchronized(this) {
        interactions.map { (targetId, time) -> MessageInteractionBean(targetId, time) }
    }

    override fun closeFriendList(): List<String> = synchronized(this) { closeFriends.keys.toList() }

    /** Reads the conversation's latest words and updates its records. */
    private fun update(targetId: String) {
        if (targetId.isBlank() || targetId == imService.getSystemId() || targetId == imService.getNewFriendId()) return
        client.getLatestMessages(PRIVATE, targetId, SCAN_SIZE, result("latest of $targetId") { messages ->
            val words = messages.filter { isWords(it) }
            val unanswered = words.takeWhile { it.messageDirection == Message.MessageDirection.RECEIVE }
            synchronized(this) {
                val covered = deletedUntil[targetId] ?: 0L
                val fresh = unanswered.filter { it.sentTime > covered }
                if (unanswered.isEmpty()) {
                    interactions.remove(targetId)
                    deletedUntil.remove(targetId)
                } else if (fresh.isNotEmpty()) {
                    interactions.putIfAbsent(targetId, fresh.last().sentTime)
                }
                val both = words.any { it.messageDirection == Message.MessageDirection.SEND } &&
                    words.any { it.messageDirection == Message.MessageDirection.RECEIVE }
                if (both && targetId !in closeFriends) closeFriends[targetId] = System.currentTimeMillis()
                if (!both) closeFriends.remove(targetId)
            }
            postCloseFriendUnread()
        })
    }

    private fun postCloseFriendUnread() {
        val friends = closeFriendList().toSet()
        client.getConversationList(result("close friend unread") { list ->
            EventBus.get<Int>(KEY_CLOSE_FRIEND_UNREAD).post(list.filter { it.targetId in friends }.sumOf { it.unreadMessageCount })
        }, PRIVATE)
    }

    /** A message one of the two wrote: counted and not a local tip. */
    private fun isWords(message: Message): Boolean =
        message.content !is TipMessage && (MessageContent.flagOf(message.content.javaClass) and MessageTag.ISCOUNTED) != 0

    private fun <T> result(what: String, done: (T) -> Unit): RongIMClient.ResultCallback<T> =
        object : RongIMClient.ResultCallback<T>() {
            override fun onSuccess(t: T) = done(t)

            override fun onError(errorCode: RongIMClient.ErrorCode) {
                logger.warn("$what failed: ${errorCode.message}")
            }
        }

    companion object {
        private val logger = Logger.getLogger(ConversationDbService::class.java)
        private val PRIVATE = Conversation.ConversationType.PRIVATE
        /** How many of a conversation's newest messages are read to judge it. */
        private const val SCAN_SIZE = 50
        /** The close friends' unread messages, Int (MsgFriPresenter relays it to the second tab). */
        const val KEY_CLOSE_FRIEND_UNREAD = "key_close_friend_tab_unread_notify"
    }
}
