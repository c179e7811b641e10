package com.milavia.huanlian.service

import android.content.Context
import android.net.Uri
import com.beltavik.base.utils.EventBus
import com.beltavik.base.mvp.ComponentUtils
import com.beltavik.interfaces.beans.laixin.ClientBean
import com.beltavik.interfaces.beans.laixin.User
import com.beltavik.interfaces.callback.ICallback
import com.beltavik.interfaces.router.IRouterService
import com.beltavik.interfaces.router.RouterPath
import com.beltavik.interfaces.service.IImService
import com.blankj.utilcode.util.SPStaticUtils
import com.milavia.huanlian.im.TipMessage
import com.milavia.huanlian.im.ViolationNotify
import com.milavia.huanlian.im.VirtualMessageNotify
import com.milavia.huanlian.listener.RongCallListenerImpl
import io.rong.calllib.RongCallClient
import io.rong.calllib.RongCallCommon
import io.rong.calllib.RongCallSession
import io.rong.imkit.IMCenter
import io.rong.imkit.userinfo.RongUserInfoManager
import io.rong.imlib.IRongCallback
import io.rong.imlib.MessageTag
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.imlib.model.MessageContent
import io.rong.imlib.model.UserInfo
import io.rong.message.ImageMessage
import io.rong.message.TextMessage
import org.apache.log4j.Logger
import org.json.JSONObject
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The app's IM service over RongCloud (IMCenter / RongIMClient / RongCallClient). One-to-one chats
 * are PRIVATE conversations keyed by the other user's id. Unread badges follow the message store:
 * every change of a conversation recounts its counter (system user, new-friend user, or the
 * private chats posted on [KEY_MSG_TAB_UNREAD] / [KEY_PRIVATE_UNREAD]). Results that have no
 * return value are posted on the event keys below.
 */
class ImService : IImService {

    /** A page of a conversation's messages, newest first. */
    data class HistoryMessages(val targetId: String, val messages: List<Message>)

    /** Whether a conversation is pinned. */
    data class TopStatus(val targetId: String, val isTop: Boolean)

    /** Unread messages of one conversation. */
    data class UnreadCount(val targetId: String, val count: Int)

    companion object {
        private val logger = Logger.getLogger(ImService::class.java)

        /** Unread messages of the private chats (message tab), Int. */
        const val KEY_MSG_TAB_UNREAD = "key_msg_tab_unread_notify"
        const val KEY_PRIVATE_UNREAD = "key_private_unread"
        /** A missed incoming call, Boolean true. */
        const val KEY_CALL_LOG_UNREAD = "key_call_log_unread_notify"
        /** getHistoryMessages results, [HistoryMessages]. */
        const val KEY_HISTORY_MESSAGES = "key_history_messages_response"
        /** getConversation results: the private conversations, List<Conversation>. */
        const val KEY_CONVERSATION_LIST = "key_conversation_list_response"
        /** getConversationTopStatus / sessionSetTop results, [TopStatus]. */
        const val KEY_CONVERSATION_TOP = "key_conversation_top_status"
        /** getUnreadCount results, [UnreadCount]. */
        const val KEY_UNREAD_COUNT = "key_unread_count_response"
        /** queryUnreadMessage results: the next chat with unread messages, [UnreadCount]. */
        const val KEY_NEXT_UNREAD = "key_next_unread_response"

        /** Read by ClickGuard.getSystemUserId as well. */
        private const val SP_SYSTEM_ID = "system_user_id"
        private const val SP_NEW_FRIEND_ID = "new_friend_user_id"
        private const val PAGE_SIZE = 20

        private const val TIP_AUTHENTICATED = "对方已通过实名认证"
        private const val TIP_NOT_AUTHENTICATED = "对方暂未实名认证，请注意甄别，谨防诈骗"
        private const val TIP_SAFETY = "禁止色情，谨防诈骗，如有违规可举报封号"
        private const val TIP_NO_REPLY = "对方暂未回复，换个人聊聊吧"
        private const val TIP_VIDEO_NOT_ANSWERED = "视频通话未接通"

        private val PRIVATE = Conversation.ConversationType.PRIVATE
    }

    private val client: RongIMClient get() = RongIMClient.getInstance()

    /** The signed-in user, kept by initIMService. */
    @Volatile
    var user: User? = null
        private set

    @Volatile
    private var friendUnread = 0
    @Volatile
    private var systemUnread = 0
    @Volatile
    private var interceptOutgoingSave = false
    /** The calls that ended, newest first. */
    private val callLog = CopyOnWriteArrayList<RongCallSession>()
    /** Until when (ms) a violation notice silences the user. */
    @Volatile
    private var silencedUntil = 0L

    init {
        client.addOnConversationChangedListener { type, targetId ->
            if (type == PRIVATE && targetId != null) refreshUnread(targetId)
        }
        IMCenter.getInstance().addOnReceiveMessageListener { message, _ ->
            onReceived(message)
            false
        }
        RongCallClient.getInstance().setVoIPCallListener(CallListener())
    }

    // ---- connection and users ----

    override fun initIMService(openId: String, user: User) {
        this.user = user
        IMCenter.getInstance().connect(openId, object : RongIMClient.ConnectCallback() {
            override fun onSuccess(userId: String) {
                logger.info("IM connected as $userId")
                updatePrivateUnRead()
                updateSystemUnRead()
                updateNewFriendUnRead()
            }

            override fun onError(errorCode: RongIMClient.ErrorCode) {
                logger.error("IM connect failed: ${errorCode.message}")
            }
        })
    }

    /** The IM kit shows the user's name and portrait from now on. */
    override fun updateUserInfo(client: ClientBean) {
        RongUserInfoManager.getInstance().refreshUserInfoCache(UserInfo(client.id, client.nickname, client.avatar?.let(Uri::parse)))
    }

    /** The customer-service conversation stays listed on top; its unread count is refreshed. */
    override fun updateSystemUser() {
        val systemId = getSystemId()
        if (systemId.isBlank()) return
        client.setConversationToTop(PRIVATE, systemId, true, result("pin system user") { updateSystemUnRead() })
    }

    override fun setSystemId(openId: String) {
        SPStaticUtils.put(SP_SYSTEM_ID, openId)
        updateSystemUnRead()
    }

    override fun getSystemId(): String = SPStaticUtils.getString(SP_SYSTEM_ID, "")

    override fun setNewFriendId(openId: String) {
        SPStaticUtils.put(SP_NEW_FRIEND_ID, openId)
        updateNewFriendUnRead()
    }

    override fun getNewFriendId(): String = SPStaticUtils.getString(SP_NEW_FRIEND_ID, "")

    /** Answers whether a violation notice currently silences the user. */
    override fun checkSilenceCallBack(openId: String, callback: ICallback<Boolean>) {
        val silenced = System.currentTimeMillis() < silencedUntil
        logger.info("silence of $openId: $silenced")
        callback.onCallback(silenced)
    }

    // ---- unread counters ----

    override fun updateNewFriendUnRead() {
        countUnread(getNewFriendId()) { friendUnread = it }
    }

    override fun updateSystemUnRead() {
        countUnread(getSystemId()) { systemUnread = it }
    }

    /** Counts the unread messages of the private chats (without system and new-friend users) and posts it. */
    override fun updatePrivateUnRead() {
        client.getConversationList(result("private unread") { list ->
            val excluded = setOf(getSystemId(), getNewFriendId())
            val count = list.filter { it.targetId !in excluded }.sumOf { it.unreadMessageCount }
            EventBus.get<Int>(KEY_MSG_TAB_UNREAD).post(count)
            EventBus.get<Int>(KEY_PRIVATE_UNREAD).post(count)
        }, PRIVATE)
    }

    override fun getFriendUnread(): Int = friendUnread

    override fun getSystemUnread(): Int = systemUnread

    override fun clearFriendUnread() {
        friendUnread = 0
        clearUnread(getNewFriendId())
    }

    override fun clearSystemUnread() {
        systemUnread = 0
        clearUnread(getSystemId())
    }

    /** Marks every conversation read. */
    override fun closeAllMessage() {
        client.getConversationList(result("close all messages") { list ->
            for (conversation in list) {
                if (conversation.unreadMessageCount > 0) {
                    client.clearMessagesUnreadStatus(conversation.conversationType, conversation.targetId, null)
                }
            }
            friendUnread = 0
            systemUnread = 0
            updatePrivateUnRead()
        })
    }

    /** userId's chat is open, so its messages are marked read; the next private chat with unread messages is posted. */
    override fun queryUnreadMessage(userId: String) {
        clearUnread(userId)
        client.getConversationList(result("unread besides $userId") { list ->
            val excluded = setOf(userId, getSystemId(), getNewFriendId())
            list.firstOrNull { it.targetId !in excluded && it.unreadMessageCount > 0 }?.let {
                EventBus.get<UnreadCount>(KEY_NEXT_UNREAD).post(UnreadCount(it.targetId, it.unreadMessageCount))
            }
        }, PRIVATE)
    }

    /** Posts how many of the conversation's newest size messages are unread. */
    override fun getUnreadCount(userId: String, size: Int) {
        client.getLatestMessages(PRIVATE, userId, size, result("latest of $userId") { messages ->
            val count = messages.count {
                it.messageDirection == Message.MessageDirection.RECEIVE && !it.receivedStatus.isRead &&
                    (MessageContent.flagOf(it.content.javaClass) and MessageTag.ISCOUNTED) != 0
            }
            EventBus.get<UnreadCount>(KEY_UNREAD_COUNT).post(UnreadCount(userId, count))
        })
    }

    // ---- conversations ----

    override fun getConversation() {
        client.getConversationList(result("conversation list") { list ->
            EventBus.get<List<Conversation>>(KEY_CONVERSATION_LIST).post(list)
        }, PRIVATE)
    }

    override fun getConversationTopStatus(userId: String) {
        client.getConversation(PRIVATE, userId, result("conversation $userId") { conversation ->
            val isTop = conversation?.isTop == true
            EventBus.get<TopStatus>(KEY_CONVERSATION_TOP).post(TopStatus(userId, isTop))
        })
    }

    override fun sessionSetTop(sessionId: String, oldValue: Boolean, newValue: Boolean) {
        if (oldValue == newValue) return
        client.setConversationToTop(PRIVATE, sessionId, newValue, result("pin $sessionId") {
            EventBus.get<TopStatus>(KEY_CONVERSATION_TOP).post(TopStatus(sessionId, newValue))
        })
    }

    /** Takes the conversation off the list; its newest size messages are deleted with it. */
    override fun removeConversation(userId: String, size: Int) {
        val remove = {
            client.removeConversation(PRIVATE, userId, result("remove $userId") { removed ->
                if (!removed) logger.info("conversation $userId was not listed")
            })
        }
        if (size <= 0) {
            remove()
            return
        }
        client.getLatestMessages(PRIVATE, userId, size, result("latest of $userId") { messages ->
            if (messages.isNotEmpty()) {
                client.deleteMessages(messages.map { it.messageId }.toIntArray(), null)
            }
            remove()
        })
    }

    override fun getHistoryMessages(openId: String, page: Int) {
        val pageNumber = page.coerceAtLeast(1)
        client.getLatestMessages(PRIVATE, openId, pageNumber * PAGE_SIZE, result("history of $openId") { messages ->
            val pageMessages = messages.drop((pageNumber - 1) * PAGE_SIZE)
            EventBus.get<HistoryMessages>(KEY_HISTORY_MESSAGES).post(HistoryMessages(openId, pageMessages))
        })
    }

    override fun getHistoryMessages(userId: String, msgId: String, backLimit: Int) {
        val oldest = msgId.toIntOrNull() ?: -1
        client.getHistoryMessages(PRIVATE, userId, oldest, backLimit, result("history of $userId") { messages ->
            EventBus.get<HistoryMessages>(KEY_HISTORY_MESSAGES).post(HistoryMessages(userId, messages))
        })
    }

    override fun deleteMessage(userId: String, messageId: Int) {
        deleteMessage(userId, intArrayOf(messageId))
    }

    override fun deleteMessage(userId: String, messageIds: IntArray) {
        client.deleteMessages(messageIds, result("delete in $userId") { deleted ->
            if (!deleted) logger.warn("no message of ${messageIds.toList()} in $userId deleted")
        })
    }

    /** Deletes msgId when it is still the conversation's newest message. */
    override fun deleteLastHistoryMessage(userId: String, msgId: Int) {
        client.getLatestMessages(PRIVATE, userId, 1, result("latest of $userId") { messages ->
            if (messages.firstOrNull()?.messageId == msgId) {
                client.deleteMessages(intArrayOf(msgId), null)
            } else {
                logger.warn("message $msgId is not the last of $userId")
            }
        })
    }

    override fun startConversation(context: Context, targetUserId: String) {
        if (targetUserId.isNotBlank()) {
            if (targetUserId == getSystemId()) clearSystemUnread()
            if (targetUserId == getNewFriendId()) clearFriendUnread()
        }
        startOriginalConversation(context, targetUserId)
    }

    /** Opens the chat screen with userId. */
    override fun startOriginalConversation(context: Context, userId: String) {
        val router = ComponentUtils.get(IRouterService::class.java)
        if (router == null) {
            logger.error("no router to open the conversation with $userId")
            return
        }
        router.routeToPath(
            context, RouterPath.LAIXIN.CONVERSATION,
            mapOf<String, Any>("targetId" to userId, "ConversationType" to "private")
        )
    }

    // ---- sending ----

    override fun sendMessage(openId: String, message: String) {
        send(openId, TextMessage.obtain(message))
    }

    override fun startSendImage(path: List<String>, openId: String) {
        for (p in path) {
            if (p.isNotBlank()) send(openId, ImageMessage.obtain(uriOf(p)))
        }
    }

    override fun sendImageText(openId: String, path: String, msg: String) {
        send(openId, ImageMessage.obtain(uriOf(path)))
        if (msg.isNotBlank()) send(openId, TextMessage.obtain(msg))
    }

    /** A gift travels as a text line; the gift itself is in the extra. */
    override fun sendGiftMessage(openId: String, id: Int, name: String, path: String) {
        val text = TextMessage.obtain("[礼物]$name")
        text.extra = JSONObject().put("giftId", id).put("giftName", name).put("giftImage", path).toString()
        send(openId, text)
    }

    /** Invites each user to a random video call; the notice names this user to call back. */
    override fun sendRandomCallVideoMessage(list: List<String>) {
        val self = client.currentUserId
        for (userId in list) {
            val notify = VirtualMessageNotify.obtain()
            notify.targetId = self
            send(userId, notify)
        }
    }

    /** Answers userId's random video call invitation. */
    override fun sendRandomCallVideoReceiveMessage(userId: String) {
        val notify = VirtualMessageNotify.obtain()
        notify.targetId = userId
        send(userId, notify)
    }

    override fun isInterceptorOutingMessageSave(isInterceptor: Boolean) {
        interceptOutgoingSave = isInterceptor
    }

    // ---- local notices ----

    override fun insertGiftMessage(
        to: String, giftId: Int, giftName: String, giftTxt: String, removeTime: Int,
        giftDesc: String, userChatTime: Int, userMsg: String
    ) {
        val text = TextMessage.obtain(giftTxt)
        text.extra = JSONObject()
            .put("giftId", giftId).put("giftName", giftName).put("giftDesc", giftDesc)
            .put("removeTime", removeTime).put("userChatTime", userChatTime).put("userMsg", userMsg)
            .toString()
        client.insertOutgoingMessage(
            PRIVATE, to, Message.SentStatus.SENT, text, System.currentTimeMillis(),
            result("gift to $to") { logger.debug("gift ${it.messageId} stored for $to") }
        )
    }

    override fun insertNullAuthenticationMessages(userId: String) {
        insertTip(userId, TIP_NOT_AUTHENTICATED, 0L)
    }

    override fun insertAuthenticationMessages(userId: String) {
        insertTip(userId, TIP_AUTHENTICATED, 0L)
    }

    /** type 1: the partner has not replied; any other type: the safety reminder. */
    override fun insertChatReminderMessages(userId: String, type: Int) {
        insertTip(userId, if (type == 1) TIP_NO_REPLY else TIP_SAFETY, 0L)
    }

    /** time: when the call was made, in epoch seconds (0: now). */
    override fun insertVideoNotAnswered(to: String, time: Int) {
        insertTip(to, TIP_VIDEO_NOT_ANSWERED, time * 1000L)
    }

    // ---- calls ----

    override fun startSingleVideoCall(context: Context, toAccount: String, isFromChat: Boolean, isVideoCall: Boolean) {
        startCall(toAccount, isFromChat, if (isVideoCall) RongCallCommon.CallMediaType.VIDEO else RongCallCommon.CallMediaType.AUDIO)
    }

    override fun startSingleVideoCall(context: Context, targetAccount: String, isFromChat: Boolean) {
        startCall(targetAccount, isFromChat, RongCallCommon.CallMediaType.VIDEO)
    }

    override fun startSingleAudioCall(context: Context, toAccount: String, isFromChat: Boolean) {
        startCall(toAccount, isFromChat, RongCallCommon.CallMediaType.AUDIO)
    }

    override fun checkIsCallStatus(): Boolean = RongCallClient.getInstance().callSession != null

    override fun getCallLog(): List<RongCallSession> = callLog

    private fun startCall(targetId: String, isFromChat: Boolean, mediaType: RongCallCommon.CallMediaType) {
        val me = user
        val extra = JSONObject().put("isFromChat", isFromChat)
        if (me != null) extra.put("nickname", me.nickname).put("avatar", me.avatar)
        val callId = RongCallClient.getInstance()
            .startCall(PRIVATE, targetId, listOf(targetId), emptyList(), mediaType, extra.toString())
        logger.info("call $targetId ($mediaType): ${callId ?: "not started"}")
    }

    /** Keeps each ended call; records calls that ended unanswered, and a missed incoming call marks the call log unread. */
    private inner class CallListener : RongCallListenerImpl() {
        override fun onCallDisconnected(
            rongCallSession: RongCallSession?,
            callDisconnectedReason: RongCallCommon.CallDisconnectedReason?
        ) {
            val session = rongCallSession ?: return
            callLog.add(0, session)
            if (session.activeTime != 0L) return
            if (session.mediaType == RongCallCommon.CallMediaType.VIDEO) {
                insertVideoNotAnswered(session.targetId, (session.startTime / 1000).toInt())
            }
            if (session.callerUserId != session.selfUserId &&
                callDisconnectedReason == RongCallCommon.CallDisconnectedReason.REMOTE_CANCEL
            ) {
                EventBus.get<Boolean>(KEY_CALL_LOG_UNREAD).post(true)
            }
        }

        override fun onError(callErrorCode: RongCallCommon.CallErrorCode?) {
            logger.warn("call error: $callErrorCode")
        }
    }

    // ---- internals ----

    private fun onReceived(message: Message) {
        val content = message.content
        if (content is ViolationNotify) {
            silencedUntil = System.currentTimeMillis() + content.duration * 1000L
            if (content.needEndCall == 1) RongCallClient.getInstance().hangUpCall()
        }
    }

    private fun refreshUnread(targetId: String) {
        when (targetId) {
            getSystemId() -> updateSystemUnRead()
            getNewFriendId() -> updateNewFriendUnRead()
            else -> updatePrivateUnRead()
        }
    }

    private fun countUnread(targetId: String, done: (Int) -> Unit) {
        if (targetId.isBlank()) {
            done(0)
            return
        }
        client.getUnreadCount(PRIVATE, targetId, result("unread of $targetId", done))
    }

    private fun clearUnread(targetId: String) {
        if (targetId.isBlank()) return
        client.clearMessagesUnreadStatus(PRIVATE, targetId, null)
    }

    /** A tip in userId's conversation, already read so it adds no badge. */
    private fun insertTip(userId: String, text: String, sentTime: Long) {
        val tip = TipMessage.obtain()
        tip.sendId = userId
        tip.receiveId = client.currentUserId
        tip.setmessage(text)
        client.insertIncomingMessage(
            PRIVATE, userId, userId, Message.ReceivedStatus(true), tip, sentTime,
            result("tip to $userId") { logger.debug("tip ${it.messageId} stored for $userId") }
        )
    }

    private fun send(targetId: String, content: MessageContent) {
        val message = Message.obtain(targetId, PRIVATE, content)
        IMCenter.getInstance().sendMessage(message, null, null, object : IRongCallback.ISendMessageCallback {
            override fun onAttached(message: Message) {
                // Stored locally; dropped again while outgoing messages are not to be kept.
                if (interceptOutgoingSave && message.messageId > 0) {
                    client.deleteMessages(intArrayOf(message.messageId), null)
                }
            }

            override fun onSuccess(message: Message) {
                logger.debug("sent ${message.objectName} to $targetId")
            }

            override fun onError(message: Message, errorCode: RongIMClient.ErrorCode) {
                logger.warn("send ${message.objectName} to $targetId failed: ${errorCode.message}")
            }
        })
    }

    private fun uriOf(path: String): Uri =
        if (path.contains("://")) Uri.parse(path) else Uri.fromFile(File(path))

    private fun <T> result(what: String, done: (T) -> Unit): RongIMClient.ResultCallback<T> =
        object : RongIMClient.ResultCallback<T>() {
            override fun onSuccess(t: T) = done(t)

            override fun onError(errorCode: RongIMClient.ErrorCode) {
                logger.warn("$what failed: ${errorCode.message}")
            }
        }
}
