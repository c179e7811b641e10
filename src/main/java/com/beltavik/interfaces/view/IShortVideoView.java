package com.beltavik.interfaces.view;

import com.beltavik.interfaces.beans.laixin.ShortVideoBean;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * A view that shows a user's short videos.
 */
public interface IShortVideoView {
    void onShortVideoResponse(@NotNull List<ShortVideoBean.ShortVideo> list);
}
