/*
 * Callbacks the chat screen receives: user, cover, cost and gift answers, balance and harassment
 * notices, call triggers and moves to the next chat.
 */
package com.beltavik.interfaces.view;

import com.beltavik.interfaces.beans.laixin.AdvertisementBean;
import com.beltavik.interfaces.beans.laixin.ChatGiftBean;
import com.beltavik.interfaces.beans.laixin.ClientBean;
import com.beltavik.interfaces.beans.laixin.CoverBean;
import com.beltavik.interfaces.beans.laixin.FemaleCostBean;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Its fragment extends the IM kit's ConversationFragment, not a base fragment, so it does not
 * extend IBaseView; messages go through toast.
 */
public interface IConversationFragment {
    /**
     * pass says whether the user load succeeded; client is nullable and message is always given.
     */
    void onClientResponse(boolean pass, @NotNull String message, @Nullable ClientBean client);

    void onCoverUpdate(@NotNull List<CoverBean> covers);

    /**
     * Same pass, message and nullable value shape as onClientResponse, used for the cost check.
     */
    void onCheckCost(boolean pass, @NotNull String message, @Nullable FemaleCostBean cost);

    void onBalanceNotEnough(@NotNull String message);

    void onFreeVideoTips(boolean isFreeVideo);

    void onTipsResponse(@NotNull List<AdvertisementBean> tips);

    void onGiftCall(@NotNull ChatGiftBean gift);

    void onGiftListNumber(@NotNull List<String> numbers);

    void onGiftSendResponse(boolean pass, int count, @NotNull ChatGiftBean gift);

    void onHistoryMessagesResponse();

    /**
     * A nullable Boolean, so there are three states to handle: true, false and null.
     */
    void onHarass(@Nullable Boolean harass);

    /**
     * This one carries a target id; onNextImActView below carries none.
     */
    void onNextImAct(@NotNull String targetId);

    void onNextImActView();

    void onPayPopupShown();

    void notificationRefreshFragment();

    void onVoiceCall();

    void onVideoCall();

    void toast(@NotNull String message);
}
