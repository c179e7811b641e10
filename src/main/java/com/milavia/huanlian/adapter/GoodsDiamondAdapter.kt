/*
 * Shows a list of diamond or coin packages as selectable rows and prices each row from its
 * DiamondGoodsBean. Only one row can be selected at a time: selectIndex is the single shared
 * state, a tap updates it, and then both the old and the new row are rebound. Each bind first
 * clears the row's text fields, then takes one of three layouts: new-user or discounted, bonus
 * video or message cards, or plain price. Rows flagged as the "more" item also show an extra view
 * whose tap goes to the optional OnClickHandler, and isDialog picks the unselected background.
 */
package com.milavia.huanlian.adapter

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.beltavik.interfaces.beans.laixin.DiamondGoodsBean
import com.beltavik.interfaces.beans.laixin.isMoreItem
import io.rong.callkit.R
import java.text.NumberFormat

class GoodsDiamondAdapter(
    private val context: Context,
    private val goods: List<DiamondGoodsBean>,
    private val isDialog: Boolean = false,
    private val handler: OnClickHandler? = null,
    private val male: Boolean = true
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Position of the selected row, where -1 means none is selected. A row counts as selected only
     * when its position equals this value, so a value outside the list highlights nothing.
     */
    var selectIndex = -1

    interface OnClickHandler {
        fun onMoreItemClick()
    }

    override fun getItemCount(): Int {
        return goods.size

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val goodsBean = goods[position]
        val viewHolder = holder as ViewHolder
        // The click records the position captured at bind time. It then notifies the old row and
        // the new row so each is rebound with the right background and check icon. The lastIndex
        // guard skips the notify when nothing was selected before.
        holder.contentView.setOnClickListener {
            val lastIndex = selectIndex
            selectIndex = position
            if (lastIndex >= 0) {
                notifyItemChanged(lastIndex)
            }
            notifyItemChanged(position)
        }

        //更多item
        if (goodsBean.isMoreItem){
            viewHolder.ll_more.visibility = View.VISIBLE
        }else{
            viewHolder.ll_more.visibility = View.GONE
        }

        // This listener is set on every row, but the view is visible only for more items. With no
        // handler, a tap does nothing.
        viewHolder.ll_more.setOnClickListener {
            handler?.onMoreItemClick()
        }

        // Selection is worked out from selectIndex on every bind rather than kept in the view,
        // because recycled holders still carry the state of a previous row.
        if (selectIndex == position) {
            holder.contentView.background =
                ContextCompat.getDrawable(context, R.drawable.bg_charge_item_p)
            viewHolder.iv_choose.visibility = View.VISIBLE
        } else {
            holder.contentView.background = ContextCompat.getDrawable(
                context,
                if (isDialog) R.drawable.bg_charge_item_d else R.drawable.bg_charge_item_u
            )
            viewHolder.iv_choose.visibility = View.GONE
        }

        val df = NumberFormat.getInstance()

        // These fields are cleared because the branches below set only some of them, and a
        // recycled holder would otherwise show text from another product.
        viewHolder.tv_type.text = ""
        viewHolder.tv_type_num.text = ""
        viewHolder.tv_discount.text = ""
        viewHolder.tv_firstCharge.text = ""

        viewHolder.tv_amount.text = "${goodsBean.amount}"
        // cost is divided by 100 before it is shown, so 1990 displays as "￥19.9" through the
        // default-locale NumberFormat. A zero or negative cost shows no price.
        if (goodsBean.cost / 100f <= 0 ){
            viewHolder.tv_cost.text = ""
        }else{
            viewHolder.tv_cost.text = "￥${df.format(goodsBean.cost/100f)}"
        }
        viewHolder.tv_cost.setTextColor(ContextCompat.getColor(context, R.color.gray))
        viewHolder.iv_img.setImageResource(R.mipmap.icon_attendance_double_big)


        // 首充 非首充
        if (goodsBean.isNew || goodsBean.cost_discount_rate > 0) {
            viewHolder.rl_first_charge.visibility = View.VISIBLE
            viewHolder.tv_firstCharge.visibility = View.VISIBLE
            if (goodsBean.isNew) {
                // For example, amount 600 and amount_discount_rate 10 give 600 * 10 / 100f = 60.0,
                // so the label reads "送60.0金币".
                viewHolder.tv_firstCharge.text = "送" +  goodsBean.amount * goodsBean.amount_discount_rate / 100f + "金币"
                viewHolder.tv_firstCharge.visibility = View.VISIBLE
            } else {
                viewHolder.tv_firstCharge.text = ""
                viewHolder.tv_firstCharge.visibility = View.INVISIBLE
                //送视频卡 送消息卡
                if (goodsBean.is_bonus_rewards) {
                    viewHolder.tv_type.visibility = View.VISIBLE
                    viewHolder.rl_first_charge.visibility = View.VISIBLE
                    viewHolder.tv_firstCharge.visibility = View.VISIBLE
                    if (goodsBean.videoCardIds.isNotEmpty()) {
                        viewHolder.tv_type.text = "免费视频"
                        viewHolder.tv_firstCharge.text = "送" + goodsBean.videoCardIds.size + "张视频卡"
                    }else if (goodsBean.msgCardIds.isNotEmpty()){
                        viewHolder.tv_type.text = "免费消息"
                        viewHolder.tv_firstCharge.text = "送" +  goodsBean.msgCardIds.size + "张消息卡"
                    }
                }else{
                    viewHolder.tv_firstCharge.visibility = View.INVISIBLE
                    viewHolder.tv_type.visibility = View.GONE
                }

            }
            // For example, cost 1000 with cost_discount_rate 80 gives the tag "8折", a
            // struck-through "￥10" and a red price of 1000 / 100 * 80 / 100 = "￥8".
            if (goodsBean.cost_discount_rate > 0) {
                viewHolder.tv_type_num.text = "${df.format(goodsBean.cost_discount_rate / 10)}折"
                viewHolder.tv_discount.text = "￥${df.format(goodsBean.cost / 100f)}"
                if (goodsBean.cost / 100f <= 0 ){
                    viewHolder.tv_cost.text = ""
                }else{
                    viewHolder.tv_cost.text =
                        "￥${df.format(goodsBean.cost / 100f * goodsBean.cost_discount_rate / 100f)}"
                }

                // The strike-through flag is ORed into the existing paint flags so the other text
                // flags are kept.
                viewHolder.tv_discount.paint.flags = viewHolder.tv_discount.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
                viewHolder.tv_cost.setTextColor(ContextCompat.getColor(context, R.color.red))
                viewHolder.iv_type.setImageResource(R.mipmap.ic_discount_bgs_bg)
                viewHolder.tv_type.visibility = View.GONE
            } else {
                // This is a new-user product without a discount, so it gets the first-charge badge
                // and background instead.
                viewHolder.tv_type.text = "首充特惠"
                viewHolder.tv_type.visibility = View.VISIBLE
                viewHolder.iv_type.setImageResource(R.mipmap.ic_charge_red_bgs)
            }
        } else {
            // The product is neither new-user nor discounted. The badge area is hidden unless
            // bonus cards bring it back below.
            viewHolder.rl_first_charge.visibility = View.GONE
            viewHolder.tv_firstCharge.visibility = View.INVISIBLE

            //送视频卡 送消息卡
            if (goodsBean.is_bonus_rewards) {
                viewHolder.tv_type.visibility = View.VISIBLE
                viewHolder.rl_first_charge.visibility = View.VISIBLE
                viewHolder.tv_firstCharge.visibility = View.VISIBLE
                if (goodsBean.videoCardIds.isNotEmpty()) {
                    viewHolder.tv_type.text = "免费视频"
                    viewHolder.tv_firstCharge.text = "送" + goodsBean.videoCardIds.size + "张视频卡"
                }else if (goodsBean.msgCardIds.isNotEmpty()){
                    viewHolder.tv_type.text = "免费消息"
                    viewHolder.tv_firstCharge.text = "送" +  goodsBean.msgCardIds.size + "张消息卡"
                }
            }else{
                viewHolder.tv_firstCharge.visibility = View.INVISIBLE
                viewHolder.tv_type.visibility = View.GONE
            }

        }

    }



    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // A single row layout serves every position, and viewType is not used.
        val view = LayoutInflater.from(context).inflate(R.layout.item_goods_diamond_list, parent, false)
        return ViewHolder(view)
    }

    /**
     * Looks up each child view once per holder so that binding does not search the view tree
     * again.
     */
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val contentView: View = view.findViewById(R.id.cl_goods_item_root)
        val tv_amount: TextView = view.findViewById(R.id.tv_amount)
        val iv_img: ImageView = view.findViewById(R.id.iv_diamond_gold)
        val tv_cost: TextView = view.findViewById(R.id.tv_cost)
        val tv_firstCharge: TextView = view.findViewById(R.id.tv_first_charge)
        val iv_type: ImageView = view.findViewById(R.id.iv_type)
        val tv_type: TextView = view.findViewById(R.id.tv_type)
        val iv_choose: ImageView = view.findViewById(R.id.iv_choose)
        val rl_first_charge: RelativeLayout = view.findViewById(R.id.rl_first_charge)
        val tv_discount: TextView = view.findViewById(R.id.tv_discount)
        val tv_type_num: TextView = view.findViewById(R.id.tv_type_num)
        val ll_more: View = view.findViewById(R.id.ll_more)
    }


}
