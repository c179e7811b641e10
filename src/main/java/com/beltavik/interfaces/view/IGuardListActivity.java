/*
 * View contract of the guard list screen; its one callback receives the guards as a non-null list.
 */
package com.beltavik.interfaces.view;

import com.beltavik.interfaces.base.IBaseView;
import com.beltavik.interfaces.beans.laixin.GuardBean;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface IGuardListActivity extends IBaseView {
    /** The guards in rank order. */
    void onGuardList(@NotNull List<GuardBean> guards);
}
