/*
 * Shrinks the bitmap by sampling with filtering. It then averages each pixel with up to radius
 * neighbours on each side, first along rows and then along columns, for every channel including
 * alpha. The result stays at the reduced size rather than outWidth by outHeight.
 */
package com.beltavik.base.widget.transform

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/** Blurs the image: scaled down by sampling, then box-blurred with the given radius. */
class BlurTransformation(context: Context, private val radius: Int, private val sampling: Int) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // 1080 by 720 with sampling 4 gives 270 by 180. An edge shorter than sampling would give 0
        // and is clamped to 1.
        val width = maxOf(1, toTransform.width / sampling)
        val height = maxOf(1, toTransform.height / sampling)
        val small = Bitmap.createScaledBitmap(toTransform, width, height, true)
        val pixels = IntArray(width * height)
        small.getPixels(pixels, 0, width, 0, 0, width, height)
        boxBlur(pixels, width, height)
        val out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        out.setPixels(pixels, 0, width, 0, 0, width, height)
        return out
    }

    /** One horizontal and one vertical pass of a box of 2 * radius + 1 pixels. */
    private fun boxBlur(pixels: IntArray, width: Int, height: Int) {
        val copy = IntArray(pixels.size)
        for (pass in 0..1) {
            // Pass 0 walks rows (len = width) and pass 1 walks columns (len = height), with the
            // index formulas mirrored.
            val (len, lines) = if (pass == 0) width to height else height to width
            for (line in 0 until lines) {
                for (i in 0 until len) {
                    var a = 0; var r = 0; var g = 0; var b = 0; var n = 0
                    // The window is clipped at the edges and n counts what remains, so with radius
                    // 2 the first pixel averages 3 values, not 5.
                    for (k in maxOf(0, i - radius)..minOf(len - 1, i + radius)) {
                        val p = pixels[if (pass == 0) line * width + k else k * width + line]
                        // ushr keeps alpha unsigned; shr with the mask extracts each colour byte.
                        a += p ushr 24; r += (p shr 16) and 0xff; g += (p shr 8) and 0xff; b += p and 0xff; n++
                    }
                    copy[if (pass == 0) line * width + i else i * width + line] =
                        (a / n shl 24) or (r / n shl 16) or (g / n shl 8) or (b / n)
                }
            }
            // Copying back lets the vertical pass read the horizontally blurred pixels.
            copy.copyInto(pixels)
        }
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // Radius and sampling go into the disk cache key and into equality, so each setting caches
        // its own result.
        messageDigest.update("BlurTransformation$radius$sampling".toByteArray())
    }

    override fun equals(other: Any?) = other is BlurTransformation && other.radius == radius && other.sampling == sampling

    override fun hashCode() = radius * 31 + sampling
}
