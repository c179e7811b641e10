/*
 * Presenter contract with two requests: freeze records and punishment records.
 */
package com.beltavik.interfaces.presenter;

import com.beltavik.interfaces.base.IBasePresenter;

public interface IFreezeListPresenter extends IBasePresenter {
    /**
     * 获取封禁记录
     */
    void requestFreezeList();


    void requestPunishList();
}
