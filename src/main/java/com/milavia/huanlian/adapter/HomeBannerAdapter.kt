package com.milavia.huanlian.adapter

import android.content.Context
import com.beltavik.interfaces.beans.laixin.AdvertisementBean
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import com.beltavik.base.utils.ImageLoader2

/**
 * Banner pages of the home and message tabs: each page shows one advert's image. Taps are handled
 * by the banner's own listener, which reads the host's list by position.
 */
class HomeBannerAdapter(private val context: Context, adverts: List<AdvertisementBean?>) :
    BannerImageAdapter<AdvertisementBean?>(adverts) {

    override fun onBindView(holder: BannerImageHolder, data: AdvertisementBean?, position: Int, size: Int) {
        ImageLoader2.getInstance().loadImage(context, data?.image ?: "", holder.imageView)
    }
}
