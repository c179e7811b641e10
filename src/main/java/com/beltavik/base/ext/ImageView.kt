/*
 * Adds an ImageView extension that loads a URL through ImageLoader2 with a GlideRoundTransform
 * built from roundSpace.
 */
package com.beltavik.base.ext

import android.widget.ImageView
import com.beltavik.base.widget.transform.GlideRoundTransform
import com.beltavik.base.utils.ImageLoader2

fun ImageView.load(url: String, roundSpace: Int = 6) {
    ImageLoader2.getInstance().loadImage(context, url, GlideRoundTransform(context, roundSpace), this)
}
