package com.beltavik.interfaces.base;

import org.jetbrains.annotations.NotNull;

/**
 * What every presenter may ask of its view.
 */
public interface IBaseView {
    void showToast(@NotNull String message);
}
