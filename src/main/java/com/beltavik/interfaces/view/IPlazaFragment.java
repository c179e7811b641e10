/*
 * Declares the view for the plaza feed: refresh and load-more results, likes, comments, greetings
 * and posting a circle entry.
 */
package com.beltavik.interfaces.view;

import com.beltavik.interfaces.base.IBaseView;
import com.beltavik.interfaces.beans.laixin.FriendCircleBean;
import com.beltavik.interfaces.beans.laixin.MomentBean;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface IPlazaFragment extends IBaseView {
    void onSwitchTab();
    /**
     * Passes a hasMore flag, where the profile screen's refresh callback passes an isSuccess flag.
     */
    void onRefreshComplete(@Nullable List<MomentBean> list, boolean hasMore,@NotNull String errorMessage);
    void onLoadMoreComplete(@Nullable List<MomentBean> list, boolean hasMore,@NotNull String errorMessage);
    /**
     * Nullable Boolean, so null is a possible value besides true and false.
     */
    void onDynamicLike(@Nullable Boolean isSuccess);
    void onDynamicComment(int position, @NotNull String commentId, @NotNull String content);
    void onDianZanRefreshList(int index);
    void onStrangerHi(int index, @NotNull String message);
    void onSendFriendCircle(@NotNull FriendCircleBean bean);
}
