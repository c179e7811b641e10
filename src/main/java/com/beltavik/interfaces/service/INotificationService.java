package com.beltavik.interfaces.service;

/**
 * System notifications of the app; the screens only receive it by injection.
 */
public interface INotificationService {
}
