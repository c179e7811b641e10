package com.beltavik.interfaces.service;

/**
 * App update checks. The results come back to the screen through its view callbacks
 * (onAppVersionNumber, onAppVersionPermission).
 */
public interface IAppVersionService {
    /** Asks the backend for the newest version number. */
    void getVersionCode();

    void getUpdateVersionLogin();

    void getUpdateVersionHome();

    /** Shows the storage-permission explanation needed before an update download. */
    void showAccredit();

    void hideAccredit();

    /** Whether an update prompt is pending and still waits for the storage permission. */
    boolean isShow();
}
