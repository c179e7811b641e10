/*
 * Presenter contract: fetch the risk-control record, and articles by page number.
 */
package com.beltavik.interfaces.presenter;

import com.beltavik.interfaces.base.IBasePresenter;

public interface IRiskControlPresenter extends IBasePresenter {
    /**
     * 获取警示信息
     */
    void getRiskControlRecord();

    void getArticleList(int page);

}
