/*
 * Lists greeting choices, each with optional text and an optional voice clip whose bar width grows
 * with its length. Taps on a row or on its play icon go to itemClickListener with an id of 0 or 1,
 * and the caller keeps curPosition (checked row) and playPosition (playing row) up to date. To
 * update playback cheaply, the caller sets voiceDuration and notifies a row with the payload
 * "duration" or "endDuration", which changes only the duration text and the play icon. The first
 * default greeting to be bound is checked and its id is stored under "greeting_default".
 */
package com.milavia.huanlian.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SPStaticUtils
import com.daimajia.androidanimations.library.YoYo
import com.beltavik.interfaces.beans.laixin.GreetingBean
import com.blankj.utilcode.util.SizeUtils
import io.rong.callkit.R

class GreetPopupAdapter(private val context: Context,private val greetingList: List <GreetingBean>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var curPb: Int = 0

    /**
     * This value is read only by the "duration" payload branch, so it has to be set before that
     * notify is sent.
     */
    var voiceDuration: Int = 0 //正在播放语音的时长

    var rope: YoYo.YoYoString? = null

    var isFirst = true

    /**
     * A value of -1 means no row is checked. While it stays -1, a bound default greeting is
     * checked again on every bind.
     */
    var curPosition = -1      //当前选中
    var playPosition = -1  //播放的位置

    var maxPb = 30 //进度最大

    var itemClickListener: OnItemClickListener? = null

    override fun getItemCount(): Int {
        return greetingList.size
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // With no payload, the call goes to the full two-argument bind. Payloads are matched by
        // toString(), and any other value is ignored.
        if (payloads.isNullOrEmpty()){
            super.onBindViewHolder(holder, position, payloads)
        }else {
            val viewHolder = holder as ViewHolder
            payloads.forEach {
                when (it.toString()){
                    "duration" ->{
                        viewHolder.tv_duration.text = "${voiceDuration}s"
                        viewHolder.iv_play.setImageResource(R.mipmap.icon_suspend_voice)
                    }
                    "endDuration" ->{
                        viewHolder.iv_play.setImageResource(R.mipmap.icon_play_voice)
                    }
                }
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val greetingBean = greetingList[position]
        val viewHolder = holder as ViewHolder

        // 0 reports a tap on the row and 1 reports a tap on the play icon. Both pass the position
        // captured at bind time.
        viewHolder.ll_view.setOnClickListener {
            itemClickListener?.onItemClick(0,position,greetingBean)

        }

        viewHolder.iv_play.setOnClickListener {
            itemClickListener?.onItemClick(1,position,greetingBean)
        }

        if (greetingBean.txt.isNullOrEmpty()) {
            viewHolder.tv_txt.visibility = View.GONE
        } else {
            viewHolder.tv_txt.visibility = View.VISIBLE
        }

        if (greetingBean.voice.isNullOrEmpty()) {
            viewHolder.rl_progress.visibility = View.GONE
        } else {
            viewHolder.rl_progress.visibility = View.VISIBLE
            // The bar width follows the duration: 5 s or less uses 80, 25 s or more uses 240, and
            // anything between uses 80 + (duration - 5) * 8, e.g. 15 s gives 160.
            if (greetingBean.duration <=5){
                // The layout params are changed and then assigned back, because setting them again
                // is what makes the view lay out at its new width.
                val layoutParams = viewHolder.rl_progress.layoutParams
                layoutParams.width = SizeUtils.dp2px(80f)
                viewHolder.rl_progress.layoutParams = layoutParams
            }else if (greetingBean.duration >=25){
                val layoutParams = viewHolder.rl_progress.layoutParams
                layoutParams.width = SizeUtils.dp2px(240f)
                viewHolder.rl_progress.layoutParams = layoutParams
            }else{
                val layoutParams = viewHolder.rl_progress.layoutParams
                layoutParams.width = SizeUtils.dp2px((80+(greetingBean.duration-5)*8).toFloat())
                viewHolder.rl_progress.layoutParams = layoutParams
            }
            viewHolder.tv_duration.text = "${greetingBean.duration}s"
        }

        viewHolder.tv_txt.text = greetingBean.txt

        // The check state comes from curPosition on every bind so that recycled rows do not keep
        // an old check.
        viewHolder.cb.isChecked = position==curPosition
        // The play icon is reset on every row but the playing one.
        if (position!=playPosition) viewHolder.iv_play.setImageResource(R.mipmap.icon_play_voice)

        //设置默认选中的
        if (greetingBean.is_default && (isFirst || curPosition==-1)){
            isFirst = false
            viewHolder.cb.isChecked =true
            SPStaticUtils.put("greeting_default",greetingBean.id)  //默认打招呼
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_greet_popup_list, parent, false)
        return ViewHolder(view)
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val ll_view: LinearLayout = view.findViewById(R.id.ll_view)
        val cb: CheckBox = view.findViewById(R.id.cb)
        val tv_txt: TextView = view.findViewById(R.id.tv_txt)
        val iv_play: ImageView = view.findViewById(R.id.iv_play)
        val rl_progress: RelativeLayout = view.findViewById(R.id.rl_progress)
        val tv_duration: TextView = view.findViewById(R.id.tv_duration)
    }

    /**
     * viewId tells the caller which view was tapped: 0 for the row and 1 for the play icon.
     */
    interface OnItemClickListener{
        fun onItemClick(viewId:Int,position: Int,greetingBean: GreetingBean)
    }
}
