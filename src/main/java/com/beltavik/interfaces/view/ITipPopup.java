package com.beltavik.interfaces.view;

import com.beltavik.interfaces.beans.laixin.SettingsResponse;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A popup, not a screen: it does not extend IBaseView (it has no showToast).
 */
public interface ITipPopup {
    void onSettingsResponse(boolean success, @Nullable SettingsResponse response, @NotNull String message);
}
