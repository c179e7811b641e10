// Stand-in for ZoomPreviewPicture (com.previewlibrary), not served by any registry: how the app's
// image loader tells a preview page that its image has arrived or failed.
package com.previewlibrary.loader;

import android.graphics.drawable.Drawable;

public interface MySimpleTarget {
    void onResourceReady();

    /** errorDrawable, when not null, is shown in place of the image. */
    void onLoadFailed(Drawable errorDrawable);
}
