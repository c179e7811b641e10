package com.milavia.huanlian.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.beltavik.base.ext.load
import com.beltavik.interfaces.beans.laixin.CoverBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import io.rong.callkit.R

/**
 * A row of album thumbnails. type 0 is the profile page's size, 1 the smaller one of the chat
 * header. A tap on a thumbnail reaches one listener: the BaseQuickAdapter one (PD's preview) with
 * the thumbnail's view where it is set, else this adapter's with its position and cover.
 */
class AlbumAdapter(private val context: Context, private val type: Int, private val coverList: MutableList<CoverBean>) :
    BaseQuickAdapter<CoverBean, AlbumAdapter.ViewHolder>(R.layout.item_album, coverList) {

    private var itemClickListener: OnItemClickListener? = null

    fun setItemClickListener(listener: OnItemClickListener) {
        itemClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_album, parent, false)
        val size = context.resources.getDimensionPixelSize(if (type == 1) R.dimen.album_thumb_small else R.dimen.album_thumb)
        view.layoutParams.width = size
        view.layoutParams.height = size
        return ViewHolder(view)
    }

    override fun getItemCount(): Int = coverList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val cover = coverList[position]
        holder.iv_thumb_image.load(cover.signUrl ?: "")
        holder.iv_thumb_image.setOnClickListener {
            val at = holder.bindingAdapterPosition
            if (at != RecyclerView.NO_POSITION) {
                onItemClickListener?.onItemClick(this, it, at) ?: itemClickListener?.onItemClick(at, coverList[at])
            }
        }
    }

    override fun convert(helper: ViewHolder, item: CoverBean) {}

    class ViewHolder(view: View) : BaseViewHolder(view) {
        val iv_thumb_image: ImageView = view.findViewById(R.id.iv_thumb_image)
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int, cover: CoverBean)
    }
}
