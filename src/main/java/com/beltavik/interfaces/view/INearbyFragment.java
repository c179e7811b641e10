/*
 * Declares no callbacks; the screen only has IBaseView's.
 */
package com.beltavik.interfaces.view;

import com.beltavik.interfaces.base.IBaseView;

public interface INearbyFragment extends IBaseView {
}
