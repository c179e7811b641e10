package com.milavia.huanlian.view.popup

import android.content.Context
import com.lxj.xpopup.core.CenterPopupView

/** Only named by GiftPopup (a field that is never set); GiftPlayPopup plays sent gifts. */
class GiftAnimationPopup(context: Context) : CenterPopupView(context)
