/*
 * No members are declared here; the IBasePresenter contract is all it has.
 */
package com.beltavik.interfaces.presenter;

import com.beltavik.interfaces.base.IBasePresenter;

public interface INearbyPresenter extends IBasePresenter {
}
