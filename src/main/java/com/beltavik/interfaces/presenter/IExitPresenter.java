package com.beltavik.interfaces.presenter;

import android.content.Context;

import com.beltavik.interfaces.base.IBasePresenter;

import org.jetbrains.annotations.NotNull;

public interface IExitPresenter extends IBasePresenter {
    /** Looks for a user to talk to before the app closes; the answer comes through onClientResponse / onNoClientResponse. */
    void getConversations();

    /** Opens the conversation with the user that getConversations found. */
    void startConversation(@NotNull Context context);
}
