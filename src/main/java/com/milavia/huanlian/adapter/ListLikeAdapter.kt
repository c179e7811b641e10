/*
 * Lists LikeBean entries, each row showing a name, a rounded avatar and the createdAt text as
 * given. isActive is fixed at construction and chooses, for every row, whether the follower fields
 * or the user fields are shown. addData appends to the shared likes list and notifies only the new
 * range, so rows already on screen are not rebound. A tap anywhere on the row reports its position
 * to itemClickListener.
 */
package com.milavia.huanlian.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.beltavik.base.widget.transform.GlideRoundTransform
import com.beltavik.interfaces.beans.laixin.LikeBean

import com.beltavik.base.utils.ImageLoader2

import io.rong.callkit.R

class ListLikeAdapter(
    private val context: Context,
    private val likes: MutableList<LikeBean>,
    private val isActive: Boolean
) : RecyclerView.Adapter<ListLikeAdapter.ViewHolder>() {
    var itemClickListener: OnItemClickListener? = null

    fun addData(likeBeans: List<LikeBean>) {
        // The size is read before appending. With 10 existing items and 5 new ones, the insertion
        // is reported at positions 10 through 14. An empty input notifies a range of zero.
        val size = likes.size
        likes.addAll(likeBeans)
        notifyItemRangeInserted(size, likeBeans.size)
    }

    override fun getItemCount(): Int {
        return likes.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = likes[position]
        // Active list shows the follower, otherwise the followed user
        val name = if (isActive) bean.follower_name else bean.user_name
        val avatar = if (isActive) bean.follower_avatar else bean.user_avatar
        holder.tv_nickname.text = name
        holder.tv_time.text = bean.createdAt

        // The chosen side's avatar must be non-null, because !! throws otherwise. The corner
        // radius argument is 5.
        ImageLoader2.getInstance().loadImage(context, avatar!!, GlideRoundTransform(context,5),holder.iv_avatar)

        holder.rl_view.setOnClickListener {
            itemClickListener?.onClickAvatar(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.item_like_list, parent, false);
        return ViewHolder(view)
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val rl_view: RelativeLayout = view.findViewById(R.id.rl_view)
        val iv_avatar: ImageView = view.findViewById(R.id.iv_avatar)
        val tv_nickname: TextView = view.findViewById(R.id.tv_nickname)
        val tv_time: TextView = view.findViewById(R.id.tv_time)

    }

    interface OnItemClickListener {
        fun onClickAvatar(position: Int)
    }

}
