package com.beltavik.interfaces.presenter;

import com.beltavik.interfaces.base.IBasePresenter;
import io.rong.calllib.RongCallSession;

import java.util.List;

public interface ICallLogNewPresenter extends IBasePresenter {
    /** The user's calls: made, received and missed, newest first. */
    List<RongCallSession> getCallLog();
}
