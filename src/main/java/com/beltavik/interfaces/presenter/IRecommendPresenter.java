package com.beltavik.interfaces.presenter;

import com.beltavik.interfaces.base.IBasePresenter;

import org.jetbrains.annotations.NotNull;

public interface IRecommendPresenter extends IBasePresenter {
    /** Loads the people recommended to the user; the answer reaches IRecommendFragment.onRecommendList. */
    void getRecommendList();

    /** Greets targetId; the status reaches IRecommendFragment.onStrangerHi. */
    void strangerHi(@NotNull String targetId);

    /** Calls targetId (type "voiceCall" or "videoCall") once the price answer says the diamonds cover it. */
    void call(@NotNull String targetId, @NotNull String type);
}
