package com.beltavik.interfaces.view;

import com.beltavik.interfaces.base.IBaseView;
import com.beltavik.interfaces.beans.laixin.ClientBean;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The recommended people list (ui/recommend/list).
 */
public interface IRecommendFragment extends IBaseView {
    /** The list is null when the request failed; message then says why. */
    void onRecommendList(@Nullable List<ClientBean> list, @NotNull String message);

    /** A greeting's status: 0 sent, 1 recharge, 2 refused (message says why), 3 set a greeting, 4 go to the chat. */
    void onStrangerHi(int status, @NotNull String message);
}
