/*
 * Holds one moment as nineteen plain fields with a getter and setter each, mixing the post's own
 * data (text, images, video, flags, times, counts) with its author's nickname, avatar, sex, age
 * and online status. Nothing is derived or checked: counts and flags are stored exactly as set,
 * and the two timestamps stay Strings.
 */
package com.beltavik.interfaces.beans.laixin;

import java.util.List;

/**
 * A moment (动态) or short video of a user, with the author's data repeated for the list row.
 */
public class MomentBean {
    private String id;
    private String user_id;
    private String content;
    /**
     * The list is held by reference: setImages and the all-argument constructor keep the caller's
     * list itself, so later changes to that list show through getImages. The value is null until
     * something sets it.
     */
    private List<String> images;
    private String video;  // the video URL
    private int status;
    private boolean is_top;
    private String createdAt;
    private String updatedAt;
    private String nickname;
    private String avatar;
    private int sex;
    private int online_status;
    /**
     * has_liked and like_count are separate fields; nothing here keeps them in step when a like is
     * added or removed.
     */
    private boolean has_liked;
    /**
     * hasChat is camelCase among snake_case neighbours; its accessors are getHasChat and
     * setHasChat.
     */
    private boolean hasChat;
    private int rt_status;
    private int age;
    private int like_count;
    private int comment_count;

    /**
     * Leaves the Strings and the images list null, the ints 0 and the booleans false, for code
     * that fills the object through setters afterwards.
     */
    public MomentBean() {
    }

    /**
     * Takes all nineteen fields in declaration order. Runs of same-typed parameters (status; sex
     * and online_status; rt_status, age, like_count and comment_count; the String group) mean
     * swapped arguments compile and store the wrong values, so match each position against the
     * field list.
     */
    public MomentBean(String id, String user_id, String content, List<String> images, String video, int status, boolean is_top, String createdAt, String updatedAt, String nickname, String avatar, int sex, int online_status, boolean has_liked, boolean hasChat, int rt_status, int age, int like_count, int comment_count) {
        this.id = id;
        this.user_id = user_id;
        this.content = content;
        this.images = images;
        this.video = video;
        this.status = status;
        this.is_top = is_top;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.nickname = nickname;
        this.avatar = avatar;
        this.sex = sex;
        this.online_status = online_status;
        this.has_liked = has_liked;
        this.hasChat = hasChat;
        this.rt_status = rt_status;
        this.age = age;
        this.like_count = like_count;
        this.comment_count = comment_count;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean getIs_top() {
        return is_top;
    }

    public void setIs_top(boolean is_top) {
        this.is_top = is_top;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getOnline_status() {
        return online_status;
    }

    public void setOnline_status(int online_status) {
        this.online_status = online_status;
    }

    public boolean getHas_liked() {
        return has_liked;
    }

    public void setHas_liked(boolean has_liked) {
        this.has_liked = has_liked;
    }

    public boolean getHasChat() {
        return hasChat;
    }

    public void setHasChat(boolean hasChat) {
        this.hasChat = hasChat;
    }

    public int getRt_status() {
        return rt_status;
    }

    public void setRt_status(int rt_status) {
        this.rt_status = rt_status;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getLike_count() {
        return like_count;
    }

    /**
     * Stores the count as given; a negative value, or one out of step with has_liked, is not
     * rejected.
     */
    public void setLike_count(int like_count) {
        this.like_count = like_count;
    }

    public int getComment_count() {
        return comment_count;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }
}
