package com.beltavik.interfaces.presenter;

import com.beltavik.interfaces.base.IBasePresenter;

import org.jetbrains.annotations.NotNull;

/** The guard ranking's presenter: who gave the user with targetId the most diamonds. */
public interface IGuardListPresenter extends IBasePresenter {
    void requestGuardList(@NotNull String targetId);
}
