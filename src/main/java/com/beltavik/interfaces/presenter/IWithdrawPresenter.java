package com.beltavik.interfaces.presenter;

import com.beltavik.interfaces.callback.WithdrawCallback;

/**
 * The withdraw screen's presenter: the income screen's figures for the withdraw popup, and the
 * popup's answer (WithdrawCallback), a withdrawal the view hears of in onWithdrawn.
 */
public interface IWithdrawPresenter extends IIncomeInfoPresenter, WithdrawCallback {
}
