/*
 * Feeds an endlessly scrolling list of punishment records. The reported count is huge whenever
 * mList has entries, and each position wraps onto mList by modulo. Each row shows a phone number
 * or nickname plus a punishment label.
 */
package com.milavia.huanlian.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.beltavik.interfaces.beans.laixin.RiskControlRecordItemBean
import io.rong.callkit.R

class RiskControlTextAdapter: RecyclerView.Adapter<RiskControlTextAdapter.RiskControlViewHolder>() {
    /**
     * Assigning a new list triggers no refresh by itself.
     */
    var mList: List<RiskControlRecordItemBean> = ArrayList()
    override fun onBindViewHolder(holder: RiskControlViewHolder, position: Int) {
        val data : RiskControlRecordItemBean? = try {
            // With 3 records, position 7 maps to index 1. An empty list makes the modulo throw,
            // and the catch turns that into null.
            mList[position % mList.size]
        } catch (e: Exception) {
            if(mList.isNotEmpty()) mList[0] else null
        }
        // An empty phone falls back to the nickname, then to an empty string.
        holder.tvText.text = data?.phone.takeIf { !it.isNullOrEmpty() } ?: data?.nickname ?: ""
        // A missing or empty punish shows the default punished label.
        holder.tvText3.text = data?.punish.takeIf { !it.isNullOrEmpty() } ?: "已处罚"
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RiskControlViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_risk_control_text,parent,false)
        return RiskControlViewHolder(view)
    }

    override fun getItemCount(): Int {
        // Effectively endless; positions wrap around mList in onBindViewHolder
        return if (mList.isEmpty()) 0 else Integer.MAX_VALUE
    }


    inner class RiskControlViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val tvText = itemView.findViewById<TextView>(R.id.tv_text)
        val tvText3 = itemView.findViewById<TextView>(R.id.tv_text3)
    }

}
