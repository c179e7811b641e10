package com.beltavik.interfaces.callback;

/**
 * A popup's answer to its opener (for example true = confirmed, false = cancelled).
 */
public interface BooleanCallback<T> {
    void onCallback(T result);
}
