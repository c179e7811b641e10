/*
 * Declares the settings screen's view: settings and skin results, certification status, account
 * cancellation and skin switching.
 */
package com.beltavik.interfaces.view;

import com.beltavik.interfaces.base.IBaseView;
import com.beltavik.interfaces.beans.laixin.CertifyStatusBean;
import com.beltavik.interfaces.beans.laixin.Setting;
import com.beltavik.interfaces.beans.laixin.SettingsResponse;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ISettingActivity extends IBaseView {
    void onSettingsResponse(boolean success, @Nullable SettingsResponse setting, @NotNull String errorMessage);
    void onStatusChanged(@NotNull CertifyStatusBean bean);
    void onCancellationResponse(boolean success, @NotNull String errorMessage);
    void onSkinSettingsResponse(boolean success, @Nullable SettingsResponse setting, @NotNull String errorMessage);
    /**
     * Unlike the other settings callbacks, this one receives a nullable Setting instead of a
     * SettingsResponse.
     */
    void onSkinSwitchResponse(boolean success, @Nullable Setting setting, @NotNull String errorMessage);
}
