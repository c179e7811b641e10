/*
 * Holds one static layout resource ID; instances cannot be created.
 */
package com.blankj.utilcode;

/**
 * 收集所有布局的ID.
 */
public final class R$layout {

    public static final int utils_toast_view = 2131559136;

    private R$layout() {
    }
}
