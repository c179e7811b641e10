// Stand-in for XPopup (com.lxj.xpopup), not served by any registry: XPopup.Builder collects the
// options the app sets and hands them to the popup it builds or is given.
package com.lxj.xpopup;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.impl.AttachListPopupView;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.impl.ImageViewerPopupView;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

public class XPopup {
    private XPopup() {
    }

    public static class Builder {
        private final Context context;
        // null = keep the popup's own default
        private Boolean dismissOnBackPressed;
        private Boolean dismissOnTouchOutside;
        private Boolean hasShadowBg;
        private Boolean destroyOnDismiss;
        private Boolean autoOpenSoftInput;
        private View atView;

        public Builder(Context context) {
            if (context == null) {
                throw new IllegalArgumentException("XPopup.Builder needs a context");
            }
            this.context = context;
        }

        /** Whether the back key closes the popup (it never reaches the activity while shown). */
        public Builder dismissOnBackPressed(boolean value) {
            dismissOnBackPressed = value;
            return this;
        }

        /** Whether a tap outside the popup's content closes it. */
        public Builder dismissOnTouchOutside(boolean value) {
            dismissOnTouchOutside = value;
            return this;
        }

        /** Whether the screen behind the popup is dimmed. */
        public Builder hasShadowBg(boolean value) {
            hasShadowBg = value;
            return this;
        }

        /** Whether the popup is destroyed (onDestroy) when dismissed, rather than with its activity. */
        public Builder destroyOnDismiss(boolean value) {
            destroyOnDismiss = value;
            return this;
        }

        /** Whether the first input field gets the focus and the soft keyboard on show. */
        public Builder autoOpenSoftInput(boolean value) {
            autoOpenSoftInput = value;
            return this;
        }

        /** The view an attached popup (asAttachList) is placed next to. */
        public Builder atView(View view) {
            atView = view;
            return this;
        }

        public BasePopupView asCustom(BasePopupView popupView) {
            return apply(popupView);
        }

        public ConfirmPopupView asConfirm(CharSequence title, CharSequence content, CharSequence cancelBtnText,
                                          CharSequence confirmBtnText, OnConfirmListener confirmListener,
                                          OnCancelListener cancelListener, boolean isHideCancel) {
            return apply(new ConfirmPopupView(context, title, content, cancelBtnText, confirmBtnText,
                    confirmListener, cancelListener, isHideCancel));
        }

        public ConfirmPopupView asConfirm(CharSequence title, CharSequence content, OnConfirmListener confirmListener) {
            return asConfirm(title, content, null, null, confirmListener, null, false);
        }

        public LoadingPopupView asLoading() {
            return apply(new LoadingPopupView(context));
        }

        public LoadingPopupView asLoading(CharSequence title) {
            return apply(new LoadingPopupView(context)).setTitle(title);
        }

        public AttachListPopupView asAttachList(String[] data, int[] iconIds, OnSelectListener selectListener,
                                                int implLayoutId, int itemLayoutId) {
            return apply(new AttachListPopupView(context, data, iconIds, selectListener, implLayoutId, itemLayoutId));
        }

        public ImageViewerPopupView asImageViewer(ImageView srcView, Object url, XPopupImageLoader imageLoader) {
            return apply(new ImageViewerPopupView(context, srcView, url, imageLoader));
        }

        private <T extends BasePopupView> T apply(T popup) {
            if (dismissOnBackPressed != null) {
                popup.dismissOnBackPressed = dismissOnBackPressed;
            }
            if (dismissOnTouchOutside != null) {
                popup.dismissOnTouchOutside = dismissOnTouchOutside;
            }
            if (hasShadowBg != null) {
                popup.hasShadowBg = hasShadowBg;
            }
            if (destroyOnDismiss != null) {
                popup.destroyOnDismiss = destroyOnDismiss;
            }
            if (autoOpenSoftInput != null) {
                popup.autoOpenSoftInput = autoOpenSoftInput;
            }
            if (atView != null) {
                popup.atView = atView;
            }
            return popup;
        }
    }
}
