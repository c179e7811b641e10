/*
 * Declares the recommendation service: loading and paging strangers, banners, likes and random
 * matching.
 */
package com.beltavik.interfaces.service;

import com.beltavik.interfaces.beans.laixin.ClientBean;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ISuggestService {
    void getStranger(boolean isRefresh);

    void getBanner(boolean force);

    /**
     * Returns null when no client is available for the openId.
     */
    @Nullable
    ClientBean getTargetClient(@NotNull String openId);

    void updateLike(@NotNull String openId);

    void loadMoreStranger();

    void requestRandomMatch();
}
