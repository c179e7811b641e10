/*
 * Carries one list row as six Strings, each with a getter and setter that store and return the
 * value unchanged; createdAt stays text and is never parsed into a date here.
 */
package com.beltavik.interfaces.beans.laixin;

/**
 * One row of a like or visit list: the member it is about (user_*, id followed_id) and the
 * list's owner (follower_*).
 */
public class LikeBean {
    /**
     * This is the only id in the row: the follower side has a name and avatar but no id, so code
     * that needs the owner's id must get it elsewhere.
     */
    private String followed_id;
    private String user_name;
    private String user_avatar;
    private String follower_name;
    private String follower_avatar;
    private String createdAt;

    public String getFollowed_id() {
        return followed_id;
    }

    public void setFollowed_id(String followed_id) {
        this.followed_id = followed_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public void setUser_avatar(String user_avatar) {
        this.user_avatar = user_avatar;
    }

    public String getFollower_name() {
        return follower_name;
    }

    public void setFollower_name(String follower_name) {
        this.follower_name = follower_name;
    }

    public String getFollower_avatar() {
        return follower_avatar;
    }

    public void setFollower_avatar(String follower_avatar) {
        this.follower_avatar = follower_avatar;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }
}
