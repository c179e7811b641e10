/*
 * Shows short-video covers as square thumbnails and hands a tapped cover, with its current
 * position, to the listener set by setItemClickListener. The thumbnail size is chosen from type
 * whenever a holder is created, so every row of one adapter shares one size.
 */
package com.milavia.huanlian.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.beltavik.base.ext.load
import com.beltavik.interfaces.beans.laixin.CoverBean

import io.rong.callkit.R

/**
 * Short videos as cover thumbnails with a play mark; type 0 is the profile page's size, 1 the
 * smaller one. A tap on a cover reaches the listener with its position and cover.
 */
class VideoGridAdapter(private val context: Context, private val type: Int, private val videoList: List<CoverBean>) :
    RecyclerView.Adapter<VideoGridAdapter.ViewHolder>() {

    private var itemClickListener: OnItemClickListener? = null

    fun setItemClickListener(listener: OnItemClickListener) {
        itemClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_video_grid, parent, false)
        // type 1 picks album_thumb_small; 0 and every other value fall through to album_thumb.
        val size = context.resources.getDimensionPixelSize(if (type == 1) R.dimen.album_thumb_small else R.dimen.album_thumb)
        // Inflating with a parent and attachToRoot false gives the view layout params from that
        // parent. These params are then overwritten so the item is square.
        view.layoutParams.width = size
        view.layoutParams.height = size
        return ViewHolder(view)
    }

    override fun getItemCount(): Int = videoList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val cover = videoList[position]
        holder.iv_cover.load(cover.signUrl ?: "")
        holder.iv_cover.setOnClickListener {
            // Read at tap time, so a moved row reports its current position; a tap on an unbound
            // holder is dropped.
            val at = holder.bindingAdapterPosition
            if (at != RecyclerView.NO_POSITION) itemClickListener?.onItemClick(at, videoList[at])
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val iv_cover: ImageView = view.findViewById(R.id.iv_cover)
    }

    interface OnItemClickListener {
        fun onItemClick(postion: Int, cover: CoverBean)
    }
}
