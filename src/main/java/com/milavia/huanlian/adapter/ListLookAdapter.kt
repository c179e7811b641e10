package com.milavia.huanlian.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.beltavik.base.widget.transform.GlideRoundTransform
import com.beltavik.interfaces.beans.laixin.LikeBean
import com.beltavik.base.utils.ImageLoader2
import io.rong.callkit.R

/**
 * A like list with actions: each row shows the member a LikeBean is about (user_*, with the id
 * followed_id that the buttons act on; the caller's isActive does not change it) and offers
 * video call, message and greet buttons. A row marked by setChatStatus shows "私聊" instead of
 * "搭讪" and its button then opens the chat.
 */
class ListLookAdapter(
    private val context: Context,
    private val likes: MutableList<LikeBean>,
    private val isActive: Boolean
) : RecyclerView.Adapter<ListLookAdapter.ViewHolder>() {

    private var itemClickListener: OnItemClickListener? = null

    /** followed_id of the rows already greeted. */
    private val chatted = HashSet<String>()

    fun setItemClickListener(listener: OnItemClickListener) {
        itemClickListener = listener
    }

    /**
     * Appends the beans to the list given to the constructor. When that list was emptied first (a
     * reload), every row is redrawn; otherwise only the new rows are inserted.
     */
    fun addData(list: List<LikeBean>) {
        val size = likes.size
        likes.addAll(list)
        if (size == 0) {
            notifyDataSetChanged()
        } else {
            notifyItemRangeInserted(size, list.size)
        }
    }

    /** Marks the row at index as greeted (value true) or not; indexes past the end are ignored. */
    fun setChatStatus(index: Int, value: Boolean) {
        if (index > likes.size - 1) return
        val id = likes[index].followed_id ?: return
        if (value) chatted.add(id) else chatted.remove(id)
        notifyItemChanged(index)
    }

    override fun getItemCount(): Int = likes.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = likes[position]
        holder.tv_nickname.text = bean.user_name
        holder.tv_time.text = bean.createdAt
        ImageLoader2.getInstance().loadImage(context, bean.user_avatar ?: "", GlideRoundTransform(context, 5), holder.iv_avatar)

        val hasChat = chatted.contains(bean.followed_id)
        holder.tv_accost.text = if (hasChat) "私聊" else "搭讪"
        holder.iv_avatar.setOnClickListener { itemClickListener?.onClickAvatar(position) }
        holder.tv_video.setOnClickListener { itemClickListener?.onClickVideo(position) }
        holder.tv_message.setOnClickListener { itemClickListener?.onClickMessage(position) }
        holder.tv_accost.setOnClickListener {
            if (hasChat) itemClickListener?.onClickMessage(position) else itemClickListener?.onClickAccost(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_look_list, parent, false)
        return ViewHolder(view)
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val iv_avatar: ImageView = view.findViewById(R.id.iv_avatar)
        val tv_nickname: TextView = view.findViewById(R.id.tv_nickname)
        val tv_time: TextView = view.findViewById(R.id.tv_time)
        val tv_video: TextView = view.findViewById(R.id.tv_video)
        val tv_message: TextView = view.findViewById(R.id.tv_message)
        val tv_accost: TextView = view.findViewById(R.id.tv_accost)
    }

    interface OnItemClickListener {
        fun onClickAvatar(position: Int)
        fun onClickVideo(position: Int)
        fun onClickMessage(position: Int)
        fun onClickAccost(position: Int)
    }
}
