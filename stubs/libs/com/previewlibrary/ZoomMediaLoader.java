// Stand-in for ZoomPreviewPicture (com.previewlibrary), not served by any registry: holds the image
// loader the app registers once (init) for all previews.
package com.previewlibrary;

import com.previewlibrary.loader.IZoomMediaLoader;

public final class ZoomMediaLoader {
    private static final ZoomMediaLoader INSTANCE = new ZoomMediaLoader();
    private volatile IZoomMediaLoader loader;

    private ZoomMediaLoader() {
    }

    public static ZoomMediaLoader getInstance() {
        return INSTANCE;
    }

    public void init(IZoomMediaLoader loader) {
        this.loader = loader;
    }

    public IZoomMediaLoader getLoader() {
        if (loader == null) {
            throw new IllegalStateException("No preview image loader: call ZoomMediaLoader.getInstance().init(loader) first");
        }
        return loader;
    }
}
