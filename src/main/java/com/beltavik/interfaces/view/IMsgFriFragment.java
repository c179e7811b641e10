/*
 * Declares the view for the message and friends fragment: friend and banner lists, gift popups,
 * unread markers, tab switching, greeting counts and rocket status.
 */
package com.beltavik.interfaces.view;

import com.beltavik.interfaces.base.IBaseView;
import com.beltavik.interfaces.beans.laixin.AddFriendResponse;
import com.beltavik.interfaces.beans.laixin.AdvertisementBean;
import com.beltavik.interfaces.beans.laixin.GiftRollResponse;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface IMsgFriFragment extends IBaseView {
    void onShowMsgNotifyPermission(boolean isShow);
    void onFriendChanged(@NotNull List<AddFriendResponse> list);
    void onBannerChanged(@NotNull List<AdvertisementBean> list);
    /**
     * The boolean travels together with the gift roll list.
     */
    void onGiftsPopupChanged(boolean isOnePopup, @NotNull List<GiftRollResponse> list);
    void onLookedMeUnread(boolean isUnread);
    void onCallMissedUnread(boolean isUnread);
    /**
     * Tab unread state is passed as an int type code, not a boolean.
     */
    void onMsgTabUnread(int type);
    void onIsForeverSpeeding(boolean isSpeed);
    void onSwitchTab(int index);
    void onGreetingCount(int count);
    void onCloseFriendUnread(int count);
    /**
     * Takes a nullable Integer, while onRocketAccelerateStatus takes a plain int.
     */
    void onIsShowRocket(@Nullable Integer status);
    void onRocketAccelerateStatus(int status);
}
