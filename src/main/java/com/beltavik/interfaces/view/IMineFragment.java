/*
 * Callbacks the mine tab receives: user info, certification status, withdraw and settings answers,
 * avatar frames, missions, task state, the notify-permission prompt and the invitation figures.
 */
package com.beltavik.interfaces.view;

import com.beltavik.interfaces.base.IBaseView;
import com.beltavik.interfaces.beans.laixin.AvatarFrameBean;
import com.beltavik.interfaces.beans.laixin.CertifyStatusBean;
import com.beltavik.interfaces.beans.laixin.MissionBean;
import com.beltavik.interfaces.beans.laixin.SettingsResponse;
import com.beltavik.interfaces.beans.laixin.TaskResponse;
import com.beltavik.interfaces.beans.laixin.Withdraw;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface IMineFragment extends IBaseView {
    void onSwitchTab();

    void onInfoUpdated();

    void onStatusChanged(@NotNull CertifyStatusBean status);

    /**
     * withdraw is nullable and message is never null, beside the success flag.
     */
    void onResponseWithdraw(boolean success, @Nullable Withdraw withdraw, @NotNull String message);

    void onSettingsResponse(boolean success, @Nullable SettingsResponse response, @NotNull String message);

    void onAvatarFrameResponse(@NotNull List<AvatarFrameBean> frames);

    /**
     * Besides the mission list, it gets two int figures, total and coins, in that order.
     */
    void onMissionResponse(int total, int coins, @NotNull List<MissionBean> missions);

    /**
     * Nullable here, unlike IHomeFragment.onTaskState, which takes a long count.
     */
    void onTaskState(@Nullable TaskResponse response);

    void onShowMsgNotifyPermission(boolean show);

    /** The invitation figures: today's coins, the withdraw limit, invited users in all and today. */
    void onDetailResponse(int inviteTodayCoin, float inviteWithdrawLimit, float invitedCount, float invitedTodayCount);
}
