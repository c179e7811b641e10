/*
 * Builds a centred award popup from plain values given to its constructor and fills the layout in
 * onCreate. The confirm button closes it.
 */
package com.milavia.huanlian.view.popup

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.util.XPopupUtils
import io.rong.callkit.R

/**
 * An award given to the user: title, the user's nickname, the award and its count, a note. Type
 * 1 is a card (message card); others are gifts.
 */
class AwardPopup(
    context: Context,
    private val title: String,
    private val nickname: String,
    private val awardName: String,
    private val count: String,
    private val tips: String,
    private val type: Int
) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.popup_award

    /**
     * Caps the width at 80% of the app width; on a 1080 px wide screen that is 864 px.
     */
    override fun getMaxWidth(): Int = (XPopupUtils.getAppWidth(context) * 0.8f).toInt()

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tv_award_title).text = title
        // The nickname and award lines go through format strings, so their wording and where each
        // value sits come from resources.
        findViewById<TextView>(R.id.tv_award_nickname).text = context.getString(R.string.home_award_nickname, nickname)
        // Any type other than TYPE_CARD, including 0 or a negative value, shows the gift icon.
        findViewById<ImageView>(R.id.iv_award_icon).setImageResource(if (type == TYPE_CARD) R.drawable.ic_award_card else R.drawable.ic_award_gift)
        findViewById<TextView>(R.id.tv_award_content).text = context.getString(R.string.home_award_content, awardName, count)
        findViewById<TextView>(R.id.tv_award_tips).text = tips
        findViewById<TextView>(R.id.tv_award_confirm).setOnClickListener { dismiss() }
    }

    companion object {
        const val TYPE_CARD = 1
    }
}
