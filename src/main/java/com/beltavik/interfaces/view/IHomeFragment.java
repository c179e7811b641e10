/*
 * Callbacks the home tab receives: settings, banners, gift rolls, popup and permission prompts,
 * task state, feature switches, and the version permission request IAppVersionService sends.
 */
package com.beltavik.interfaces.view;

import com.beltavik.interfaces.base.IBaseView;
import com.beltavik.interfaces.beans.laixin.AdvertisementBean;
import com.beltavik.interfaces.beans.laixin.GiftRollResponse;
import com.beltavik.interfaces.beans.laixin.SettingsResponse;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface IHomeFragment extends IBaseView {
    void onSwitchTab();

    /**
     * success pairs with a nullable response; message is never null, even when response is.
     */
    void onSettingsResponse(boolean success, @Nullable SettingsResponse response, @NotNull String message);

    void onBannerChanged(@NotNull List<AdvertisementBean> list);

    void onGiftsPopupChanged(boolean success, @NotNull List<GiftRollResponse> list);

    void onGiftRoll(@NotNull GiftRollResponse gift);

    void onFreeVideoTips(boolean show);

    void onShowAwardPopup(@NotNull String nickname);

    void onShowMsgNotifyPermission(boolean show);

    /** The number of task rewards not yet claimed. */
    void onTaskState(long unClaimCount);

    void onNewFunctionConfig(boolean enable);

    void onValentineEnableResponse(boolean enable);

    /** An update needs the storage permission. */
    void onAppVersionPermission();

    void customerService();
}
