package com.milavia.huanlian.view.popup

import android.content.Context
import android.widget.TextView
import com.beltavik.base.mvp.ComponentUtils
import com.beltavik.interfaces.router.IRouterService
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.util.XPopupUtils
import io.rong.callkit.R
import javax.inject.Inject

/**
 * Shown when the coins do not cover a call, message or gift: "go charge" opens the charge screen
 * (ui/charge/main), passing type, the caller's mark ("2" from the gift panel, "" otherwise).
 */
class PayPopup(val type: String, context: Context) : CenterPopupView(context) {

    @Inject
    lateinit var routerService: IRouterService

    override fun getImplLayoutId(): Int = R.layout.popup_pay

    override fun getMaxWidth(): Int = (XPopupUtils.getAppWidth(context) * 0.8f).toInt()

    override fun onCreate() {
        super.onCreate()
        ComponentUtils.inject(this, context)
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tv_to_charge).setOnClickListener {
            dismiss()
            routerService.routeToPath(context, "ui/charge/main", mapOf("type" to type))
        }
    }
}
