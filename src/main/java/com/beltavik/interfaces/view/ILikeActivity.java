/*
 * View callbacks for the like list screen: two list deliveries, a refresh by int index, a
 * FemaleCostBean, and a greeting's int code with its message.
 */
package com.beltavik.interfaces.view;

import com.beltavik.interfaces.base.IBaseView;
import com.beltavik.interfaces.beans.laixin.FemaleCostBean;
import com.beltavik.interfaces.beans.laixin.LikeBean;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface ILikeActivity extends IBaseView {
    void responseLike(@NotNull List<LikeBean> list);

    void responseMoreLike(@NotNull List<LikeBean> list);

    void onRefreshList(int index);

    void onFemaleCost(@NotNull FemaleCostBean cost);

    void onStrangerHi(int code, @NotNull String message);
}
