package com.beltavik.interfaces.presenter;

import android.app.Activity;

import com.beltavik.interfaces.base.IBasePresenter;
import com.beltavik.interfaces.beans.laixin.DiamondGoodsBean;

import org.jetbrains.annotations.NotNull;

/**
 * The recharge centre's presenter: the diamond packages on sale, the user's diamonds, and buying
 * a package, a payment the user makes over the activity.
 */
public interface IChargePresenter extends IBasePresenter {
    void requestGoods();

    void requestWallet();

    void buy(@NotNull Activity activity, @NotNull DiamondGoodsBean goods);
}
