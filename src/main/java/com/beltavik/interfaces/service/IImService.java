/*
 * Declares the messaging service that callers use for unread counters, voice and video calls,
 * conversations, message history and sending, deleting or inserting messages. Nearly every member
 * returns void, so callers get no result back from those calls. getCallLog returns a list of
 * RongCallSession from the io.rong call library. The system and new-friend ids are stored through
 * setSystemId and setNewFriendId and read back through their getters.
 */
package com.beltavik.interfaces.service;

import android.content.Context;

import com.beltavik.interfaces.beans.laixin.ClientBean;
import com.beltavik.interfaces.beans.laixin.User;
import com.beltavik.interfaces.callback.ICallback;
import io.rong.calllib.RongCallSession;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface IImService {
    void updateNewFriendUnRead();

    void updateSystemUnRead();

    void updatePrivateUnRead();

    /**
     * Overloads the three-argument startSingleVideoCall declared further down by adding an
     * isVideoCall flag.
     */
    void startSingleVideoCall(@NotNull Context context, @NotNull String toAccount, boolean isFromChat, boolean isVideoCall);

    void updateSystemUser();

    boolean checkIsCallStatus();

    void startSingleAudioCall(@NotNull Context context, @NotNull String toAccount, boolean isFromChat);

    void initIMService(@NotNull String openId, @NotNull User user);

    void sessionSetTop(@NotNull String sessionId, boolean oldValue, boolean newValue);

    void insertGiftMessage(@NotNull String to, int giftId, @NotNull String giftName, @NotNull String giftTxt, int removeTime, @NotNull String giftDesc, int userChatTime, @NotNull String userMsg);

    void insertNullAuthenticationMessages(@NotNull String userId);

    void getConversationTopStatus(@NotNull String userId);

    void updateUserInfo(@NotNull ClientBean client);

    /**
     * This is the only member that takes a callback, so its Boolean answer comes through ICallback
     * instead of a return value.
     */
    void checkSilenceCallBack(@NotNull String openId, @NotNull ICallback<Boolean> callback);

    /**
     * Overloaded by the later getHistoryMessages: this one takes a page number, and the other
     * takes a message id and a backLimit count.
     */
    void getHistoryMessages(@NotNull String openId, int page);

    void getConversation();

    void startSendImage(@NotNull List<String> path, @NotNull String openId);

    void sendMessage(@NotNull String openId, @NotNull String message);

    void sendImageText(@NotNull String openId, @NotNull String path, @NotNull String msg);

    void sendGiftMessage(@NotNull String openId, int id, @NotNull String name, @NotNull String path);

    void startConversation(@NotNull Context context, @NotNull String targetUserId);

    void startOriginalConversation(@NotNull Context context, @NotNull String userId);

    void getHistoryMessages(@NotNull String userId, @NotNull String msgId, int backLimit);

    void getUnreadCount(@NotNull String userId, int size);

    void sendRandomCallVideoMessage(@NotNull List<String> list);

    void sendRandomCallVideoReceiveMessage(@NotNull String userId);

    /**
     * Deletes one message by its int id. The overload below takes an int array so several messages
     * can be deleted in one call.
     */
    void deleteMessage(@NotNull String userId, int messageId);

    void deleteMessage(@NotNull String userId, @NotNull int[] messageIds);

    void removeConversation(@NotNull String userId, int size);

    void deleteLastHistoryMessage(@NotNull String userId, int msgId);

    void setSystemId(@NotNull String openId);

    @NotNull
    String getSystemId();

    void setNewFriendId(@NotNull String openId);

    @NotNull
    String getNewFriendId();

    void startSingleVideoCall(@NotNull Context context, @NotNull String targetAccount, boolean isFromChat);

    /**
     * getFriendUnread and getSystemUnread return plain int counts, and clearFriendUnread and
     * clearSystemUnread are declared with them.
     */
    int getFriendUnread();

    int getSystemUnread();

    void insertChatReminderMessages(@NotNull String userId, int type);

    void isInterceptorOutingMessageSave(boolean isInterceptor);

    void insertAuthenticationMessages(@NotNull String userId);

    void insertVideoNotAnswered(@NotNull String to, int time);

    void clearFriendUnread();

    void clearSystemUnread();

    void closeAllMessage();

    void queryUnreadMessage(@NotNull String userId);

    /** The calls that ended, newest first. */
    @NotNull
    List<RongCallSession> getCallLog();
}
