package com.beltavik.interfaces.beans.laixin;

/**
 * Whether a user's WeChat id can be seen: 0 to 2 = not set, 3 = can be exchanged, 4 = already
 * exchanged.
 */
public class WechatStatusBean {
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
