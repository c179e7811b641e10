/*
 * Shows FreezeBean records in a RecyclerView, one item_freeze_list row per record. addData
 * replaces the whole backing list and redraws every row. onBindViewHolder fills each row's texts
 * from its bean and sends a row tap to itemClickListener with that position and bean. The sex
 * value, fixed at construction, picks one of two label prefixes for the duration text.
 */
package com.milavia.huanlian.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.beltavik.interfaces.beans.laixin.FreezeBean

import io.rong.callkit.R

import java.text.SimpleDateFormat

import org.apache.log4j.Logger

class ListFreezeAdapter(
    private val context: Context,
    private val sex: Int,
    private val freezeList: MutableList<FreezeBean>
) : RecyclerView.Adapter<ListFreezeAdapter.ViewHolder>() {
    /**
     * When this is null, row taps are ignored.
     */
    var itemClickListener: OnItemClickListener? = null

    /**
     * Replaces the contents instead of appending, so an empty list clears every row. The caller's
     * elements are copied into freezeList, which is the same list object passed to the
     * constructor.
     */
    fun addData(freezeBeans: List<FreezeBean>) {
        freezeList.clear()
        freezeList.addAll(freezeBeans)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return freezeList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.setIsRecyclable(false)
        val bean = freezeList[position]
        holder.tv_reason.text = bean.reason.toString() + ""
        holder.tv_punish_remark.text = bean.punish_remark.toString() + ""
        // Only a sex of exactly 2 takes the first prefix. Every other value, including 0 or 1,
        // takes the second.
        if (sex == 2) {
            holder.tv_diamond.text = "冻结水晶" + bean.duration
        } else {
            holder.tv_diamond.text = "冻结金币" + bean.duration
        }
        // createdAt is formatted to minute precision with a 24-hour hour field, so no seconds
        // appear.
        holder.tv_charge_time.text = "开始时间：" + sdf.format(bean.createdAt)
        holder.tv_end_time.text = bean.getEndTimeStr()
        holder.rl_view.setOnClickListener {
            // The position is captured when the row is bound, not read again at tap time.
            itemClickListener?.onItemClick(position, bean)
        }
        holder.tv_status.text = bean.getStatusStr()
    }

    /**
     * Built on the first bind and then reused by every later row, so the pattern is parsed only
     * once.
     */
    private val sdf: SimpleDateFormat by lazy { SimpleDateFormat("yyyy-MM-dd HH:mm") }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.item_freeze_list, parent, false);
        return ViewHolder(view)
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val rl_view: View = view.findViewById(R.id.rl_view)
        val tv_reason: TextView = view.findViewById(R.id.tv_reason)
        val tv_punish_remark: TextView = view.findViewById(R.id.tv_punish_remark)
        val tv_charge_time: TextView = view.findViewById(R.id.tv_charge_time)
        val tv_end_time: TextView = view.findViewById(R.id.tv_end_time)
        val tv_diamond: TextView = view.findViewById(R.id.tv_diamond)
        val tv_status: TextView = view.findViewById(R.id.tv_status)

    }

    companion object {
        private val logger = Logger.getLogger(ListFreezeAdapter::class.java)
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int, expend: FreezeBean)
    }

}
