/*
 * Adapts the preview library's media loader interface to Glide: still images load as bitmaps, GIFs
 * load as GifDrawables, and each display call tells the supplied MySimpleTarget when the image is
 * ready. Requests go through Glide.with(fragment), so they follow that fragment's lifecycle.
 */
package com.beltavik.base.utils

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.previewlibrary.loader.IZoomMediaLoader
import com.previewlibrary.loader.MySimpleTarget

class ImageLoader : IZoomMediaLoader {


    override fun clearMemory(c: Context) {
       // Clears the memory cache of the process-wide Glide instance, which affects every screen,
       // not just the caller; Glide requires this call on the main thread.
       Glide.get(c).run {
           clearMemory()
       }
    }

    override fun onStop(context: Fragment) {
        Glide.with(context).run {
            onStop()
        }
    }


    override fun displayImage(context: Fragment, path: String, view: ImageView?, simpleTarget: MySimpleTarget) {
        Glide.with(context).asBitmap().load(path)
                .apply(RequestOptions().fitCenter())
                .into(object : SimpleTarget<Bitmap>() {
                    // Glide does not set the view for a custom target, so the bitmap is applied by
                    // hand after the listener is notified; with a null view only the callback
                    // fires.
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                          simpleTarget.onResourceReady()
                          view?.setImageBitmap(resource)
                    }

                })
    }

    override fun displayGifImage(context: Fragment, path: String, view: ImageView?, simpleTarget: MySimpleTarget) {
        // Without a view the GIF is still loaded, so that simpleTarget is told how it went.
        Glide.with(context).asGif().load(path).apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE).dontAnimate())
                .listener(object : RequestListener<GifDrawable>{
                    // The Glide exception is dropped here, and returning false keeps Glide's
                    // normal failure handling on the target.
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<GifDrawable>, isFirstResource: Boolean): Boolean {
                        simpleTarget.onLoadFailed(null)
                        return false
                    }

                    // Returning false lets Glide still deliver the drawable to the view or to the
                    // submitted request.
                    override fun onResourceReady(drawable: GifDrawable, model: Any, target: Target<GifDrawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                            simpleTarget.onResourceReady()
                        return false
                    }

                }).let { if (view != null) it.into(view) else it.submit() }

    }
}
