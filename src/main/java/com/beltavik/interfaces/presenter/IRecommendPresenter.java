package com.beltavik.interfaces.presenter;

import com.beltavik.interfaces.base.IBasePresenter;

public interface IRecommendPresenter extends IBasePresenter {
}
