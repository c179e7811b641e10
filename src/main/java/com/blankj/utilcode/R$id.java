/*
 * Holds four static integer view IDs, referenced statically; the private constructor keeps the
 * class from being instantiated.
 */
package com.blankj.utilcode;

/**
 * 收集所有View的ID.
 */
public final class R$id {

    public static final int utvBottomIconView = 2131364458;

    public static final int utvLeftIconView = 2131364459;

    public static final int utvRightIconView = 2131364460;

    public static final int utvTopIconView = 2131364461;

    private R$id() {
    }
}
