package com.milavia.huanlian.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.beltavik.interfaces.beans.laixin.CoverBean
import com.youth.banner.adapter.BannerAdapter

import com.beltavik.base.utils.ImageLoader2

/** The profile's cover pictures as banner pages, each filling the banner. */
class CoverBannerAdapter(private val context: Context, covers: MutableList<CoverBean>) :
    BannerAdapter<CoverBean, CoverBannerAdapter.ViewHolder>(covers) {

    init {
        // BannerAdapter copies the list it is given; the caller refills its own list and calls
        // notifyDataSetChanged, so the pages read that list itself.
        mDatas = covers
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val imageView = ImageView(parent.context)
        imageView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        return ViewHolder(imageView)
    }

    override fun onBindView(holder: ViewHolder, data: CoverBean, position: Int, size: Int) {
        ImageLoader2.getInstance().loadImage(context, data.signUrl ?: "", holder.imageView)
    }

    class ViewHolder(val imageView: ImageView) : RecyclerView.ViewHolder(imageView)
}
