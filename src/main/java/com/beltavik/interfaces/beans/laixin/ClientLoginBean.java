package com.beltavik.interfaces.beans.laixin;

/**
 * The backend's answer to a sign-in, handed to ILoginService.onLoginSuccess: the tokens, the
 * user's id and IM token, whether the account was just created, and the user.
 */
public class ClientLoginBean {
    private String token;
    private String token2;
    private String id;
    private String imToken;
    private boolean is_new;
    private User user;

    public String getToken() {
        return token;
    }

    public String getToken2() {
        return token2;
    }

    public String getId() {
        return id;
    }

    public String getImToken() {
        return imToken;
    }

    public boolean is_new() {
        return is_new;
    }

    public User getUser() {
        return user;
    }
}
