/*
 * Shows a fixed list of SimpleBean items in a RecyclerView, copying each item's title and value
 * into the two TextViews of an inflated item_basic_info row. The adapter only reads the list and
 * never changes it.
 */
package com.milavia.huanlian.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.beltavik.interfaces.beans.laixin.SimpleBean

import io.rong.callkit.R

/** The profile's basic information, one chip per row: label and value. */
class BasicInfoAdapter(private val context: Context, private val infoList: List<SimpleBean>) :
    RecyclerView.Adapter<BasicInfoAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_basic_info, parent, false))

    override fun getItemCount(): Int = infoList.size

    /**
     * Rows are bound straight from infoList by position, so a change to that list shows only after
     * the adapter is notified.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val info = infoList[position]
        holder.tv_info_title.text = info.title
        holder.tv_info_value.text = info.value
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tv_info_title: TextView = view.findViewById(R.id.tv_info_title)
        val tv_info_value: TextView = view.findViewById(R.id.tv_info_value)
    }
}
