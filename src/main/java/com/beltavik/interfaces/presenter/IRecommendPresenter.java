package com.beltavik.interfaces.presenter;

import com.beltavik.interfaces.base.IBasePresenter;

public interface IRecommendPresenter extends IBasePresenter {
    /** Loads the people recommended to the user; the answer reaches IRecommendFragment.onRecommendList. */
    void getRecommendList();
}
