package com.beltavik.interfaces.service;

import com.beltavik.interfaces.beans.laixin.MessageInteractionBean;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * The app's local conversation records.
 */
public interface IConversationDbService {
    /** Deletes the stored close-friend records. */
    void deleteCloseFriend();

    /** Deletes the interaction record of one conversation. */
    void deleteMessageInteraction(@NotNull String targetId);

    /** The conversations whose messages are not yet replied to, never null. */
    @NotNull
    List<MessageInteractionBean> messageInteractionList();

    /** The close friends' user ids, by when they became close. */
    @NotNull
    List<String> closeFriendList();
}
