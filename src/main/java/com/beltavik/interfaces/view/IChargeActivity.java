/*
 * View callbacks for the charge screen: the diamond goods on offer, and the wallet's diamond count
 * as a float.
 */
package com.beltavik.interfaces.view;

import com.beltavik.interfaces.base.IBaseView;
import com.beltavik.interfaces.beans.laixin.DiamondGoodsBean;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface IChargeActivity extends IBaseView {
    void onGoods(@NotNull List<DiamondGoodsBean> goods);

    void onWallet(float diamonds);
}
