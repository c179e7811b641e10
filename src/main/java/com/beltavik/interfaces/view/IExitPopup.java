package com.beltavik.interfaces.view;

import com.beltavik.interfaces.beans.laixin.ClientBean;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A popup, not a screen: it does not extend IBaseView; messages go through toast.
 */
public interface IExitPopup {
    /** A user to talk to was found (status as the backend gives it). */
    void onClientResponse(int status, @Nullable ClientBean client);

    /** No user to talk to was found. */
    void onNoClientResponse();

    void toast(@NotNull String message);
}
