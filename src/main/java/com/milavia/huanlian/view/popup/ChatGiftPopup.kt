/*
 * Lets the user pick a count for one gift before sending it. onCreate builds one selectable chip
 * per entry of counts. A chip click moves the selection and updates chosen. Send closes the popup
 * and passes chosen to callback; cancel closes without calling back.
 */
package com.milavia.huanlian.view.popup

import android.content.Context
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.SizeUtils
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.util.XPopupUtils
import com.beltavik.base.utils.ImageLoader2
import io.rong.callkit.R

/**
 * Offers one gift (image, name, price) with a choice of counts; send hands the chosen count, as
 * text, to callback. With no counts given, the count is 1.
 */
class ChatGiftPopup(
    context: Context,
    private val giftImage: String?,
    private val giftName: String?,
    private val price: Int,
    private val counts: List<String>,
    private val callback: (String?) -> Unit
) : CenterPopupView(context) {

    /**
     * Starts as the first count, so one chip is selected when the popup opens; with an empty list
     * no chips exist and send reports "1".
     */
    private var chosen = counts.firstOrNull() ?: "1"

    override fun getImplLayoutId(): Int = R.layout.popup_chat_gift

    override fun getMaxWidth(): Int = (XPopupUtils.getAppWidth(context) * 0.8f).toInt()

    override fun onCreate() {
        super.onCreate()
        ImageLoader2.getInstance().loadImage(context, giftImage.orEmpty(), findViewById<ImageView>(R.id.iv_gift))
        findViewById<TextView>(R.id.tv_gift_name).text = giftName
        // The price is shown as the number followed by 金币, e.g. 20 becomes "20金币".
        findViewById<TextView>(R.id.tv_gift_price).text = "${price}金币"
        val numbers = findViewById<LinearLayout>(R.id.ll_gift_numbers)
        for (count in counts) {
            val item = TextView(context)
            item.text = count
            item.gravity = Gravity.CENTER
            item.setBackgroundResource(R.drawable.bg_gift_count)
            item.setPadding(SizeUtils.dp2px(10f), SizeUtils.dp2px(4f), SizeUtils.dp2px(10f), SizeUtils.dp2px(4f))
            // Equal entries in counts would all match chosen and start selected together.
            item.isSelected = count == chosen
            item.setOnClickListener {
                chosen = count
                // Selection is redrawn by identity across every chip in the row, so only the
                // tapped chip ends up selected.
                for (i in 0 until numbers.childCount) {
                    numbers.getChildAt(i).isSelected = numbers.getChildAt(i) === item
                }
            }
            val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
            )
            params.marginEnd = SizeUtils.dp2px(8f)
            numbers.addView(item, params)
        }
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tv_send).setOnClickListener {
            dismiss()
            callback(chosen)
        }
    }
}
