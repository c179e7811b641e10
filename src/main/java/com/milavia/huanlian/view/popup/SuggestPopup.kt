package com.milavia.huanlian.view.popup

import android.content.Context
import com.lxj.xpopup.core.CenterPopupView
import io.rong.callkit.R

/** The suggestion dialog (SuggestFragment's layout) as a popup, sized like that dialog. */
class SuggestPopup(context: Context) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.popup_suggest

    override fun getMaxWidth(): Int = resources.getDimensionPixelSize(R.dimen.md_w)

    override fun getMaxHeight(): Int = resources.getDimensionPixelSize(R.dimen.md_h)
}
