package com.beltavik.interfaces.base;

/**
 * App configuration service; the screens only receive it by injection.
 */
public interface IConfigService {
}
