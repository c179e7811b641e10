package com.beltavik.interfaces.presenter;

import com.beltavik.interfaces.base.IBasePresenter;
import com.beltavik.interfaces.beans.laixin.User;

import org.jetbrains.annotations.NotNull;

public interface ICertifyPresenter extends IBasePresenter {
    void getCertifyStatus();

    /** Reloads the signed-in user; the view hears onClientDataChanged. */
    void refreshClient();

    /** The signed-in user. */
    @NotNull
    User getClient();

    /** Binds the user's WeChat account; the view hears onBindWx. */
    void wxBind();

    /** Asks the backend for the result of the Alipay certification with this id; the view hears onCertifyComplete. */
    void checkAlipayCertify(@NotNull String certifyId);
}
