// Stand-in for XPopup (com.lxj.xpopup), not served by any registry: a popup whose content (the
// impl layout) sits in the middle of the screen, no wider than getMaxWidth().
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class CenterPopupView extends BasePopupView {

    public CenterPopupView(Context context) {
        super(context);
    }

    @Override
    protected View createContentView() {
        MaxSizeLayout box = new MaxSizeLayout(getContext(), getMaxWidth(), getMaxHeight());
        inflateImplLayout(box);
        addView(box, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return box;
    }
}
