/*
 * Income presenter contract of argument-free void calls; freeze, gift, chat and bonus each pair a
 * first request with a requestMore one, beside settings, withdrawal, certification and card
 * queries.
 */
package com.beltavik.interfaces.presenter;

import com.beltavik.interfaces.base.IBasePresenter;

public interface IIncomeInfoPresenter extends IBasePresenter {

    void requestFreeze();

    void requestMoreFreeze();

    void requestGift();

    void requestMoreGift();

    void requestChat();

    void requestMoreChat();

    void requestBonus();

    void requestMoreBonus();

    void requestSetting();

    void requestWithdraw();

    void getSettings();

    void getCertifyStatus();

    void getCardInformation();

    void requestTwoMonthDiamond();

    void getUserSettings();
}
