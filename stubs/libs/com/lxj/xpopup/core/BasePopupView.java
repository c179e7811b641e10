// Stand-in for XPopup (com.lxj.xpopup), not served by any registry: the base of every popup. A
// full-screen FrameLayout that show() lays over the host activity's window (its decor view) and
// dismiss() removes again. The content box is built once, on the first show, before onCreate.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedCallback;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.animator.ScaleAlphaAnimator;

public abstract class BasePopupView extends FrameLayout {
    private static final int SHADOW_COLOR = 0x7F000000;

    // Options, set by XPopup.Builder or left at these defaults.
    public boolean dismissOnBackPressed = true;
    public boolean dismissOnTouchOutside = true;
    public boolean hasShadowBg = true;
    public boolean destroyOnDismiss = false;
    public boolean autoOpenSoftInput = false;
    /** The view an attached popup is placed next to. */
    public View atView;

    private boolean created;
    private boolean showing;
    private boolean destroyed;
    private View contentView;
    private PopupAnimator animator;
    private OnBackPressedCallback backCallback;
    private final Runnable removeAfterDismiss = this::finishDismiss;
    private float downX;
    private float downY;

    public BasePopupView(Context context) {
        super(context);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    /** Layout of the popup's own views, inflated into the content box; 0 when built in code. */
    protected int getImplLayoutId() {
        return 0;
    }

    /** Largest width of the content box in pixels; 0 for no limit. */
    protected int getMaxWidth() {
        return 0;
    }

    /** Largest height of the content box in pixels; 0 for no limit. */
    protected int getMaxHeight() {
        return 0;
    }

    /** Animation of the content box on show and dismiss. */
    protected PopupAnimator getPopupAnimator() {
        return new ScaleAlphaAnimator();
    }

    /** Builds the content box (added to this view) and returns it. Called once, before onCreate. */
    protected abstract View createContentView();

    /** Called once, on the first show, after the views are in place. */
    protected void onCreate() {
    }

    /** Called each time the popup has been laid over the activity. */
    protected void onShow() {
    }

    /** Called each time the popup has been taken off the screen. */
    protected void onDismiss() {
    }

    /** Called once, when the popup is done for (dismissed with destroyOnDismiss, or its activity ended). */
    protected void onDestroy() {
    }

    /** Inflates the impl layout, if any, into the given box. */
    protected void inflateImplLayout(ViewGroup box) {
        if (getImplLayoutId() != 0) {
            inflate(getContext(), getImplLayoutId(), box);
        }
    }

    public boolean isShow() {
        return showing;
    }

    public BasePopupView show() {
        if (showing || destroyed) {
            return this;
        }
        Activity activity = findActivity(getContext());
        if (activity == null) {
            throw new IllegalStateException("A popup needs an Activity context to show");
        }
        removeCallbacks(removeAfterDismiss);
        if (!created) {
            created = true;
            contentView = createContentView();
            onCreate();
            watchHost(activity);
        }
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        showing = true;
        setBackgroundColor(hasShadowBg ? SHADOW_COLOR : Color.TRANSPARENT);
        requestFocus();
        if (activity instanceof ComponentActivity) {
            backCallback = new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    onBackPressedWhileShown();
                }
            };
            ((ComponentActivity) activity).getOnBackPressedDispatcher().addCallback(backCallback);
        }
        animator = getPopupAnimator();
        if (animator != null) {
            animator.targetView = contentView;
            animator.initAnimator();
            animator.animateShow();
        }
        onShow();
        if (autoOpenSoftInput) {
            post(this::focusFirstEditText);
        }
        return this;
    }

    public void dismiss() {
        if (!showing) {
            return;
        }
        showing = false;
        if (backCallback != null) {
            backCallback.remove();
            backCallback = null;
        }
        hideSoftInput();
        if (animator != null) {
            animator.animateDismiss();
            postDelayed(removeAfterDismiss, animator.animationDuration);
        } else {
            finishDismiss();
        }
    }

    private void finishDismiss() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
            // Hand the focus (and so the back key) to the popup now on top, if any.
            for (int i = parent.getChildCount() - 1; i >= 0; i--) {
                View child = parent.getChildAt(i);
                if (child instanceof BasePopupView && ((BasePopupView) child).isShow()) {
                    child.requestFocus();
                    break;
                }
            }
        }
        onDismiss();
        if (destroyOnDismiss) {
            destroy();
        }
    }

    private void destroy() {
        if (destroyed) {
            return;
        }
        destroyed = true;
        removeCallbacks(removeAfterDismiss);
        showing = false;
        if (backCallback != null) {
            backCallback.remove();
            backCallback = null;
        }
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        onDestroy();
    }

    private void watchHost(Activity activity) {
        if (activity instanceof LifecycleOwner) {
            ((LifecycleOwner) activity).getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        source.getLifecycle().removeObserver(this);
                        destroy();
                    }
                }
            });
        }
    }

    private void onBackPressedWhileShown() {
        // Back is kept from the activity while the popup shows; it closes the popup only if allowed.
        if (dismissOnBackPressed) {
            dismiss();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (showing && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled()) {
                onBackPressedWhileShown();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Reached only by touches that no view of the content took: those outside the box, or on
        // its passive parts. A tap outside the box closes the popup if allowed.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (dismissOnTouchOutside && !isInContent(downX, downY) && !isInContent(event.getX(), event.getY())) {
                    dismiss();
                }
                break;
            default:
                break;
        }
        // Touches never pass through to the activity below.
        return true;
    }

    private boolean isInContent(float x, float y) {
        if (contentView == null) {
            return false;
        }
        Rect rect = new Rect();
        contentView.getHitRect(rect);
        return rect.contains((int) x, (int) y);
    }

    private void focusFirstEditText() {
        EditText editText = findFirstEditText(this);
        if (editText != null && editText.requestFocus()) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }

    private void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
    }

    private static EditText findFirstEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = findFirstEditText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** A box that keeps its measured size within the popup's max width and height. */
    protected static class MaxSizeLayout extends FrameLayout {
        private final int maxWidth;
        private final int maxHeight;

        public MaxSizeLayout(Context context, int maxWidth, int maxHeight) {
            super(context);
            this.maxWidth = maxWidth;
            this.maxHeight = maxHeight;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            boolean fillWidth = false;
            boolean fillHeight = false;
            for (int i = 0; i < getChildCount(); i++) {
                ViewGroup.LayoutParams lp = getChildAt(i).getLayoutParams();
                fillWidth |= lp.width == ViewGroup.LayoutParams.MATCH_PARENT;
                fillHeight |= lp.height == ViewGroup.LayoutParams.MATCH_PARENT;
            }
            super.onMeasure(limit(widthMeasureSpec, maxWidth, fillWidth),
                    limit(heightMeasureSpec, maxHeight, fillHeight));
        }

        // A content root that asks to fill its box gets the full max size; others wrap up to it.
        private static int limit(int spec, int max, boolean fill) {
            if (max <= 0) {
                return spec;
            }
            int mode = MeasureSpec.getMode(spec);
            int size = mode == MeasureSpec.UNSPECIFIED ? max : Math.min(MeasureSpec.getSize(spec), max);
            if (fill) {
                return MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
            }
            return MeasureSpec.makeMeasureSpec(size, mode == MeasureSpec.EXACTLY ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
        }
    }
}
