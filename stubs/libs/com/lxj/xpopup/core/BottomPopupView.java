// Stand-in for XPopup (com.lxj.xpopup), not served by any registry: a popup whose content (the
// impl layout) spans the bottom edge of the screen, no taller than getMaxHeight().
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.animator.TranslateFromBottomAnimator;

public class BottomPopupView extends BasePopupView {

    public BottomPopupView(Context context) {
        super(context);
    }

    @Override
    protected View createContentView() {
        MaxSizeLayout box = new MaxSizeLayout(getContext(), getMaxWidth(), getMaxHeight());
        inflateImplLayout(box);
        addView(box, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        return box;
    }

    @Override
    protected PopupAnimator getPopupAnimator() {
        return new TranslateFromBottomAnimator();
    }
}
