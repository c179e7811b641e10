package com.beltavik.interfaces.service;

import android.content.Intent;

import org.jetbrains.annotations.Nullable;

/**
 * WeChat SDK access.
 */
public interface IWxService {
    /** Registers the app with the WeChat SDK. */
    void initService();

    boolean isWechatInit();

    boolean isWechatInstall();

    /** Passes an intent the WeChat SDK sent to the WXEntry activities on to the SDK. */
    void handleIntent(@Nullable Intent intent);
}
