/*
 * Gives the login screen one method per one-click login step. Each method forwards a fixed event
 * id, with no parameters, to StatHelper.onEvent using the context held since construction.
 */
package com.milavia.huanlian.helper

import android.content.Context

/** The login screen's statistics events. */
class MobclickAgentUtils(private val context: Context) {

    /**
     * With StatHelper as shown, each call writes one info log line, for example "event
     * one_click_login {}", where the braces are the empty parameter map.
     */
    fun handleOneClickLogin() = StatHelper.onEvent(context, "one_click_login")

    fun handleOneClickLoginAuthorizationSuccessful() = StatHelper.onEvent(context, "one_click_login_authorization_successful")

    fun handleOneClickLoginSuccessful() = StatHelper.onEvent(context, "one_click_login_successful")

    fun handleOneClickLoginFailed() = StatHelper.onEvent(context, "one_click_login_failed")

    fun handleOneClickPhone() = StatHelper.onEvent(context, "one_click_phone")

    fun handleOneClickPhoneLogin() = StatHelper.onEvent(context, "one_click_phone_login")

    fun handleOneClickWechatLogin() = StatHelper.onEvent(context, "one_click_wechat_login")
}
