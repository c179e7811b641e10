// Stand-in for ZoomPreviewPicture (com.previewlibrary), not served by any registry: the image loader
// the app registers with ZoomMediaLoader; each preview page loads through it.
package com.previewlibrary.loader;

import android.content.Context;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

public interface IZoomMediaLoader {
    void displayImage(Fragment context, String path, ImageView imageView, MySimpleTarget simpleTarget);

    void displayGifImage(Fragment context, String path, ImageView imageView, MySimpleTarget simpleTarget);

    /** The page has stopped: pause its loads. */
    void onStop(Fragment context);

    /** The preview has closed: free the cached images. */
    void clearMemory(Context c);
}
