package com.beltavik.interfaces.beans.laixin;

/**
 * The one-key login SDK's answer, holding the login token.
 */
public class DefaultResponse {
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
