/*
 * Loads URLs into ImageViews through Glide in one of three forms: plainly, with one
 * transformation, or with a prepared RequestOptions. One eagerly created instance serves callers
 * through getInstance. createEngine wraps that same instance as the picture selector's
 * ImageEngine, so selector grids, folders and previews use the same loading path as the rest of
 * the app.
 */
package com.beltavik.base.utils

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.request.RequestOptions
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.listener.OnImageCompleteCallback
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView

/** The app's image loading, carried by Glide. */
class ImageLoader2 private constructor() {

    fun loadImage(context: Context, url: String, imageView: ImageView) {
        // Glide.with(context) binds the request to that context's lifecycle, so a load started
        // from an activity stops with it.
        Glide.with(context).load(url).into(imageView)
    }

    fun loadImage(context: Context, url: String, transformation: Transformation<Bitmap>, imageView: ImageView) {
        // Takes one Transformation, such as GlideCircleTransform or BlurTransformation, and
        // applies it before the image is shown.
        Glide.with(context).load(url).transform(transformation).into(imageView)
    }

    fun loadImage(context: Context, url: String, options: RequestOptions, imageView: ImageView) {
        Glide.with(context).load(url).apply(options).into(imageView)
    }

    companion object {
        /**
         * Created once with the companion and shared by getInstance and by every engine that
         * createEngine returns.
         */
        private val instance = ImageLoader2()

        @JvmStatic
        fun getInstance(): ImageLoader2 = instance

        /** The picture selector's image engine, loading through the same Glide. */
        @JvmStatic
        fun createEngine(): ImageEngine = object : ImageEngine {
            override fun loadImage(context: Context, url: String, imageView: ImageView) {
                instance.loadImage(context, url, imageView)
            }

            override fun loadImage(
                context: Context, url: String, imageView: ImageView,
                longImageView: SubsamplingScaleImageView?, callback: OnImageCompleteCallback?
            ) {
                // Loads into imageView through the same single-URL call as the other three engine
                // entry points.
                instance.loadImage(context, url, imageView)
            }

            override fun loadFolderImage(context: Context, url: String, imageView: ImageView) {
                instance.loadImage(context, url, imageView)
            }

            override fun loadGridImage(context: Context, url: String, imageView: ImageView) {
                instance.loadImage(context, url, imageView)
            }
        }
    }
}
