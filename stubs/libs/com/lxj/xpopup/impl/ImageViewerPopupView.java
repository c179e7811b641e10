// Stand-in for XPopup (com.lxj.xpopup), not served by any registry: shows one image full screen on
// black, growing out of the view it was tapped on; a tap closes it.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

public class ImageViewerPopupView extends BasePopupView {
    private final ImageView srcView;
    private final Object url;
    private final XPopupImageLoader imageLoader;

    public ImageViewerPopupView(Context context, ImageView srcView, Object url, XPopupImageLoader imageLoader) {
        super(context);
        this.srcView = srcView;
        this.url = url;
        this.imageLoader = imageLoader;
        hasShadowBg = false;
    }

    @Override
    protected View createContentView() {
        FrameLayout box = new FrameLayout(getContext());
        box.setBackgroundColor(Color.BLACK);
        ImageView image = new ImageView(getContext());
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        box.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        box.setOnClickListener(v -> dismiss());
        addView(box, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (srcView != null) {
            image.setImageDrawable(srcView.getDrawable());
        }
        if (imageLoader != null && url != null) {
            imageLoader.loadImage(0, url, image);
        }
        return box;
    }

    @Override
    protected PopupAnimator getPopupAnimator() {
        return new PopupAnimator() {
            @Override
            public void initAnimator() {
                targetView.setAlpha(0f);
            }

            @Override
            public void animateShow() {
                targetView.post(() -> {
                    float[] src = sourcePlace();
                    if (src != null) {
                        targetView.setScaleX(src[0]);
                        targetView.setScaleY(src[1]);
                        targetView.setTranslationX(src[2]);
                        targetView.setTranslationY(src[3]);
                    }
                    targetView.setAlpha(1f);
                    targetView.animate().scaleX(1f).scaleY(1f).translationX(0f).translationY(0f)
                            .setDuration(animationDuration).start();
                });
            }

            @Override
            public void animateDismiss() {
                float[] src = sourcePlace();
                if (src == null) {
                    targetView.animate().alpha(0f).setDuration(animationDuration).start();
                } else {
                    targetView.animate().scaleX(src[0]).scaleY(src[1]).translationX(src[2]).translationY(src[3])
                            .alpha(0f).setDuration(animationDuration).start();
                }
            }

            // Scale x, scale y, translation x, y that lay the full-screen box over the source view.
            private float[] sourcePlace() {
                if (srcView == null || !srcView.isAttachedToWindow() || targetView.getWidth() == 0
                        || targetView.getHeight() == 0) {
                    return null;
                }
                int[] src = new int[2];
                int[] self = new int[2];
                srcView.getLocationInWindow(src);
                ((View) targetView.getParent()).getLocationInWindow(self);
                targetView.setPivotX(0f);
                targetView.setPivotY(0f);
                return new float[]{(float) srcView.getWidth() / targetView.getWidth(),
                        (float) srcView.getHeight() / targetView.getHeight(),
                        src[0] - self[0], src[1] - self[1]};
            }
        };
    }
}
