// Stand-in for XPopup (com.lxj.xpopup), not served by any registry: listener of a confirm popup's button.
package com.lxj.xpopup.interfaces;

public interface OnCancelListener {
    void onCancel();
}
