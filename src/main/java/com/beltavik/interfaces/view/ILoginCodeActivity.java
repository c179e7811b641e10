/*
 * Callbacks the login screen receives: the SMS code and login answers from ILoginCodePresenter,
 * the delayed info updates, a visitor token, settings, and the version answers IAppVersionService
 * sends.
 */
package com.beltavik.interfaces.view;

import com.beltavik.interfaces.base.IBaseView;
import com.beltavik.interfaces.beans.laixin.SettingsResponse;
import com.beltavik.interfaces.beans.laixin.TemporaryTokenBean;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ILoginCodeActivity extends IBaseView {
    /**
     * failureMessage is non-null, so a string is passed even when success is true.
     */
    void requestCodeResponse(boolean success, @NotNull String failureMessage);

    void loginResponse(@NotNull String failure);

    void onLoginSuccess(boolean success);

    void updateInfo(int delayMs);

    void updateInfoForRegister(int delayMs);

    void onTemporaryToken(@NotNull TemporaryTokenBean bean);

    void onSettingsResponse(boolean success, @Nullable SettingsResponse response, @NotNull String failureMessage);

    /** The newest version number of the app. */
    void onAppVersionNumber(@NotNull String versionCode);

    /** An update needs the storage permission. */
    void onAppVersionPermission();
}
