/*
 * Ranks GuardBean entries from the fixed guardList, using the row position as the rank. Each bind
 * shows either a medal image for the top three positions or a numeric label for the rest. It also
 * loads the avatar as a circle through ImageLoader2 and shows total as text. Tapping an avatar
 * reports only the position to itemClickListener, so the listener must index into the same list to
 * find the bean.
 */
package com.milavia.huanlian.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.beltavik.base.widget.transform.GlideCircleTransform
import com.beltavik.interfaces.beans.laixin.GuardBean

import com.beltavik.base.utils.ImageLoader2

import io.rong.callkit.R

import org.apache.log4j.Logger

class ListGuardAdapter(
    private val context: Context,
    private val guardList: List<GuardBean>
) : RecyclerView.Adapter<ListGuardAdapter.ViewHolder>() {
    /**
     * When this is null, avatar taps do nothing.
     */
    var itemClickListener: OnItemClickListener? = null
    override fun getItemCount(): Int {
        return guardList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val guardBean= guardList[position]

        // The first three ranks show a medal icon, the rest show their number
        if (position==0) {
            holder.iv_serial.setImageResource(R.mipmap.icon_guard_one)
            // Both views get their visibility set in every branch because a recycled holder may
            // still carry the other state from an earlier row.
            holder.iv_serial.setVisibility(View.VISIBLE)
            holder.tv_serial.setVisibility(View.GONE)
        } else if (position==1) {
            holder.iv_serial.setImageResource(R.mipmap.icon_guard_two)
            holder.iv_serial.setVisibility(View.VISIBLE)
            holder.tv_serial.setVisibility(View.GONE)
        } else if (position==2) {
            holder.iv_serial.setImageResource(R.mipmap.icon_guard_three)
            holder.iv_serial.setVisibility(View.VISIBLE)
            holder.tv_serial.setVisibility(View.GONE)
        } else {
            // Shows the one-based rank, so the fourth row reads "4".
            holder.tv_serial.text = (position+1).toString()+""
            holder.tv_serial.setVisibility(View.VISIBLE)
            // INVISIBLE keeps the image's layout space, unlike the GONE given to tv_serial in the
            // medal branches.
            holder.iv_serial.setVisibility(View.INVISIBLE)
        }
        // Each bind starts a fresh load with a new circle transform, so a recycled row's avatar is
        // replaced by this bean's image.
        ImageLoader2.getInstance().loadImage(context, guardBean.avatar, GlideCircleTransform(),holder.iv_avatar)
        holder.tv_diamond.text=guardBean.total.toString()+""
        holder.tv_nickname.text=guardBean.nickname
        holder.iv_avatar.setOnClickListener {
            // Only the bind-time position is passed; the bean itself is not.
            itemClickListener?.onClickAvatar( position)
        }
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.item_guard_list, parent, false);
        return ViewHolder(view)
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tv_nickname: TextView = view.findViewById(R.id.tv_nickname)
        val iv_avatar: ImageView = view.findViewById(R.id.iv_avatar)
        val tv_diamond: TextView = view.findViewById(R.id.tv_diamond)
        val iv_serial: ImageView = view.findViewById(R.id.iv_serial)
        val tv_serial: TextView = view.findViewById(R.id.tv_serial)

    }

    companion object {
        private val logger = Logger.getLogger(ListGuardAdapter::class.java)
    }

    interface OnItemClickListener {
        fun onClickAvatar(position: Int)
    }

}
