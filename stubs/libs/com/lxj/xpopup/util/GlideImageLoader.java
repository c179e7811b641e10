// Stand-in for XPopup (com.lxj.xpopup), not served by any registry: the image viewer's loader over
// Glide (served).
package com.lxj.xpopup.util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

public class GlideImageLoader implements XPopupImageLoader {
    @Override
    public void loadImage(int position, Object url, ImageView imageView) {
        Glide.with(imageView).load(url).into(imageView);
    }
}
