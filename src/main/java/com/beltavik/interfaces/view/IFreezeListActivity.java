/*
 * Declares the view for a freeze list and a punishment list. Each list has its own success and
 * error callback.
 */
package com.beltavik.interfaces.view;

import com.beltavik.interfaces.base.IBaseView;
import com.beltavik.interfaces.beans.laixin.FreezeBean;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface IFreezeListActivity extends IBaseView {
    void onListResponse(@NotNull List<FreezeBean> list);
    /**
     * The error callbacks take no arguments, so the view receives no failure detail.
     */
    void onListResponseError();
    void onPunishListResponse(@NotNull List<FreezeBean> list);
    void onPunishListResponseError();
}
