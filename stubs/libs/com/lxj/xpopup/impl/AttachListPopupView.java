// Stand-in for XPopup (com.lxj.xpopup), not served by any registry: a list of texts shown next to
// an anchor view (below it, or above when there is no room); picking a row reports it and closes.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.util.XPopupUtils;

public class AttachListPopupView extends BasePopupView {
    private final String[] data;
    private final int[] iconIds;
    private final OnSelectListener selectListener;
    private final int implLayoutId;
    private final int itemLayoutId;

    /**
     * implLayoutId (a ViewGroup that receives the rows) and itemLayoutId (a row, or a layout whose
     * first TextView shows the text) replace the built-in look when not 0.
     */
    public AttachListPopupView(Context context, String[] data, int[] iconIds,
                               OnSelectListener selectListener, int implLayoutId, int itemLayoutId) {
        super(context);
        this.data = data;
        this.iconIds = iconIds;
        this.selectListener = selectListener;
        this.implLayoutId = implLayoutId;
        this.itemLayoutId = itemLayoutId;
    }

    @Override
    protected View createContentView() {
        Context c = getContext();
        ViewGroup list;
        if (implLayoutId != 0) {
            list = (ViewGroup) LayoutInflater.from(c).inflate(implLayoutId, this, false);
        } else {
            LinearLayout ll = new LinearLayout(c);
            ll.setOrientation(LinearLayout.VERTICAL);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.WHITE);
            bg.setCornerRadius(XPopupUtils.dp2px(c, 6));
            ll.setBackground(bg);
            ll.setElevation(XPopupUtils.dp2px(c, 4));
            list = ll;
        }
        for (int i = 0; i < data.length; i++) {
            final int position = i;
            View row = createRow(c, list, i);
            row.setOnClickListener(v -> {
                dismiss();
                if (selectListener != null) {
                    selectListener.onSelect(position, data[position]);
                }
            });
            list.addView(row);
        }
        addView(list, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        // Placed once its size is known: under the anchor, or above it when it would run off the
        // bottom; kept inside the right edge.
        list.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> place(v));
        return list;
    }

    private View createRow(Context c, ViewGroup parent, int i) {
        TextView tv;
        View row;
        if (itemLayoutId != 0) {
            row = LayoutInflater.from(c).inflate(itemLayoutId, parent, false);
            tv = row instanceof TextView ? (TextView) row : findTextView(row);
        } else {
            tv = new TextView(c);
            int h = XPopupUtils.dp2px(c, 18);
            int v = XPopupUtils.dp2px(c, 10);
            tv.setPadding(h, v, h, v);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tv.setTextColor(0xFF333333);
            tv.setCompoundDrawablePadding(XPopupUtils.dp2px(c, 8));
            row = tv;
        }
        if (tv != null) {
            tv.setText(data[i]);
            if (iconIds != null && i < iconIds.length && iconIds[i] != 0) {
                tv.setCompoundDrawablesRelativeWithIntrinsicBounds(iconIds[i], 0, 0, 0);
            }
        }
        return row;
    }

    private static TextView findTextView(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView found = findTextView(g.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void place(View list) {
        if (atView == null) {
            return;
        }
        int[] anchor = new int[2];
        int[] self = new int[2];
        atView.getLocationInWindow(anchor);
        getLocationInWindow(self);
        int x = anchor[0] - self[0];
        int y = anchor[1] - self[1] + atView.getHeight();
        if (y + list.getHeight() > getHeight()) {
            y = Math.max(0, anchor[1] - self[1] - list.getHeight());
        }
        x = Math.max(0, Math.min(x, getWidth() - list.getWidth()));
        // Translation moves the list without another layout pass.
        list.setTranslationX(x);
        list.setTranslationY(y);
    }
}
