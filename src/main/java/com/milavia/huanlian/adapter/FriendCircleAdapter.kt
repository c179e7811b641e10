/*
 * Lists picture URLs as thumbnails and passes a tap on one to the listener set with
 * setItemClickListener, which may be absent. Apart from that listener and the read-only URL list,
 * the adapter keeps no state.
 */
package com.milavia.huanlian.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.beltavik.base.ext.load

import io.rong.callkit.R

/**
 * The pictures of a user's moments as thumbnails. A tap reaches the listener with its position
 * and picture URL.
 */
class FriendCircleAdapter(private val context: Context, private val images: List<String>) :
    RecyclerView.Adapter<FriendCircleAdapter.ViewHolder>() {

    private var itemClickListener: OnItemClickListener? = null

    fun setItemClickListener(listener: OnItemClickListener) {
        itemClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_friend_circle, parent, false))

    override fun getItemCount(): Int = images.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.iv_friend_image.load(images[position])
        // The position is read when the tap happens, not captured at bind time, so a row that has
        // moved reports its current place. NO_POSITION, which a holder no longer bound returns, is
        // dropped.
        holder.iv_friend_image.setOnClickListener {
            val at = holder.bindingAdapterPosition
            if (at != RecyclerView.NO_POSITION) itemClickListener?.onItemClick(at, images[at])
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val iv_friend_image: ImageView = view.findViewById(R.id.iv_friend_image)
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int, img: String)
    }
}
