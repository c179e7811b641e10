/*
 * Shows ClientBean entries as item_match_avatar cards. Each card has the nickname, a rounded
 * avatar and the same avatar blurred into a background image. Every bind loads the avatar URL
 * twice: once through ImageLoader2 with a rounded-corner transform, and once directly through
 * Glide with a blur transform. Tapping a card's tv_accept hands the position and client to an
 * optional listener. The list is only read.
 */
package com.milavia.huanlian.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.beltavik.base.widget.transform.BlurTransformation
import com.beltavik.base.widget.transform.GlideRoundTransform
import com.beltavik.interfaces.beans.laixin.ClientBean

import com.beltavik.base.utils.ImageLoader2

import io.rong.callkit.R

class RandomMatchAdapter(private val context: Context, private val clients: List<ClientBean>) :
    RecyclerView.Adapter<RandomMatchAdapter.ViewHolder>() {

    /**
     * While it is null, tapping accept does nothing.
     */
    var itemClickListener: OnItemClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflate: View =
            LayoutInflater.from(context).inflate(R.layout.item_match_avatar, parent, false)
        return ViewHolder(inflate)
    }

    override fun getItemCount(): Int {
        return clients.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean =clients[position]
        holder.tv_username.setText(bean.nickname)
        // avatar must be non-null for every client, because the !! throws a NullPointerException
        // otherwise. Here the image is loaded into iv_avatar through GlideRoundTransform(context,
        // 8).
        ImageLoader2.getInstance().loadImage(context,bean.avatar!!, GlideRoundTransform(context, 8), holder.iv_avatar)
        // The same avatar URL is loaded again through Glide, passed through
        // BlurTransformation(context, 5, 3), and shown in iv_bg.
        Glide.with(context).load(bean.avatar!!).apply(RequestOptions.bitmapTransform(BlurTransformation(context,5,3))).into(holder.iv_bg)
        // Only tv_accept triggers the listener, not the whole card. The position is the one
        // captured when the card was bound.
        holder.tv_accept.setOnClickListener {
            itemClickListener?.onItemClick(position,bean)
        }
    }


    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val iv_bg: ImageView = itemView.findViewById<ImageView>(R.id.iv_bg)
        val iv_avatar: ImageView = itemView.findViewById<ImageView>(R.id.iv_avatar)
        val tv_username: TextView = itemView.findViewById<TextView>(R.id.tv_username)
        val tv_accept: TextView = itemView.findViewById<TextView>(R.id.tv_accept)


    }

    interface OnItemClickListener {
        fun onItemClick(position: Int, client: ClientBean)
    }
}
