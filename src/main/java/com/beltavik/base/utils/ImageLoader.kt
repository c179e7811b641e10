package com.beltavik.base.utils

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.gif.GifDrawable
import j8.b
import l2.i_2
import m2.d_2
import v1.j_2
import v1.q_2

/**
 * Each Glide call below is tied to the Fragment or Context passed in.
 */
class ImageLoader : j8.a_2 {


    override fun clearMemory(c: Context) {
       Glide.get(c).run {
           // Glide's clearMemory must run on the main thread.
           clearMemory()
       }
    }

    override fun onStop(context: Fragment) {
        Glide.with(context).run {
            // Pauses the requests of this fragment's Glide request manager.
            onStop()
        }
    }


    override fun displayImage(context: Fragment, path: String, view: ImageView?, simpleTarget: b) {
        Glide.with(context).c().H0(path)
                .a(k2.h_2().k())
                .v0(object : l2.g_2<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: d_2<in Bitmap>?) {
                          // simpleTarget is told before the bitmap is set. If view is null, only
                          // this call runs.
                          simpleTarget.a()
                          view?.setImageBitmap(resource)
                    }

                })
    }

    override fun displayGifImage(context: Fragment, path: String, view: ImageView?, simpleTarget: b) {
        Glide.with(context).f().H0(path).a(k2.h_2().g(j_2.d).h())
                .A0(object : k2.g_2<GifDrawable>{
                    override fun onLoadFailed(e: q_2?, model: Any?, target: i_2<GifDrawable>?, isFirstResource: Boolean): Boolean {
                        // The error in e is not passed on, so simpleTarget always gets null.
                        simpleTarget.onLoadFailed(null)
                        return false
                    }

                    override fun onResourceReady(drawable: GifDrawable?, model: Any?, target: i_2<GifDrawable>?, dataSource: com.bumptech.glide.load.a_2?, isFirstResource: Boolean): Boolean {
                            simpleTarget.a()
                        return false
                    }

                }).y0(view!!)

    }
}
