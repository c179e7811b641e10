/*
 * Drives a banner carousel of client profile cards: each card shows nickname, age, optional height
 * and avatar, a call-to-action label chosen by sex, and a free-video tag that is switched for the
 * whole adapter at once. The item count and the binding both read the clients list passed to the
 * constructor, while updateData rewrites the library's mDatas list. Taps on the accept area and on
 * the card go to the assigned OnItemClickListener, along with the bound position and client.
 */
package com.milavia.huanlian.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.beltavik.interfaces.beans.laixin.ClientBean
import com.youth.banner.adapter.BannerAdapter
import com.beltavik.base.utils.ImageLoader2
import io.rong.callkit.R

class RandomMatchBannerAdapter(val context: Context, val clients: MutableList<ClientBean>) :
    BannerAdapter<ClientBean, RandomMatchBannerAdapter.ViewHolder>(clients) {


    var itemClickListener: OnItemClickListener? = null
    /**
     * Nullable, but every bind dereferences it with !!, so assigning null makes binding throw.
     * setVideoCardStatus is the setter that also redraws the cards.
     */
    var isVideoCardStatus:Boolean? = false

    /**
     * Replaces the contents of mDatas in place and then redraws every card.
     */
    fun updateData(data: ArrayList<ClientBean>) {
        mDatas.clear()
        mDatas.addAll(data)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return clients.size
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val rootView = LayoutInflater.from(context).inflate(R.layout.item_match_avatar, parent, false)
        rootView.layoutParams=ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT)
        return ViewHolder(rootView)
    }

    override fun onBindView(
        holder: ViewHolder,
        data: ClientBean,
        position: Int,
        size: Int
    ) {
        // Reads from clients by position rather than using the data argument.
        val item = clients[position]
        holder.tv_username.text = item.nickname
        holder.tv_age.text = item.age.toString()+"岁"
        // A null, empty or whitespace height hides the separator with INVISIBLE, so it keeps its
        // space, and leaves tv_height as it was.
        if(!item.height.isNullOrBlank()) {
            holder.v_line.visibility = View.VISIBLE
            holder.tv_height.text = item.height
        }else{
            holder.v_line.visibility = View.INVISIBLE
        }
        // avatar must be non-null here, because the !! throws otherwise.
        ImageLoader2.getInstance().loadImage(context, item.avatar!!, holder.iv_avatar)

        // Only sex 1 gets the call-now label; any other value gets the accept-invitation label.
        if(item.sex==1){
            holder.tv_accept.text = "立即呼叫"
        }else{
            holder.tv_accept.text = "接受邀请"
        }
        if(isVideoCardStatus!!){
            holder.tvFreeVideo.visibility = View.VISIBLE
        }else{
            holder.tvFreeVideo.visibility = View.GONE
        }

        // Both listeners are replaced on each bind, so a recycled view reports the position and
        // client it was last bound to.
        holder.ll_accept.setOnClickListener {
            itemClickListener?.onContactClick(position,item)
        }

        holder.rl_card.setOnClickListener {
            itemClickListener?.onItemClick(position,item)
        }
    }

    inner class ViewHolder(view:View) : RecyclerView.ViewHolder(view) {
        val iv_avatar:ImageView = view.findViewById(R.id.iv_avatar)
        val rl_card:View = view.findViewById(R.id.rl_card)
        val ll_accept:LinearLayout = view.findViewById(R.id.ll_accept)
        val tv_username:TextView = view.findViewById(R.id.tv_username)
        val tv_accept:TextView = view.findViewById(R.id.tv_accept)
        val tv_cost:TextView = view.findViewById(R.id.tv_cost)
        val tvFreeVideo:TextView = view.findViewById(R.id.tv_free_video)
        val tv_age:TextView = view.findViewById(R.id.tv_age)
        val tv_height:TextView = view.findViewById(R.id.tv_height)
        val v_line:View = view.findViewById(R.id.v_line)
    }

    /**
     * Stores the flag and rebinds all cards, so tvFreeVideo shows or hides at once.
     */
    fun setVideoCardStatus(status:Boolean){
        isVideoCardStatus = status
        notifyDataSetChanged()
    }

    /**
     * onContactClick comes from the accept area, and onItemClick comes from the card itself.
     */
    public interface OnItemClickListener{
        fun onContactClick(position: Int, client: ClientBean)
        fun onItemClick(position: Int,client: ClientBean)
    }

}
