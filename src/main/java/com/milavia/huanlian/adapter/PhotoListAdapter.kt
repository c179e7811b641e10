/*
 * Shows a list of CoverBean images in a RecyclerView, one item_photo_list row per entry, and
 * passes taps on a photo to an optional listener. onBindViewHolder picks an image source for each
 * cover and hands it to ImageLoader2. The adapter only reads the list it is given and never
 * changes it.
 */
package com.milavia.huanlian.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.beltavik.interfaces.beans.laixin.CoverBean

import com.beltavik.base.utils.ImageLoader2

import io.rong.callkit.R

class PhotoListAdapter(private val context: Context, private val coverList: List<CoverBean>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Set by the owner. While it is null, tapping a photo does nothing.
     */
    var itemClickListener: OnItemClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflate: View =
            LayoutInflater.from(context).inflate(R.layout.item_photo_list, parent, false)
        return ViewHolder(inflate)
    }

    override fun getItemCount(): Int {
        return coverList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val coverBean = coverList[position]
        (holder as ViewHolder).let {
            // The source is signUrl first, then localPath, then an empty string. For example, a
            // cover with no signUrl but with localPath set loads from the local path.
            var url =  coverBean.signUrl
            if (url ==null){
                url = coverBean.localPath?:""
            }
            ImageLoader2.getInstance().loadImage(context, url, it.iv_photo)
            // The position and bean are captured when the row is bound, and the listener receives
            // them unchanged.
            it.iv_photo.setOnClickListener {
                itemClickListener?.onItemClick(position,coverBean)
            }
        }
    }

    inner class ViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {

        val iv_photo : ImageView = view.findViewById(R.id.iv_photo)


    }

    interface OnItemClickListener {
        fun onItemClick(position: Int, coverBean: CoverBean)
    }

}
