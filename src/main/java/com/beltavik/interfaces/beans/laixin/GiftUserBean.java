package com.beltavik.interfaces.beans.laixin;

/**
 * The sender or receiver of a gift roll entry.
 */
public class GiftUserBean {
    private String name;
    private String avatar;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
