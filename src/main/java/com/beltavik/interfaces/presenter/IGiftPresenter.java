package com.beltavik.interfaces.presenter;

import com.beltavik.interfaces.base.IBasePresenter;
import com.beltavik.interfaces.beans.laixin.GiftBean;

import org.jetbrains.annotations.NotNull;

public interface IGiftPresenter extends IBasePresenter {
    /** Reloads the user and their wallet; the view hears onInfoUpdated. */
    void refreshClient();

    /** The user's balance; negative when in debt. */
    float getWallet();

    void requestGift(boolean force);

    void requestKnapsack();

    /** Sends count of the gift to the recipient; type is "normal" (bought) or "backpack" (owned). */
    void sendGift(@NotNull GiftBean gift, @NotNull String recipientId, int count, @NotNull String type);
}
