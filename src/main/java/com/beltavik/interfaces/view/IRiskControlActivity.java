/*
 * Declares the view for the risk-control screen, which receives an article list, a risk-control
 * article list and a record list.
 */
package com.beltavik.interfaces.view;

import com.beltavik.interfaces.base.IBaseView;
import com.beltavik.interfaces.beans.laixin.AdvertListInfoBean;
import com.beltavik.interfaces.beans.laixin.RiskControlArticleBean;
import com.beltavik.interfaces.beans.laixin.RiskControlRecordBean;

import org.jetbrains.annotations.NotNull;

public interface IRiskControlActivity extends IBaseView {
    void onArticleList(@NotNull AdvertListInfoBean bean);
    void onRiskControlArticleList(@NotNull RiskControlArticleBean bean);
    void onRiskControlRecordList(@NotNull RiskControlRecordBean bean);
    /**
     * Only the record list has an error callback, and it takes no arguments.
     */
    void onRiskControlRecordError();
}
