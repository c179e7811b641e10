// Stand-in for XPopup (com.lxj.xpopup), not served by any registry: loads an image into the image
// viewer popup.
package com.lxj.xpopup.interfaces;

import android.widget.ImageView;

public interface XPopupImageLoader {
    void loadImage(int position, Object url, ImageView imageView);
}
