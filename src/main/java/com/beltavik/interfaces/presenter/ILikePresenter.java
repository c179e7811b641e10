package com.beltavik.interfaces.presenter;

import android.content.Context;

import com.beltavik.interfaces.base.IBasePresenter;

import org.jetbrains.annotations.NotNull;

public interface ILikePresenter extends IBasePresenter {
    /** Loads the first page of the list of type ("like", ...). */
    void getLikeList(@NotNull String type, boolean force);

    void getMoreLikeList(@NotNull String type, boolean force);

    /** Fetches the target's price for an action type; the view hears onFemaleCost. */
    void checkConsumption(@NotNull String targetId, @NotNull String type);

    void videoContact(@NotNull Context context, @NotNull String targetId);

    void smsContact(@NotNull Context context, @NotNull String targetId);

    /** Greets a user; the view hears onStrangerHi. */
    void strangerHi(@NotNull String targetId);
}
