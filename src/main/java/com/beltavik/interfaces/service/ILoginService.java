/*
 * Declares the login and session service: password and WeChat login, registration, logout and
 * relogin, and refreshing client and IM state. It also exposes getters for the current user's ids,
 * tokens, avatar, settings and verification flags. All of its String getters are annotated
 * @NotNull.
 */
package com.beltavik.interfaces.service;

import com.beltavik.interfaces.beans.laixin.ClientLoginBean;
import com.beltavik.interfaces.beans.laixin.Setting;
import com.beltavik.interfaces.beans.laixin.User;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ILoginService {
    boolean isLoggedIn();

    int getSex();

    void onLoginSuccess(@NotNull ClientLoginBean bean, @NotNull String loginType);

    void logout();

    void initOss();

    void loginWithPwd(@NotNull String account, @NotNull String password);
    void refreshClientForRegister();
    void loginWithWx(@NotNull String code);
    boolean isWhiteFemale();
    /**
     * Takes an IM token string, the same kind of value that getImToken returns.
     */
    void refreshIMClient(@NotNull String imToken);
    boolean isAutoLogin();
    void refreshClient();
    void getUserInfo();
    void reLogin();
    @Nullable
    Setting getSetting();

    @NotNull
    String getImToken();

    @NotNull
    User getClient();

    @NotNull
    String getOpenId();

    @NotNull
    String getUserId();

    /**
     * getToken and getToken2 are two separate token getters, and both are distinct from
     * getImToken.
     */
    @NotNull
    String getToken();

    @NotNull
    String getToken2();

    @NotNull
    String getAvatar();

    void getCertifyStatus();

    boolean isIdCardAuth();

    void registerWx(@NotNull String code);

    boolean isRealPeople();

    void getVideoStatus(@NotNull String target);

    void getConversationState();
}
