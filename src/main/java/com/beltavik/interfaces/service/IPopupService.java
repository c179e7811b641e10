package com.beltavik.interfaces.service;

import org.jetbrains.annotations.NotNull;

/**
 * Popups the app shows over whatever screen is on top.
 */
public interface IPopupService {
    /** The award popup: title, the user's nickname, the award's name and count, a note and its type. */
    void showAwardPopup(@NotNull String title, @NotNull String nickname, @NotNull String awardName,
                        @NotNull String count, @NotNull String tips, int type);
}
