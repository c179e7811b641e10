/*
 * Holds one static drawable resource ID; the class cannot be instantiated.
 */
package com.blankj.utilcode;

public final class R$drawable {

    public static final int utils_toast_bg = 2131232335;

    private R$drawable() {
    }
}
