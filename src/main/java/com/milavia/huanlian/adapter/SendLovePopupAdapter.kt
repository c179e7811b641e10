/*
 * Lists love-count options as text rows and reports the tapped option, parsed as an Int, to the
 * assigned listener.
 */
package com.milavia.huanlian.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.rong.callkit.R

class SendLovePopupAdapter(private val context:Context, private val counts: MutableList<String> ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var itemClickListener: OnItemClickListener? = null

    public interface OnItemClickListener{
        fun onItemClick(count:Int)
    }

    override fun getItemCount(): Int {
        return counts.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_send_love_popup, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each count string is shown as it is and is parsed only when tapped.
        val item = counts[position]
        (holder as ViewHolder).tvCount.text = item

        // The listener is replaced on every bind, so a recycled row reports its current count.
        // With no listener assigned, taps do nothing.
        holder.itemView.setOnClickListener {
            // Throws if the string isn't a plain integer; counts must hold only numeric text.
            itemClickListener?.onItemClick(item.toInt())
        }
    }

    inner class ViewHolder(view:View):RecyclerView.ViewHolder(view){
        val tvCount: TextView = view.findViewById(R.id.tv_count)
    }

}
