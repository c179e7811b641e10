package com.milavia.huanlian.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.beltavik.interfaces.beans.laixin.GiftBean
import com.beltavik.base.utils.ImageLoader2
import io.rong.callkit.R

/**
 * Grid of gifts (image, name, price). A backpack gift (one with an expire time) also shows how
 * many are owned. The selected item is highlighted and shows a send button. style 1 is the dark
 * gift panel (light text); any other value uses dark text.
 */
class GiftGridAdapter(
    private val context: Context,
    private val gifts: List<GiftBean>,
    private val style: Int
) : RecyclerView.Adapter<GiftGridAdapter.ViewHolder>(), GiftSelectAdapter {

    /** The selected position, or -1 for none. */
    private var selectIndex = -1

    interface OnItemClickListener {
        /** alreadySelected: the item was already the selected one. */
        fun onItemClick(position: Int, alreadySelected: Boolean)

        fun onSendClick(position: Int, alreadySelected: Boolean)
    }

    private var listener: OnItemClickListener? = null

    fun setItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    fun setSelectIndex(position: Int) {
        select(position)
    }

    /** Redraws the previously and the newly selected items. */
    override fun select(position: Int) {
        val last = selectIndex
        selectIndex = position
        if (last >= 0) notifyItemChanged(last)
        if (position >= 0) notifyItemChanged(position)
    }

    override fun getItemCount(): Int = gifts.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_gift_grid, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val gift = gifts[position]
        val selected = position == selectIndex
        ImageLoader2.getInstance().loadImage(context, gift.image.orEmpty(), holder.ivGift)
        holder.tvName.text = gift.name
        holder.tvPrice.text = "${gift.cost}金币"
        val textColor = if (style == 1) R.color.white else R.color.text_black
        holder.tvName.setTextColor(ContextCompat.getColor(context, textColor))
        if (gift.expire_time.isNullOrEmpty()) {
            holder.tvCount.visibility = View.GONE
        } else {
            holder.tvCount.visibility = View.VISIBLE
            holder.tvCount.text = "x${gift.total}"
        }
        holder.itemView.isSelected = selected
        holder.tvSend.visibility = if (selected) View.VISIBLE else View.GONE
        holder.itemView.setOnClickListener {
            val pos = holder.bindingAdapterPosition
            if (pos != RecyclerView.NO_POSITION) listener?.onItemClick(pos, pos == selectIndex)
        }
        holder.tvSend.setOnClickListener {
            val pos = holder.bindingAdapterPosition
            if (pos != RecyclerView.NO_POSITION) listener?.onSendClick(pos, pos == selectIndex)
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val ivGift: ImageView = view.findViewById(R.id.iv_gift)
        val tvName: TextView = view.findViewById(R.id.tv_gift_name)
        val tvPrice: TextView = view.findViewById(R.id.tv_gift_price)
        val tvCount: TextView = view.findViewById(R.id.tv_gift_count)
        val tvSend: TextView = view.findViewById(R.id.tv_gift_send)
    }
}
