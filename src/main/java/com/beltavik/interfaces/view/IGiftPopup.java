package com.beltavik.interfaces.view;

import com.beltavik.interfaces.beans.laixin.GiftBean;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * A popup, not a screen: it does not extend IBaseView; messages go through toast.
 */
public interface IGiftPopup {
    void onInfoUpdated();

    void onGiftListChanged(@NotNull List<GiftBean> gifts);

    void onKnapsackListChanged(@NotNull List<GiftBean> gifts);

    void onGiftCountListChanged(@NotNull List<String> giftCounts);

    void onGiftSendResponse(boolean success);

    void onBalanceNotEnough(@NotNull String message);

    void toast(@NotNull String message);
}
