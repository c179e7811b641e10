/*
 * View callbacks for certification: a new status bean, client and phone changes, and success flags
 * for WeChat binding, phone binding and certification, which adds a retry flag.
 */
package com.beltavik.interfaces.view;

import com.beltavik.interfaces.base.IBaseView;
import com.beltavik.interfaces.beans.laixin.CertifyStatusBean;

import org.jetbrains.annotations.NotNull;

public interface ICertifyActivity extends IBaseView {
    void onStatusChanged(@NotNull CertifyStatusBean status);

    void onClientDataChanged();

    void onPhoneChanged();

    void onBindWx(boolean success);

    void onBindPhone(boolean success);

    void onCertifyComplete(boolean success, boolean retry);
}
