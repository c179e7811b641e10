/*
 * Declares the presenter of a conversation screen. Each method acts on the other user named by
 * targetId, except audioContact and videoContact, which take a whole ClientBean together with the
 * Context to start from.
 */
package com.beltavik.interfaces.presenter;

import android.content.Context;

import com.beltavik.interfaces.base.IBasePresenter;
import com.beltavik.interfaces.beans.laixin.ChatGiftBean;
import com.beltavik.interfaces.beans.laixin.ClientBean;

import org.jetbrains.annotations.NotNull;

public interface IConverFragmentPresenter extends IBasePresenter {
    void getClient(@NotNull String targetId);

    void getAlbum(@NotNull String targetId);

    void freeVideo(@NotNull String targetId);

    void getTips(@NotNull String targetId);

    /** Fetches the target's price for an action type; the view hears onCheckCost. */
    void checkConsumption(@NotNull String targetId, @NotNull String type);

    /**
     * These two methods need a ClientBean in hand rather than an id, so the caller must already
     * hold the other user's data.
     */
    void audioContact(@NotNull Context context, @NotNull ClientBean client);

    void videoContact(@NotNull Context context, @NotNull ClientBean client);

    void sendGift(@NotNull String targetId, int count, @NotNull ChatGiftBean gift);
}
