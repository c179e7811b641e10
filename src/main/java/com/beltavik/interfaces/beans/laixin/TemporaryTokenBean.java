package com.beltavik.interfaces.beans.laixin;

/**
 * A visitor's temporary sign-in: the IM token and the visitor's user.
 */
public class TemporaryTokenBean {
    private String rongyunToken;
    private User user;

    public String getRongyunToken() {
        return rongyunToken;
    }

    public void setRongyunToken(String rongyunToken) {
        this.rongyunToken = rongyunToken;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
