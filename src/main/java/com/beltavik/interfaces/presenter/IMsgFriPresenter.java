/*
 * Message and friends presenter contract: new-friend and banner loads take a force flag,
 * rocketAccelerateStatus takes an int status, and the rest take nothing.
 */
package com.beltavik.interfaces.presenter;

import com.beltavik.interfaces.base.IBasePresenter;

public interface IMsgFriPresenter extends IBasePresenter {
    /**
     * 获取新朋友数据
     */
    void requestNewFriend(boolean force);

    void loadBanner(boolean force);

    void getGiftsPopup();

    void getGreetings();

    void isForeverSpeeding();

    void isShowRocket();

    void rocketAccelerateStatus(int status);

}
