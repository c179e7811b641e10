package com.beltavik.interfaces.view;

/**
 * The withdraw screen: the income screen's answers, and whether the withdrawal was taken.
 */
public interface IWithdrawActivity extends IIncomeInfoActivity {
    void onWithdrawn(boolean success);
}
