/*
 * Home-screen presenter contract: void triggers for settings, banner, gifts and tasks, plus
 * getAvatarUrl, which maps a non-null id to a non-null string.
 */
package com.beltavik.interfaces.presenter;

import com.beltavik.interfaces.base.IBasePresenter;

import org.jetbrains.annotations.NotNull;

public interface IHomePresenter extends IBasePresenter {
    void getSettings();

    void loadBanner();

    void freeVideo();

    void getGiftsPopup();

    void getTaskState();

    void getNewFunctionConfig();

    void valentineCheckEnable();

    @NotNull
    String getAvatarUrl(@NotNull String id);
}
