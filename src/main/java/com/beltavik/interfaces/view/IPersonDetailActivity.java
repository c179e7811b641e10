/*
 * Declares the profile detail screen's view. It covers covers and moments, client data, friend,
 * like, blacklist and remark results, WeChat and cost details, guard info and video tips. Because
 * it extends IBaseView, IProfileView and IShortVideoView, an implementer must provide the members
 * of all three.
 */
package com.beltavik.interfaces.view;

import com.beltavik.interfaces.base.IBaseView;
import com.beltavik.interfaces.beans.laixin.CertifyStatusBean;
import com.beltavik.interfaces.beans.laixin.ClientBean;
import com.beltavik.interfaces.beans.laixin.CoverBean;
import com.beltavik.interfaces.beans.laixin.FemaleCostBean;
import com.beltavik.interfaces.beans.laixin.GuardResponse;
import com.beltavik.interfaces.beans.laixin.MomentBean;
import com.beltavik.interfaces.beans.laixin.WechatStatusBean;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface IPersonDetailActivity extends IBaseView, IProfileView, IShortVideoView {
    void onCoverUpdate(@NotNull List<CoverBean> list);
    /**
     * onRefreshComplete and onRefreshCompletes have identical signatures. Each passes a nullable
     * list, a success flag and a non-null error message.
     */
    void onRefreshComplete(@Nullable List<MomentBean> list, boolean isSuccess, @NotNull String errorMessage);
    void onRefreshCompletes(@Nullable List<MomentBean> list, boolean isSuccess, @NotNull String errorMessage);
    void onLoadMoreComplete(@Nullable List<MomentBean> list, boolean isSuccess, @NotNull String errorMessage);
    void onClientResponse(@NotNull ClientBean client);
    void onStatusChanged(@NotNull CertifyStatusBean bean);
    /**
     * The Boolean is nullable, so a caller can pass true, false or null; onClose and
     * onVideoInteraction below do the same.
     */
    void onDynamicLike(@Nullable Boolean isSuccess);
    void onDynamicComment(int code, @NotNull String message, @NotNull String greet);
    void onIsFriendResponse(boolean isFriend);
    void onAddFriendResponse(boolean success);
    void onLikeResponse(boolean isLike);
    void onStrangerHi(int code, @NotNull String message);
    void onReportResponse();
    void onRelationResponse(float relation);
    /**
     * Requires a concrete ArrayList rather than a List.
     */
    void onFriendCircle(@NotNull ArrayList<String> list);
    void onRemoveBlacklist(boolean isRemove);
    void onJoinBlacklist(boolean isJoin);
    void onClose(@Nullable Boolean isSuccess);
    void onRemarksName(boolean success);
    /**
     * The remark name may be null.
     */
    void onRemarksNameResponse(@Nullable String name);
    void onWechatStatus(@Nullable WechatStatusBean bean);
    void onViewWechat(boolean success);
    /**
     * Success and failure arrive through separate callbacks: onFemaleCost gets a non-null bean,
     * and onFemaleCostError gets a flag and a message.
     */
    void onFemaleCost(@NotNull FemaleCostBean costs);
    void onFemaleCostError(boolean success, @NotNull String errorMessage);
    void onVideoInteraction(@Nullable Boolean success, @Nullable String message);
    void onGuardResponse(@NotNull GuardResponse bean);
    void onFreeVideoTips(boolean tips);
}
