/*
 * Presenter contract for the photo preview: load a user, like or comment on a photo by its id,
 * greet a user, or open a text chat with a ClientBean; every call returns void.
 */
package com.beltavik.interfaces.presenter;

import android.content.Context;

import com.beltavik.interfaces.base.IBasePresenter;
import com.beltavik.interfaces.beans.laixin.ClientBean;

import org.jetbrains.annotations.NotNull;

public interface IPhotoPreviewPresenter extends IBasePresenter {
    void getClient(@NotNull String targetId);

    void dynamicLike(@NotNull String photoId);

    void dynamicComment(@NotNull String photoId, @NotNull String content, @NotNull String targetId);

    void strangerHi(@NotNull String targetId);

    void smsContact(@NotNull Context context, @NotNull ClientBean client);
}
