/*
 * Crops to a circle at the target size through Glide's circleCrop. The class takes no parameters,
 * so equals treats every instance as the same and the cache key and hash are constant; Glide can
 * therefore reuse a cached circle for any instance.
 */
package com.beltavik.base.widget.transform

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

/** Crops the image to a circle. */
class GlideCircleTransform : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap =
        TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight)

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("GlideCircleTransform".toByteArray())
    }

    override fun equals(other: Any?) = other is GlideCircleTransform

    override fun hashCode() = GlideCircleTransform::class.java.name.hashCode()
}
