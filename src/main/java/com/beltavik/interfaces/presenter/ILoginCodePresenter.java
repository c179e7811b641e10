package com.beltavik.interfaces.presenter;

import android.content.Context;

import com.beltavik.interfaces.base.IBasePresenter;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ILoginCodePresenter extends IBasePresenter {
    /** Sends an SMS code to the phone number; the view hears requestCodeResponse. */
    void requestCode(@NotNull String phone);

    /** Signs in with phone and SMS code; inviteCode and inviteChannelId come from ShareTrace. */
    void login(@NotNull String phone, @NotNull String code, @Nullable String inviteCode, @Nullable String inviteChannelId);

    /** Signs in with the one-key login token. */
    void login(@NotNull String token, @Nullable String inviteCode, @Nullable String inviteChannelId);

    void loginWx();

    void getSettings();

    void customerService(@NotNull Context context);

    /** Reports the device with its install channel. */
    void updateDevice(@NotNull String channelId, @NotNull String channel);

    /** Gets a temporary token for a visitor; the view hears onTemporaryToken. */
    void getTemporaryToken(@NotNull String channelId, @NotNull String channel);
}
