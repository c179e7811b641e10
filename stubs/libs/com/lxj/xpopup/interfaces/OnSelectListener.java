// Stand-in for XPopup (com.lxj.xpopup), not served by any registry: listener of a list popup's row.
package com.lxj.xpopup.interfaces;

public interface OnSelectListener {
    void onSelect(int position, String text);
}
