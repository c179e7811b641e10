/*
 * Lists FreezeBean records as item_freeze_list rows. Each row shows the reason, the remark, a type
 * text, the start time, an end text and a status. The sex value is fixed when the adapter is
 * constructed and is passed to getTypeStr for every row. addData swaps in a new set of records and
 * redraws every row. Taps on a row's rl_view go to an optional listener, along with the position
 * and bean from binding.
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

class PunishAdapter(private val context: Context, private val sex:Int,private val freezeList: MutableList<FreezeBean>) : RecyclerView.Adapter<PunishAdapter.ViewHolder>() {


    /**
     * Created on the first bind and then shared by every row. It formats the start time as
     * year-month-day with a 24-hour hour:minute, using the device's default locale.
     */
    private val sdf by lazy {
        SimpleDateFormat("yyyy-MM-dd HH:mm")
    }
    /**
     * Replaces the whole contents instead of appending. freezeList is the list given to the
     * constructor, so the caller's list is cleared too. Passing that same list empties it before
     * addAll runs, which leaves no rows.
     */
    fun addData(freezeBeans: List<FreezeBean>) {
        freezeList.clear()
        freezeList.addAll(freezeBeans)
        notifyDataSetChanged()
    }

    /**
     * While it is null, tapping a row does nothing.
     */
    var itemClickListener: OnItemClickListener? = null


    interface OnItemClickListener {
        fun onItemClick(position: Int, bean: FreezeBean)
    }


    override fun getItemCount(): Int {
        return freezeList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The holder is marked as not recyclable while this flag stays false, so the RecyclerView
        // will not reuse it for other positions.
        holder.setIsRecyclable(false)
        val bean = freezeList[position]
        holder.tv_reason.setText(bean.reason.toString()+"")
        holder.tv_punish_remark.setText(bean.punish_remark.toString()+"")
        // The type text depends on the constructor's sex value as well as on the bean.
        holder.tv_diamond.setText(bean.getTypeStr(sex))
        // A fixed start-time label comes before createdAt, which is formatted with the shared sdf.
        holder.tv_charge_time.setText("开始时间："+sdf.format(bean.createdAt))
        holder.tv_end_time.setText(bean.getEndTimeStr())
        // The whole rl_view area is the tap target. The position and bean passed to the listener
        // are the ones captured when the row was bound.
        holder.rl_view.setOnClickListener {
            itemClickListener?.onItemClick(position,bean)
        }
        holder.tv_status.setText(bean.getStatusStr())
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflate: View = LayoutInflater.from(context).inflate(R.layout.item_freeze_list, parent, false)
        return ViewHolder(inflate)
    }


    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val rl_view :View = itemView.findViewById(R.id.rl_view)
        val tv_reason: TextView = itemView.findViewById(R.id.tv_reason)
        val tv_punish_remark: TextView = itemView.findViewById(R.id.tv_punish_remark)
        val tv_charge_time: TextView = itemView.findViewById(R.id.tv_charge_time)
        val tv_end_time: TextView = itemView.findViewById(R.id.tv_end_time)
        val tv_diamond: TextView = itemView.findViewById(R.id.tv_diamond)
        val tv_status :TextView = itemView.findViewById(R.id.tv_status)



    }

    companion object {
        private val logger = Logger.getLogger(PunishAdapter::class.java)
    }
}
