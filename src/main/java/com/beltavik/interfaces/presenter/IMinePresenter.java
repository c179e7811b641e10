package com.beltavik.interfaces.presenter;

import com.beltavik.interfaces.base.IBasePresenter;
import com.beltavik.interfaces.beans.laixin.User;

import org.jetbrains.annotations.NotNull;

public interface IMinePresenter extends IBasePresenter {
    /** Reloads the signed-in user; the view hears onInfoUpdated. */
    void refreshClient();

    /** The signed-in user. */
    @NotNull
    User getClient();

    /** The user's coin balance. */
    float loadWallet();

    /** The avatar URL, signed for download. */
    @NotNull
    String loadSignedAvatar();

    void requestWithdraw();

    void getCertifyStatus();

    void requestInviteList();

    void getAvatarFrame();

    void getTaskList();

    void getSettings();
}
