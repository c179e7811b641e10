package com.beltavik.interfaces.service;

import org.jetbrains.annotations.NotNull;

/**
 * Checks made before the user may act (certification, permissions, balance). A false answer
 * means the check has already told the user why.
 */
public interface ICheckService {
    boolean checkRealCertify();

    boolean checkIncomeInfoRealCertify();

    boolean checkCallPermission();

    /** Whether the balance covers one action of type ("text", "voiceCall", "videoCall") with the target. */
    boolean checkConsumption(@NotNull String targetId, @NotNull String type);

    /** Fetches the target's price for an action type; the cost arrives later. */
    void getConsumption(@NotNull String targetId, @NotNull String type);

    /** Same as getConsumption, for chats started from a list item. */
    void getChatConsumption(@NotNull String targetId, @NotNull String type);
}
