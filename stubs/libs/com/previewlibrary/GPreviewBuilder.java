// Stand-in for ZoomPreviewPicture (com.previewlibrary), not served by any registry: collects the
// images and options of a preview and starts GPreviewActivity with them.
package com.previewlibrary;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.previewlibrary.entity.IThumbViewInfo;

import java.util.ArrayList;
import java.util.List;

public final class GPreviewBuilder {
    static final String KEY_URLS = "preview_urls";
    static final String KEY_POSITION = "preview_position";
    static final String KEY_TYPE = "preview_type";
    static final String KEY_SINGLE_FLING = "preview_single_fling";
    static final String KEY_FULLSCREEN = "preview_fullscreen";

    public enum IndicatorType {
        /** A row of dots, the current one lit. */
        Dot,
        /** "current/total" text. */
        Number
    }

    private final Activity activity;
    private final Intent intent;

    private GPreviewBuilder(Activity activity) {
        this.activity = activity;
        this.intent = new Intent(activity, GPreviewActivity.class);
    }

    public static GPreviewBuilder from(Activity activity) {
        return new GPreviewBuilder(activity);
    }

    /** The preview screen: a subclass of GPreviewActivity, with its own extras. */
    public GPreviewBuilder to(Class<? extends GPreviewActivity> className, Bundle bundle) {
        intent.setClass(activity, className);
        intent.putExtras(bundle);
        return this;
    }

    public <T extends IThumbViewInfo> GPreviewBuilder setData(List<T> list) {
        ArrayList<String> urls = new ArrayList<>();
        for (T info : list) {
            urls.add(info.getUrl());
        }
        intent.putStringArrayListExtra(KEY_URLS, urls);
        return this;
    }

    /** The image shown first. */
    public GPreviewBuilder setCurrentIndex(int position) {
        intent.putExtra(KEY_POSITION, position);
        return this;
    }

    /** Whether a tap on the image closes the preview. */
    public GPreviewBuilder setSingleFling(boolean singleFling) {
        intent.putExtra(KEY_SINGLE_FLING, singleFling);
        return this;
    }

    /** Whether the preview hides the status bar. */
    public GPreviewBuilder setFullscreen(boolean fullscreen) {
        intent.putExtra(KEY_FULLSCREEN, fullscreen);
        return this;
    }

    public GPreviewBuilder setType(IndicatorType type) {
        intent.putExtra(KEY_TYPE, type.name());
        return this;
    }

    public void start() {
        activity.startActivity(intent);
    }
}
