// Stand-in for XPopup (com.lxj.xpopup), not served by any registry: the animation of a popup's
// content. The popup sets targetView, then calls initAnimator before animateShow.
package com.lxj.xpopup.animator;

import android.view.View;

public abstract class PopupAnimator {
    /** The view being animated: the popup's content box. */
    public View targetView;
    /** How long show and dismiss take; the popup is removed after this many milliseconds. */
    public int animationDuration = 250;

    public PopupAnimator() {
    }

    public PopupAnimator(View target, int animationDuration) {
        this.targetView = target;
        this.animationDuration = animationDuration;
    }

    public abstract void initAnimator();

    public abstract void animateShow();

    public abstract void animateDismiss();
}
