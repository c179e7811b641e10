/*
 * Contract for the presenter of a user's detail page. Nearly every call names the user, moment or
 * video it acts on and returns void, so results have to reach the screen through view callbacks;
 * the moment calls reply through the callbacks named on refreshMoment.
 */
package com.beltavik.interfaces.presenter;

import android.content.Context;

import com.beltavik.interfaces.base.IBasePresenter;
import com.beltavik.interfaces.beans.laixin.ClientBean;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface IPersonalDetailPresenter extends IBasePresenter {
    void getClient(@NotNull String targetId);

    void getProfile(@NotNull String targetId);

    void getAlbum(@NotNull String targetId);

    void getFriendCircle(@NotNull String targetId);

    void getShortVideo(@NotNull String targetId);

    void videoCardStatus(@NotNull String targetId);

    /**
     * Unlike the calls around it, this one takes no target id.
     */
    void getCertifyStatus();

    /** Records a visit to the target's page. */
    void lookClient(@NotNull String targetId);

    void checkFriend(@NotNull String targetId);

    void getClose(@NotNull String targetId);

    /**
     * The target id may be null here, unlike most calls of this interface.
     */
    void getRemarksName(@Nullable String targetId);

    void setRemarksName(@NotNull String name, @NotNull String targetId);

    void getWechatStatus(@Nullable String targetId);

    void viewWechat();

    /** Moments of the target; refreshMoment and refreshMoments answer through onRefreshComplete and onRefreshCompletes. */
    void refreshMoment(@NotNull String targetId);

    void refreshMoments(@NotNull String targetId);

    /**
     * The one paging call of the group: an int offset comes before the target id.
     */
    void loadMoreMoments(int offset, @NotNull String targetId);

    void dynamicLike(@NotNull String momentId);

    void dynamicComment(@NotNull String momentId, @NotNull String content, @NotNull String toUserId);

    void addLike(@NotNull String targetId);

    /** Likes a video (type 1) or comments on it (type 2, with content). */
    void videoInteraction(@NotNull String videoId, int type, @NotNull String content);

    /** Likes (1) or dislikes (2) the target's video. */
    void videoContact(@NotNull String targetId, int type);

    void like(@NotNull ClientBean client);

    void checkConsumption(@NotNull String targetId, @NotNull String type);

    void strangerHi(@NotNull String targetId);

    void smsContact(@NotNull Context context, @NotNull ClientBean client);

    void audioContact(@NotNull Context context, @NotNull ClientBean client);

    /**
     * Overloads videoContact(String, int); passing a Context and a ClientBean picks this one.
     */
    void videoContact(@NotNull Context context, @NotNull ClientBean client);

    /**
     * urls, name and phone may be null; targetId and content may not.
     */
    void submitReport(@NotNull String targetId, @NotNull String content, @Nullable List<String> urls,
                      @Nullable String name, @Nullable String phone);

    void joinBlacklist(@NotNull String targetId);

    void removeBlacklist(@NotNull String targetId);
}
