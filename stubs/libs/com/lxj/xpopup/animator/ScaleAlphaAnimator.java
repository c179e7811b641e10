// Stand-in for XPopup (com.lxj.xpopup), not served by any registry: grows and fades the content in,
// and the reverse on dismiss (default for centre and attached popups).
package com.lxj.xpopup.animator;

import android.view.animation.DecelerateInterpolator;

public class ScaleAlphaAnimator extends PopupAnimator {
    private static final float START_SCALE = 0.85f;

    @Override
    public void initAnimator() {
        targetView.setAlpha(0f);
        targetView.setScaleX(START_SCALE);
        targetView.setScaleY(START_SCALE);
    }

    @Override
    public void animateShow() {
        targetView.animate().alpha(1f).scaleX(1f).scaleY(1f)
                .setInterpolator(new DecelerateInterpolator()).setDuration(animationDuration).start();
    }

    @Override
    public void animateDismiss() {
        targetView.animate().alpha(0f).scaleX(START_SCALE).scaleY(START_SCALE)
                .setInterpolator(new DecelerateInterpolator()).setDuration(animationDuration).start();
    }
}
