package com.beltavik.interfaces.callback;

/**
 * Delivers one asynchronous result.
 */
public interface ICallback<T> {
    void onCallback(T result);
}
