// Stand-in for XPopup (com.lxj.xpopup), not served by any registry: slides the content up from the
// bottom edge, and back down on dismiss (default for bottom popups).
package com.lxj.xpopup.animator;

import android.view.animation.DecelerateInterpolator;

public class TranslateFromBottomAnimator extends PopupAnimator {

    @Override
    public void initAnimator() {
        // The height is not known before layout; hide until animateShow measures it.
        targetView.setAlpha(0f);
    }

    @Override
    public void animateShow() {
        targetView.post(() -> {
            targetView.setTranslationY(targetView.getHeight());
            targetView.setAlpha(1f);
            targetView.animate().translationY(0f).setInterpolator(new DecelerateInterpolator())
                    .setDuration(animationDuration).start();
        });
    }

    @Override
    public void animateDismiss() {
        targetView.animate().translationY(targetView.getHeight())
                .setInterpolator(new DecelerateInterpolator()).setDuration(animationDuration).start();
    }
}
