/*
 * A centered exit popup asks the presenter for conversations as soon as it is created, then fills
 * or hides a client card depending on which response method the presenter calls back. Both buttons
 * report to the caller's BooleanCallback and dismiss: exit passes false and go passes true. Go
 * then either opens a conversation through the presenter or posts 0 on the "key_switch_bottom_tab"
 * event channel. The presenter is registered in onCreate and released in onDestroy.
 */
package com.milavia.huanlian.view.popup

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.blankj.utilcode.util.ToastUtils
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.util.XPopupUtils
import com.beltavik.base.mvp.ComponentUtils
import com.beltavik.base.widget.transform.GlideCircleTransform
import com.beltavik.interfaces.beans.laixin.ClientBean
import com.beltavik.interfaces.presenter.IExitPresenter
import com.beltavik.interfaces.router.IRouterService
import com.beltavik.interfaces.service.ILoginService
import com.beltavik.interfaces.view.IExitPopup

import com.beltavik.interfaces.callback.BooleanCallback

import io.rong.callkit.R

import com.beltavik.base.utils.EventBus

import com.beltavik.base.utils.ImageLoader2

import javax.inject.Inject

class ExitPopup(context: Context, val callback: BooleanCallback<Boolean>) : CenterPopupView(context), IExitPopup {

    @Inject
    lateinit var routerService: IRouterService

    @Inject
    lateinit var loginService: ILoginService

    @Inject
    lateinit var exitPresenter: IExitPresenter

    private lateinit var rl_information: RelativeLayout
    private lateinit var iv_avatar: ImageView
    private lateinit var tv_nickname: TextView
    private lateinit var tv_nearby: TextView
    private lateinit var tv_age: TextView
    private lateinit var tv_city: TextView
    private lateinit var tv_text: TextView
    private lateinit var tv_tishi: TextView
    private lateinit var tv_exit: TextView
    private lateinit var tv_go: TextView

    // 1 once a client has been shown, so "go" opens the conversation
    private var type = 0

    override fun getImplLayoutId() = R.layout.popup_exit_app

    /**
     * Injection has to come first because exitPresenter is lateinit and onCreate(this) uses it at
     * once. initView runs last, so the views are bound before getConversations and ready for
     * either response method.
     */
    override fun onCreate() {
        super.onCreate()
        ComponentUtils.inject(this, context)
        exitPresenter.onCreate(this)
        initView()
    }

    override fun getMaxWidth(): Int {
        // The width is capped at 80% of the app width, e.g. 1080 gives 864.
        return (XPopupUtils.getAppWidth(context) * 0.8f).toInt()
    }

    private fun initView() {
        rl_information = findViewById(R.id.rl_information)
        iv_avatar = findViewById(R.id.iv_avatar)
        tv_nickname = findViewById(R.id.tv_nickname)
        tv_nearby = findViewById(R.id.tv_nearby)
        tv_age = findViewById(R.id.tv_age)
        tv_city = findViewById(R.id.tv_city)
        tv_text = findViewById(R.id.tv_text)
        tv_tishi = findViewById(R.id.tv_tishi)
        tv_exit = findViewById(R.id.tv_exit)
        tv_go = findViewById(R.id.tv_go)

        tv_exit.setOnClickListener {
            callback.onCallback(false)
            dismiss()
        }
        // The callback fires before dismiss. Type picks the route: after a non-null client
        // response it is 1 and the presenter opens the conversation; otherwise it is still 0 and
        // the bottom-tab event posts 0.
        tv_go.setOnClickListener {
            callback.onCallback(true)
            dismiss()
            if (type == 1) {
                exitPresenter.startConversation(context)
            } else {
                EventBus.get<Int>("key_switch_bottom_tab").post(0)
            }
        }

        exitPresenter.getConversations()
    }

    /**
     * A null bean returns early and changes nothing, so type keeps its value. A status of 1 picks
     * the online wording and any other status picks the new-message wording. When sex is 1, the
     * city appears if it is non-empty; for any other sex value, the nearby tag appears if isNearby
     * is true.
     */
    override fun onClientResponse(status: Int, bean: ClientBean?) {
        if (bean == null) return

        rl_information.visibility = View.VISIBLE
        tv_tishi.visibility = View.GONE
        tv_age.visibility = View.VISIBLE

        type = 1
        tv_go.text = "去看看"
        tv_nickname.text = bean.nickname
        tv_age.text = bean.age.toString() + "岁"
        if (bean.sex == 1) {
            if (status == 1) {
                tv_text.text = "小哥哥正在线等你，不去聊聊吗？"
            } else {
                tv_text.text = "小哥哥发来新消息，不去看看吗？"
            }
            if (!bean.current_city.isNullOrEmpty()) {
                tv_city.visibility = View.VISIBLE
                tv_city.text = "${bean.current_city}"
            }
        } else {
            if (status == 1) {
                tv_text.text = "小姐姐正在线等你，不去聊聊吗？"
            } else {
                tv_text.text = "小姐姐发来新消息，不去看看吗？"
            }
            if (bean.isNearby) {
                tv_nearby.visibility = View.VISIBLE
            }
        }
        ImageLoader2.getInstance().loadImage(context, bean.avatar!!, GlideCircleTransform(), iv_avatar)
    }

    /**
     * This hides the card and shows the hint. Type is not touched here, so go switches the tab
     * unless an earlier client response set it to 1.
     */
    override fun onNoClientResponse() {
        rl_information.visibility = View.GONE
        tv_tishi.visibility = View.VISIBLE

        tv_go.text = "我再看看"
    }

    /**
     * This releases the presenter, pairing with the onCreate(this) registration.
     */
    override fun onDestroy() {
        super.onDestroy()
        exitPresenter.onDestroy(this)
    }

    override fun toast(message: String) {
        ToastUtils.make().show(message)
    }
}
