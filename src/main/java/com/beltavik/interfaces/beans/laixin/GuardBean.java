package com.beltavik.interfaces.beans.laixin;

/**
 * One row of a user's guard ranking: the guard (id, avatar, nickname) and the diamonds they gave.
 */
public class GuardBean {
    private String id;
    private String avatar;
    private String nickname;
    private int total;

    public String getId() {
        return id;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
