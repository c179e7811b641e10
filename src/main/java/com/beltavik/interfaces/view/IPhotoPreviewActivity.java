package com.beltavik.interfaces.view;

import com.beltavik.interfaces.beans.laixin.ClientBean;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Its activity extends the preview library's activity, not CommonActivity, so it does not extend
 * IBaseView; messages go through onToast.
 */
public interface IPhotoPreviewActivity {
    void onToast(@NotNull String text);

    void onClientResponse(@NotNull ClientBean client);

    void onStrangerHi(int code, @NotNull String message);

    void onDynamicComment(int code, @NotNull String message, @NotNull String content);

    void onDynamicLike(@Nullable Boolean liked);
}
