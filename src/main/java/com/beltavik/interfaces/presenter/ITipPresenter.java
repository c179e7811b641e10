package com.beltavik.interfaces.presenter;

import com.beltavik.interfaces.base.IBasePresenter;

public interface ITipPresenter extends IBasePresenter {
    /** Loads the settings; the answer comes through the view's onSettingsResponse. */
    void getSettings();
}
