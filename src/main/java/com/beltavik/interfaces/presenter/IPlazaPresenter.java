/*
 * Plaza presenter contract for a moments feed: refresh and paged loading, liking and commenting on
 * a moment by id, greeting a stranger, and an SMS contact action that needs an Android Context.
 */
package com.beltavik.interfaces.presenter;

import android.content.Context;

import com.beltavik.interfaces.base.IBasePresenter;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface IPlazaPresenter extends IBasePresenter {

    /**
     * 刷新数据
     */
    void refreshMoment();

    void loadMoreMoment(int pageNum);

    /**
     * 点赞
     */
    void dynamicLike(@NotNull String momentId);

    /**
     * 评论
     */
    void dynamicComment(@NotNull String momentId, @Nullable String toUser_id, @NotNull String commentContent);

    void strangerHi(@NotNull String to_user_id);

    void smsContact(@NotNull Context context, @NotNull String sms_content);
}
