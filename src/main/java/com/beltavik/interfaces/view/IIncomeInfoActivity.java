/*
 * Declares the income screen's view: gift, chat and bonus record lists, withdrawal card data,
 * withdrawal and settings results, certification status and a two-month diamond total.
 */
package com.beltavik.interfaces.view;

import com.beltavik.interfaces.base.IBaseView;
import com.beltavik.interfaces.beans.laixin.BonusBean;
import com.beltavik.interfaces.beans.laixin.CertifyStatusBean;
import com.beltavik.interfaces.beans.laixin.DeptBean;
import com.beltavik.interfaces.beans.laixin.SettingsResponse;
import com.beltavik.interfaces.beans.laixin.Withdraw;
import com.beltavik.interfaces.beans.laixin.WithdrawCardBean;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface IIncomeInfoActivity extends IBaseView {
    /**
     * Gift callbacks carry a tabTxt string, unlike the chat and bonus lists, which have no tab
     * argument. Each list also has a separate onMore variant.
     */
    void onGiftResponse(@NotNull String tabTxt, @NotNull List<DeptBean> datas);
    void onMoreGiftResponse(@NotNull String tabTxt, @NotNull List<DeptBean> datas);
    void onChatResponse(@NotNull List<DeptBean> datas);
    void onMoreChatResponse(@NotNull List<DeptBean> datas);
    void onBonusResponse(@NotNull List<BonusBean> datas);
    void onMoreBonusResponse(@NotNull List<BonusBean> datas);
    /**
     * The card bean may be null.
     */
    void onCardInformation(@Nullable WithdrawCardBean beans);
    /**
     * Result callbacks pass a success flag, a nullable bean and a non-null error message together.
     * The two settings callbacks below have the same shape.
     */
    void onResponseWithdraw(boolean success, @Nullable Withdraw bean, @NotNull String errorMessage);
    void onSettingsResponse(boolean success, @Nullable SettingsResponse setting, @NotNull String errorMessage);
    void onUserSettingsResponse(boolean success, @Nullable SettingsResponse setting, @NotNull String errorMessage);
    void onStatusChanged(@NotNull CertifyStatusBean bean);
    /**
     * Delivered as a double, so fractional values are possible.
     */
    void onTwoMonthDiamond(double diamond);
}
