package com.beltavik.interfaces.base;

import org.jetbrains.annotations.Nullable;

/**
 * A presenter is bound to its view in onCreate and released in onDestroy; the argument is the
 * view (the screen that calls it).
 */
public interface IBasePresenter {
    void onCreate(@Nullable Object view);

    void onDestroy(@Nullable Object view);
}
