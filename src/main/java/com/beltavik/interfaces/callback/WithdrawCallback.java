package com.beltavik.interfaces.callback;

import org.jetbrains.annotations.NotNull;

/**
 * WithdrawPopup's answer: the chosen way (type 0 = bank card, 1 = Alipay), the amount as typed,
 * and for Alipay the hashed account number, phone, name and ID card number (empty otherwise).
 */
public interface WithdrawCallback {
    void onWithdraw(int type, @NotNull String amount, @NotNull String account, @NotNull String phone,
                    @NotNull String name, @NotNull String idCard);
}
