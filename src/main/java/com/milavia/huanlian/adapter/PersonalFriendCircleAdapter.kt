/*
 * Binds a user's moments into rows and routes each tap on a row to a listener by the row's current
 * position. All binding happens in the overridden onBindViewHolder, which reads momentList
 * directly. setFabulousStatus and setSEX change that list or the viewer's sex and then ask for a
 * redraw, so the like state and greet button shown on screen follow them. Like and video taps fall
 * back to the base adapter's own listeners when no listener has been set here.
 */
package com.milavia.huanlian.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.beltavik.base.ext.load
import com.beltavik.base.widget.MomentViewInfo
import com.beltavik.base.widget.transform.GlideCircleTransform
import com.beltavik.interfaces.beans.laixin.MomentBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import com.beltavik.base.utils.ImageLoader2

import io.rong.callkit.R

/**
 * A user's moments (or short videos in moment form): author, time, text, up to three pictures or a
 * video cover, and like, comment and greet buttons whose taps reach the listener by position. A
 * like or video tap goes to one listener: this one where it is set, else the BaseQuickAdapter's
 * (PD's ItemClickListener), the like as an item click on its view, the video as a child click.
 */
class PersonalFriendCircleAdapter(private val context: Context, private val momentList: MutableList<MomentBean>) :
    BaseQuickAdapter<MomentBean, PersonalFriendCircleAdapter.ViewHolder>(R.layout.item_personal_friend_circle, momentList) {

    /**
     * Null until setItemClickListener runs; while it is null, comment, avatar, greet and picture
     * taps do nothing.
     */
    private var itemClickListener: OnItemClickListener? = null

    /** The viewer's sex; the greet button shows for viewers of sex 1. */
    private var sex = 0

    fun setItemClickListener(listener: OnItemClickListener) {
        itemClickListener = listener
    }

    /**
     * Redraws every row, because each row's greet button depends on sex.
     */
    fun setSEX(sex: Int) {
        this.sex = sex
        notifyDataSetChanged()
    }

    /** Marks the moment at position liked (counting the like once) or not liked. */
    fun setFabulousStatus(position: Int, liked: Boolean) {
        if (position !in momentList.indices) return
        val moment = momentList[position]
        // Counting only when has_liked changes keeps repeated calls from drifting. For example,
        // like_count 5 with has_liked false becomes 6 on true, stays 6 on a second true, and
        // returns to 5 on false; the decrement never goes below 0.
        if (liked && !moment.has_liked) moment.like_count = moment.like_count + 1
        if (!liked && moment.has_liked) moment.like_count = maxOf(0, moment.like_count - 1)
        moment.has_liked = liked
        notifyItemChanged(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_personal_friend_circle, parent, false))

    override fun getItemCount(): Int = momentList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val moment = momentList[position]
        ImageLoader2.getInstance().loadImage(context, moment.avatar ?: "", GlideCircleTransform(), holder.iv_moment_avatar)
        holder.tv_moment_nickname.text = moment.nickname
        holder.tv_moment_time.text = moment.createdAt
        holder.tv_moment_content.text = moment.content
        holder.tv_moment_content.visibility = if (moment.content.isNullOrEmpty()) View.GONE else View.VISIBLE

        // A null images list is treated as empty, which hides the whole picture row.
        val images = moment.images ?: emptyList()
        holder.ll_moment_images.visibility = if (images.isEmpty()) View.GONE else View.VISIBLE
        // There are only three image views. With five URLs the first three show; with one URL the
        // second and third are hidden, which also clears what a recycled holder showed before.
        holder.imageViews.forEachIndexed { i, imageView ->
            if (i < images.size) {
                imageView.visibility = View.VISIBLE
                imageView.load(images[i])
                imageView.setOnClickListener {
                    // Reads the moment again at tap time, so the listener gets the current row's
                    // full picture list, every URL and not just the three shown, each wrapped as a
                    // MomentViewInfo.
                    adapterPosition(holder)?.let { at ->
                        val infos = (momentList[at].images ?: emptyList()).map { MomentViewInfo(it) }.toMutableList()
                        itemClickListener?.onVideoClick(at, infos)
                    }
                }
            } else {
                imageView.visibility = View.GONE
            }
        }

        // Both branches set the visibility, so a recycled row never keeps the previous moment's
        // video frame.
        if (moment.video.isNullOrEmpty()) {
            holder.fl_moment_video.visibility = View.GONE
        } else {
            holder.fl_moment_video.visibility = View.VISIBLE
            // The video's first frame serves as its cover.
            holder.iv_moment_video_cover.load(moment.video)
        }

        holder.iv_moment_like.setImageResource(if (moment.has_liked) R.drawable.ic_zang_sel else R.drawable.ic_zang_nor)
        holder.tv_moment_like_count.text = moment.like_count.toString()
        holder.tv_moment_comment_count.text = moment.comment_count.toString()
        holder.tv_moment_accost.visibility = if (sex == 1) View.VISIBLE else View.GONE

        holder.iv_moment_avatar.setOnClickListener {
            adapterPosition(holder)?.let { itemClickListener?.onAvatarClick(it, momentList[it]) }
        }
        // The rows all belong to the profile owner, so a video tap is always from the same user.
        holder.fl_moment_video.setOnClickListener { v ->
            adapterPosition(holder)?.let {
                // onItemClick returns Unit, so the elvis branch runs only when itemClickListener
                // is null. In that case the tap is passed on as a child click on the tapped view,
                // with this adapter as the source.
                itemClickListener?.onItemClick(it, true) ?: onItemChildClickListener?.onItemChildClick(this, v, it)
            }
        }
        holder.gpl_container_likejj.setOnClickListener { v ->
            adapterPosition(holder)?.let {
                // Same fallback as the video tap: with no listener set here, the like tap becomes
                // the base adapter's item click on the like container.
                itemClickListener?.onFabulous(it) ?: onItemClickListener?.onItemClick(this, v, it)
            }
        }
        holder.ll_moment_comment.setOnClickListener {
            adapterPosition(holder)?.let { itemClickListener?.onComment(it) }
        }
        holder.tv_moment_accost.setOnClickListener {
            adapterPosition(holder)?.let { itemClickListener?.onAccost(it) }
        }
    }

    /**
     * Null when the holder is no longer bound to a position, so every click handler above skips
     * the tap instead of indexing momentList with NO_POSITION.
     */
    private fun adapterPosition(holder: ViewHolder): Int? =
        holder.bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }

    /**
     * Left empty because onBindViewHolder is overridden and does not call the base version, so the
     * base path that would call convert never runs.
     */
    override fun convert(helper: ViewHolder, item: MomentBean) {}

    class ViewHolder(view: View) : BaseViewHolder(view) {
        val iv_moment_avatar: ImageView = view.findViewById(R.id.iv_moment_avatar)
        val tv_moment_nickname: TextView = view.findViewById(R.id.tv_moment_nickname)
        val tv_moment_time: TextView = view.findViewById(R.id.tv_moment_time)
        val tv_moment_content: TextView = view.findViewById(R.id.tv_moment_content)
        val ll_moment_images: View = view.findViewById(R.id.ll_moment_images)
        val imageViews: List<ImageView> = listOf(
            view.findViewById(R.id.iv_moment_image_1),
            view.findViewById(R.id.iv_moment_image_2),
            view.findViewById(R.id.iv_moment_image_3)
        )
        val fl_moment_video: View = view.findViewById(R.id.fl_moment_video)
        val iv_moment_video_cover: ImageView = view.findViewById(R.id.iv_moment_video_cover)
        val gpl_container_likejj: View = view.findViewById(R.id.gpl_container_likejj)
        val iv_moment_like: ImageView = view.findViewById(R.id.iv_moment_like)
        val tv_moment_like_count: TextView = view.findViewById(R.id.tv_moment_like_count)
        val ll_moment_comment: View = view.findViewById(R.id.ll_moment_comment)
        val tv_moment_comment_count: TextView = view.findViewById(R.id.tv_moment_comment_count)
        val tv_moment_accost: TextView = view.findViewById(R.id.tv_moment_accost)
    }

    interface OnItemClickListener {
        fun onAvatarClick(position: Int, moment: MomentBean)
        fun onItemClick(position: Int, isFromSame: Boolean)
        fun onAccost(position: Int)
        fun onComment(position: Int)
        fun onFabulous(position: Int)
        fun onVideoClick(position: Int, videoInfo: MutableList<MomentViewInfo>)
    }
}
