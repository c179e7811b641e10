/*
 * Settings presenter contract: certification status, reading and updating settings, skin
 * switching, logout and cancellation; updateSetting takes a map from String keys to Boolean
 * values, and customerService needs a Context.
 */
package com.beltavik.interfaces.presenter;

import android.content.Context;

import com.beltavik.interfaces.base.IBasePresenter;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

public interface ISettingPresenter extends IBasePresenter {
    void getCertifyStatus();

    void customerService(@NotNull Context context);

    void updateSetting(@NotNull Map<String, Boolean> params);

    void requestSkinSwitch();

    void getSettings();

    void logout();

    void cancellation();

    void requestSkinSetting();
}
