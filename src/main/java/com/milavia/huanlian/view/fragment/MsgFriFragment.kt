package com.milavia.huanlian.view.fragment

import android.animation.ObjectAnimator
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.blankj.utilcode.util.NotificationUtils
import com.blankj.utilcode.util.SPStaticUtils
import com.flyco.tablayout.SlidingTabLayout
import com.milavia.huanlian.adapter.HomeBannerAdapter
import com.milavia.huanlian.view.popup.BaseTipsPopup
import com.milavia.huanlian.view.popup.GreetPopup
import com.milavia.huanlian.view.popup.NotGreetPopup
import com.milavia.huanlian.view.popup.SuggestPopup
import com.milavia.huanlian.view.popup.TipsPopup
import com.lxj.xpopup.XPopup
import com.beltavik.base.ext.showCustomMsg
import com.beltavik.base.mvp.fragment.BaseMainFragment
import com.beltavik.base.rest.BaseObserver
import com.beltavik.base.rest.WebApi
import com.beltavik.interfaces.beans.base.PortalMenuItem
import com.beltavik.interfaces.beans.base.ResponseBean
import com.beltavik.interfaces.beans.laixin.AddFriendResponse
import com.beltavik.interfaces.beans.laixin.AdvertisementBean
import com.beltavik.interfaces.beans.laixin.GiftRollResponse
import com.beltavik.interfaces.beans.laixin.PopupSwitchBean
import com.beltavik.interfaces.presenter.IMsgFriPresenter
import com.beltavik.interfaces.router.IRouterService
import com.beltavik.interfaces.service.ICheckService
import com.beltavik.interfaces.service.IImService
import com.beltavik.interfaces.service.ILoginService
import com.beltavik.interfaces.view.IMsgFriFragment
import com.youth.banner.Banner
import com.youth.banner.indicator.RectangleIndicator
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.rong.callkit.R
import io.rong.imkit.config.RongConfigCenter
import com.beltavik.base.utils.EventBus
import javax.inject.Inject
import com.beltavik.base.utils.ClickGuard
import com.milavia.huanlian.im.ConversationDataProcessor
import org.androidannotations.annotations.EFragment
import org.apache.log4j.Logger

/**
 * 消息页面
 */
@EFragment
open class MsgFriFragment : BaseMainFragment(), IMsgFriFragment, View.OnClickListener {

    @Inject
    lateinit var msgFriPresenter: IMsgFriPresenter

    @Inject
    lateinit var loginService: ILoginService

    @Inject
    lateinit var checkService: ICheckService

    @Inject
    lateinit var imService: IImService

    @Inject
    lateinit var routerService: IRouterService

    @Inject
    lateinit var webApi: WebApi

    private lateinit var mVpMsg: ViewPager

    private lateinit var mStl: SlidingTabLayout

    private lateinit var rl_msg_notify_p: View

    private lateinit var iv_msg_notify_close: ImageView

    private lateinit var linear_msgtop: LinearLayout
    private lateinit var linear_msgbottom: LinearLayout

    private lateinit var iv_empty_message: ImageView

    private lateinit var mIvGreetRandom: TextView
    private lateinit var tv_msg_notify_p_text: TextView

    private lateinit var iv_rocket: ImageView//加速缘分

    private lateinit var tv_content: TextView //礼物滚动点
    private lateinit var banner: Banner<AdvertisementBean, HomeBannerAdapter>
    private lateinit var tv_accelerating: TextView //加速缘分中

    private lateinit var rl_gift_notify: RelativeLayout //礼物滚动点
    private lateinit var ll_rocket: LinearLayout //加速缘分

    private lateinit var linear_send: LinearLayout

    private val mTitles = arrayOf("消息", "密友", "视频")

    private var isCallMissedRefresh = false
    private var isLookedMeRefresh = false

    private var rocket = -1

    var giftTime = 0
    private var isGiftLoad = false
    private val giftList by lazy { mutableListOf<GiftRollResponse>() }
    /**
     * The Handler binds to the looper of the thread that first reads it, which is the main thread
     * in onResume. On a thread without a looper, !! would throw.
     */
    private val giftHandler by lazy { Handler(Looper.myLooper()!!) }
    private val bannerList by lazy { mutableListOf<AdvertisementBean>() }

    companion object {
        private val logger = Logger.getLogger(MsgFriFragment::class.java)
    }

    /**
     * 清空所有消息
     */
    private fun emptyAllMessage() {
        // This clears the badges of tabs 0 and 1 and then tells listeners that unread counts are
        // zero.
        mStl.hideMsg(0)
        mStl.hideMsg(1)
        imService.closeAllMessage()
        EventBus.get<Boolean>("key_clear_interact_unread").post(true)
        EventBus.get<Int>("key_private_unread").post(0)
    }

    private fun scaleBig(view: View) {
        ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.3f)
            .setDuration(300).start()
        ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.3f)
            .setDuration(300).start()
    }

    private fun scaleSmall(view: View) {
        ObjectAnimator.ofFloat(view, "scaleX", 1.3f, 1f)
            .setDuration(300).start()
        ObjectAnimator.ofFloat(view, "scaleY", 1.3f, 1f)
            .setDuration(300).start()
    }

    override fun initView(view: View?) {
        view ?: return
        RongConfigCenter.conversationListConfig().setDataProcessor(ConversationDataProcessor())
        mStl = view.findViewById(R.id.stl)
        mVpMsg = view.findViewById(R.id.vp_msg)
        rl_msg_notify_p = view.findViewById(R.id.rl_msg_notify_p)
        mIvGreetRandom = view.findViewById(R.id.iv_greet_random)
        iv_rocket = view.findViewById(R.id.iv_rocket)
        tv_msg_notify_p_text = view.findViewById(R.id.tv_msg_notify_p_text)
        iv_msg_notify_close = view.findViewById(R.id.iv_msg_notify_close)
        linear_msgtop = view.findViewById(R.id.linear_msgtop)
        iv_empty_message = view.findViewById(R.id.iv_empty_message)
        linear_msgbottom = view.findViewById(R.id.linear_msgbottom)
        ll_rocket = view.findViewById(R.id.ll_rocket)
        banner = view.findViewById(R.id.banner)
        tv_accelerating = view.findViewById(R.id.tv_accelerating)
        rl_gift_notify = view.findViewById(R.id.rl_gift_notify)
        tv_content = view.findViewById(R.id.tv_content)
        linear_send = view.findViewById(R.id.linear_send)

        // For sex value 2, the greet button is shown and the clear-unread button is hidden.
        if (loginService.getSex() == 2) {
            mIvGreetRandom.visibility = View.VISIBLE
            iv_empty_message.visibility = View.GONE
        }
        if (loginService.getSex() == 2) {
            tv_msg_notify_p_text.setText("开启消息通知，及时回复你在意的他。")
        } else {
            tv_msg_notify_p_text.setText("开启消息通知，及时回复你在意的她。")
        }

        mIvGreetRandom.setOnClickListener(this)
        rl_msg_notify_p.setOnClickListener(this)
        iv_msg_notify_close.setOnClickListener(this)
        iv_empty_message.setOnClickListener(this)
        iv_rocket.setOnClickListener(this)
        ll_rocket.setOnClickListener(this)
        // A limit of 2 keeps all three pages alive while switching.
        mVpMsg.offscreenPageLimit = mTitles.size - 1
        mVpMsg.adapter = object : FragmentStatePagerAdapter(childFragmentManager) {
            override fun getCount(): Int {
                return mTitles.size
            }

            // Positions follow the order of mTitles, and every position from 2 up maps to the call
            // log page.
            override fun getItem(position: Int): Fragment {
                return when (position) {
                    0 -> MessageNewFragment()
                    1 -> CloseFriendsFragment()
                    else -> CallLogNewFragment()
                }
            }

        }
        mVpMsg.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })

        // The tabs are bound after the adapter is set, because they read their page count from it.
        mStl.setViewPager(mVpMsg, mTitles)

        banner.setAdapter(HomeBannerAdapter(banner.context, bannerList))
        banner.setIndicator(RectangleIndicator(banner.context))
        banner.addBannerLifecycleObserver(this)
        banner.setOnBannerListener { data, position ->
            if (!bannerList[position].link.isNullOrEmpty()) {
                var url = if (bannerList[position].link.startsWith("http")) {
                    bannerList[position].link
                } else {
                    "http://${bannerList[position].link}"
                }

                routerService.routeToPath(
                    requireContext(), "/ui/webview", mapOf(
                        "type" to 0,
                        "title" to bannerList[position].title,
                        "url" to url
                    )
                )
            }
        }
        // This runs after the adapter is set, and results arrive in onBannerChanged.
        msgFriPresenter.loadBanner(true)
    }

    override fun onClick(view: View?) {
        view ?: return
        when (view.id) {
            R.id.iv_greet_random -> {//打招呼
                if (ClickGuard.isFastClick()) return
                // Sex value 1 fetches greetings directly. Others fetch only when checkRealCertify
                // returns true.
                if (loginService.getSex() == 1) {
                    msgFriPresenter.getGreetings()
                } else if (checkService.checkRealCertify()) {
                    msgFriPresenter.getGreetings()
                }
            }
            R.id.iv_msg_notify_close -> {
                rl_msg_notify_p.setVisibility(View.INVISIBLE)
                linear_msgbottom.setVisibility(View.INVISIBLE)
                linear_msgtop.setVisibility(View.INVISIBLE)
                // The closed prompt is remembered under this preference key.
                SPStaticUtils.put("check_notify_win", true)
            }
            R.id.rl_msg_notify_p -> {
                routerService.routeToPath(requireContext(), "ui/set/background_run")
            }
            R.id.iv_empty_message -> {
                //忽略所有未读消息
                XPopup.Builder(requireContext()).asCustom(
                    TipsPopup(
                        requireContext(),
                        "是否忽略所有未读消息?",
                        "消息的未读红点会清除，\n 不会删除你的聊天记录。"
                    ) {
                        emptyAllMessage()
                    }
                ).show()
            }
            R.id.iv_rocket -> {
                //加速缘分
                if (ClickGuard.isFastClick(1000)) return
                //重复点击判断
                if (rocket == 1) {
                    XPopup.Builder(requireContext()).asCustom(
                        BaseTipsPopup(
                            requireContext(),
                            "是否需要加速缘分?",
                            tips = "加速缘分后，你将获得更多曝光，收到更多美女发来的消息。开启后，你可随时暂停加速缘分",
                            cancel = "暂不加速",
                            submit = "我要加速"
                        ) {
                            // Only result 1 requests status 2. A dismissal gives null and sends
                            // nothing.
                            if (it != null && it == 1) {
                                msgFriPresenter.rocketAccelerateStatus(2)
                            }
                        }
                    ).show()
                } else if (rocket == 2) {
                    msgFriPresenter.isForeverSpeeding()
                }
            }
        }
    }

    override fun onGreetingCount(count: Int) {
        if (loginService.getSex() == 2) {

            // A zero or negative count means no greeting is set, so the user is offered the record
            // page instead.
            if (count <= 0) { // 没有打招呼语
                XPopup.Builder(requireContext()).asCustom(
                    NotGreetPopup(requireContext(), "您未设置招呼语") {
                        if (it == true) {
                            if (!ClickGuard.isFastClick()) {
                                routerService.routeToPath(requireContext(), "ui/greeting/record")
                            }
                        }
                    }
                ).show()
            } else {
                XPopup.Builder(requireContext()).asCustom(GreetPopup(requireContext())).show()
            }
        } else {
            XPopup.Builder(requireContext()).asCustom(SuggestPopup(requireContext())).show()
        }
    }

    override fun onShowMsgNotifyPermission(show: Boolean) {
        rl_msg_notify_p.setVisibility(if (show) View.VISIBLE else View.INVISIBLE)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The presenter is attached before the layout is inflated and detached in onDestroy.
        msgFriPresenter.onCreate(this)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        msgFriPresenter.onDestroy(this)
        // This stops pending countdown ticks after the view is gone.
        giftHandler?.removeCallbacksAndMessages(null)
    }

    override fun onMsgTabUnread(count: Int) {
        if (count > 0) {
            mStl.showMsg(0, count)
        } else {
            mStl.hideMsg(0)
        }
    }

    override fun onCloseFriendUnread(count: Int) {
        if (count > 0) {
            mStl.showMsg(1, count)
        } else {
            mStl.hideMsg(1)
        }
    }

    override fun onCallMissedUnread(unread: Boolean) {
    }

    override fun onLookedMeUnread(unread: Boolean) {
        // The dot belongs to a fourth, looked-at-me tab. The tab layout moves an index past its
        // tabs onto the last one (视频), so with the three tabs no tab is marked.
        val hasLookedMeTab = mStl.tabCount > 3
        if (unread) {
            isLookedMeRefresh = true
            if (hasLookedMeTab) mStl.showDot(3)
        } else {
            if (hasLookedMeTab) mStl.hideMsg(3)
        }
    }

    override fun onFriendChanged(friendList: MutableList<AddFriendResponse>) {
    }

    override fun onSwitchTab(tab: Int) {
        // Only tab 2 triggers this. The pager goes to page 0, and the event is posted.
        if (tab == 2) {
            mVpMsg.currentItem = 0
            EventBus.get<Boolean>("cut_msg_tab").post(true)
        }
    }

    override fun getLogTag(): String {
        return MsgFriFragment::class.java.toString()
    }

    override fun registerPortalMenu() {

    }

    override fun onPortletMenuItemClick(item: MenuItem?, portalItem: PortalMenuItem?) {

    }

    /**
     * On first visibility, sex value 2 opens page 1 and everyone else opens page 0.
     */
    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        val sex = loginService.getSex()
        if (sex == 2) {
            mVpMsg.currentItem = 1
        } else {
            mVpMsg.currentItem = 0
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_msg_fri

    override fun onFragmentPause() {
        super.onFragmentPause()
    }

    override fun onFragmentResume() {
        super.onFragmentResume()
        // The rocket state is requested only for sex value 1.
        if (loginService.getSex() == 1) {
            msgFriPresenter.isShowRocket()
        }
    }

    override fun onRocketAccelerateStatus(status: Int) {
        // The visibility state is re-queried after every status change, so rocket stays in step
        // with the server.
        msgFriPresenter.isShowRocket()
        if (status == 1) {//暂停
            tv_accelerating?.visibility = View.GONE
        } else if (status == 2) {//开始
            showToast("加速成功")
            tv_accelerating?.visibility = View.VISIBLE
        } else if (status == 3) {//开启
            showToast("你已永久开启加速缘分特权，系统将持续为你匹配有缘人。")
            ll_rocket.visibility = View.GONE
        }
    }

    override fun onIsShowRocket(status: Int?) {
        // A null status throws here.
        rocket = status!!
        when (rocket) {
            // Values outside 0..2 are stored in rocket but change no visibility.
            0 -> {
                ll_rocket.visibility = View.GONE
            }
            1 -> {
                ll_rocket.visibility = View.VISIBLE
                tv_accelerating?.visibility = View.GONE
            }
            2 -> {
                ll_rocket.visibility = View.VISIBLE
                tv_accelerating?.visibility = View.VISIBLE
            }
        }
    }

    override fun onGiftsPopupChanged(show: Boolean, giftsList: List<GiftRollResponse>) {
        if (show) {
            rl_gift_notify.visibility = View.VISIBLE
            // Replacing the list restarts the queue and re-enables the refetch after it drains.
            // show = false changes nothing.
            isGiftLoad = false
            giftList.clear()
            giftList.addAll(giftsList)
            // An empty list leaves the gift area visible, with no roll and no refetch.
            if (giftList.isNotEmpty()) {
                startGiftRoll()
            }
        }
    }

    override fun onBannerChanged(advertList: List<AdvertisementBean>) {
        bannerList.clear()
        bannerList.addAll(advertList)
        // bannerList is the same list handed to the adapter, so click positions index it directly.
        banner.setDatas(bannerList)
    }

    override fun onIsForeverSpeeding(speeding: Boolean) {
        if (speeding) {
            XPopup.Builder(requireContext()).asCustom(
                BaseTipsPopup(
                    requireContext(),
                    "你已获得永久加速缘分特权",
                    tips = "系统识别到你符合永久加速缘分的条件，你可永久增加曝光，是否一直保持加速缘分？",
                    cancel = "停止加速",
                    submit = "永久加速\n(本日免费)"
                ) {
                    // In this popup, any result other than 1, including null, sends status 1, and
                    // result 1 sends status 3.
                    if (it == null || it != 1) {
                        msgFriPresenter.rocketAccelerateStatus(1)
                    } else if (it == 1) {
                        msgFriPresenter.rocketAccelerateStatus(3)
                    }
                }
            ).show()
        } else {
            XPopup.Builder(requireContext()).asCustom(
                BaseTipsPopup(
                    requireContext(),
                    "是否停止加速缘分?",
                    tips = "停止加速缘分后，可能会错过有缘人，请谨慎操作。",
                    cancel = "继续加速",
                    submit = "暂停加速"
                ) {
                    // Only result 1 sends status 1, so cancelling keeps the current state.
                    if (it != null && it == 1) {
                        msgFriPresenter.rocketAccelerateStatus(1)
                    }
                }
            ).show()
        }
    }

    override fun onResume() {
        super.onResume()
        // Ticks from before a pause are dropped. A roll restarts only when the presenter delivers
        // gifts again after the switch check.
        giftHandler?.removeCallbacksAndMessages(null)
        rl_gift_notify.setOnClickListener {
        }
        // Both animations are loaded here, before getPopupSwitch can start a roll. showBanner and
        // hideBanner force-unwrap them.
        enterAnimation = AnimationUtils.loadAnimation(context, R.anim.enter_animation)
        exitAnimation = AnimationUtils.loadAnimation(context, R.anim.exit_animation)
        getPopupSwitch()
        // The notify prompt is not needed while notifications are on, nor once the user closed it.
        EventBus.get<Boolean>("key_msg_notify_permission")
            .post(NotificationUtils.areNotificationsEnabled() || SPStaticUtils.getBoolean("check_notify_win"))
    }

    private var enterAnimation: Animation? = null
    private var exitAnimation: Animation? = null
    /** 获取礼物消息等开关 */
    fun getPopupSwitch() {
        webApi.getPopupSwitch(tokenStr = loginService.getToken())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver<ResponseBean<PopupSwitchBean>> {
                override fun onNext(response: ResponseBean<PopupSwitchBean>) {
                    super.onNext(response)
                    // When the switch is "Y" for the current sex, gifts are fetched and the bottom
                    // bar replaces the top bar. Otherwise, or on a failed response, the top bar is
                    // shown. A failed response does not hide rl_gift_notify.
                    if (response.isSuccess) {
                        if (loginService.getSex() == 1) {
                            if (response.data.manSwitch.equals("Y")) {
                                if (loginService.getSex() == 1) {
                                    msgFriPresenter.getGiftsPopup()
                                    linear_msgtop.visibility = View.GONE
                                    linear_msgbottom.visibility = View.VISIBLE
                                }
                            } else {
                                linear_msgtop.visibility = View.VISIBLE
                                linear_msgbottom.visibility = View.GONE
                                rl_gift_notify.visibility = View.GONE
                            }
                        }
                        if (loginService.getSex() == 2) {
                            if (response.data.womanSwitch.equals("Y")) {
                                if (loginService.getSex() == 2) {
                                    msgFriPresenter.getGiftsPopup()
                                    linear_msgtop.visibility = View.GONE
                                    linear_msgbottom.visibility = View.VISIBLE
                                }
                            } else {
                                linear_msgtop.visibility = View.VISIBLE
                                linear_msgbottom.visibility = View.GONE
                                rl_gift_notify.visibility = View.GONE
                            }
                        }
                    } else {
                        linear_msgtop.visibility = View.VISIBLE
                        linear_msgbottom.visibility = View.GONE
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    Log.d("", e.showCustomMsg())
                }

                override fun onComplete() {
                    super.onComplete()
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                }
            })
    }

    /**
     * 礼物消息显示倒计时
     */
    private var timeTask:Runnable = object : Runnable {
        override fun run() {
            giftTime--
            if (giftTime > 0) {
                giftHandler.postDelayed(this, 1000L)
            } else {
                // 动画结束隐藏view
                hideBanner()
                giftTime = 0
                // The head of giftList is always the entry being shown, so removing index 0
                // advances the queue.
                giftList.removeAt(0)
                // This drops any queued tick so that only one countdown runs at a time.
                giftHandler?.removeCallbacksAndMessages(null)
                if (!giftList.isNullOrEmpty() || giftList.size > 0) {
                    // The next entry starts 500 ms later through giftHandler, so clearing it in
                    // onResume or onDestroy cancels this post too.
                    giftHandler.postDelayed({
                        startGiftRoll()
                    }, 500L)
                } else {
                    // Once the queue drains, isGiftLoad allows a single refetch. It stays set
                    // until onGiftsPopupChanged with show = true resets it.
                    if (!isGiftLoad) {
                        isGiftLoad = true
                        msgFriPresenter.getGiftsPopup()
                    }
                }
            }
        }
    }

    fun showBanner(){
        tv_content.setSelected(false)
        tv_content.visibility = View.VISIBLE
        tv_content.startAnimation(enterAnimation)
        // The Animation object is shared between calls, so each call replaces the listener.
        // onAnimationEnd fires later on the main thread, so setting it after startAnimation still
        // catches the end.
        enterAnimation!!.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationRepeat(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {
                tv_content.setSelected(true)
                // The countdown starts only once the text has fully entered.
                giftHandler.postDelayed(timeTask,1000L)
            }
        })
    }

    fun hideBanner(){
        tv_content.startAnimation(exitAnimation)
        // This replaces the previous exit listener. The view is hidden only when the exit
        // animation finishes.
        exitAnimation!!.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationRepeat(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {
                tv_content.setSelected(false)
                tv_content.visibility = View.GONE
            }
        })
    }
    /**
     * 开启旋转礼物消息
     */
    fun startGiftRoll() {
        try {
            // Only popupType 2 entries are displayed. Any other entry is dropped, and the next one
            // is tried after 500 ms.
            if (giftList[0]?.popupType == 2) {
                // This is a literal text replacement of a doubled backslash before "u" with a
                // single one. No escape sequence is decoded here.
                val str: String? = giftList[0]?.text?.replace("\\\\u", "\\u")
                val ssb = SpannableStringBuilder(str)
                // Colours are ARGB where eight hex digits are given. The alpha 0x73 gives black at
                // about 45% opacity.
                val gloryColor = Color.parseColor("#C54AFF") //礼物 发送者姓名颜色  荣耀 礼物 等
                val whiteColor = Color.parseColor("#73000000") //文字颜色
                val redColor = Color.parseColor("#FD5667") //文字颜色
                // 姓名
                val start = ssb.indexOf(' ', 0)

                // The text is split on delimiters: the segment after the first space up to the
                // second space gets the sender colour, and the segment after the third space up to
                // the next comma gets red. For example, with spaces at 2, 5 and 8 and a comma at
                // 12, the spans are 3..5 and 9..12. If a delimiter is missing, indexOf returns -1,
                // setSpan throws, and the catch below ends this entry's countdown at once, with
                // nothing shown.
                ssb.setSpan(ForegroundColorSpan(gloryColor), start + 1, ssb.indexOf(' ', start + 1), 0)
                // 礼物名称
                val giftNameStart = ssb.indexOf(' ', ssb.indexOf(' ', start + 1) + 1)
                ssb.setSpan(ForegroundColorSpan(redColor), giftNameStart + 1, ssb.indexOf(',', giftNameStart), 0)
                // 文字颜色
                ssb.setSpan(ForegroundColorSpan(whiteColor), 0, start, 0)
                ssb.setSpan(ForegroundColorSpan(whiteColor), ssb.indexOf(' ', start + 1) + 1, giftNameStart, 0)
                // This colours only the character at the last "个". If it is absent, the index is
                // -1 and setSpan throws.
                ssb.setSpan(ForegroundColorSpan(whiteColor), ssb.lastIndexOf("个"), ssb.lastIndexOf("个") + 1, 0)
                ssb.setSpan(ForegroundColorSpan(whiteColor), ssb.indexOf(',', giftNameStart), ssb.length, 0)
                val spann = SpannableStringBuilder(giftList[0]?.sender?.name)
                val foregroundColorSpanName = ForegroundColorSpan(gloryColor)
                // A null sender name throws here, and the catch below ends that entry's countdown
                // at once, so the next entry follows.
                spann.setSpan(foregroundColorSpanName, 0, giftList[0]?.sender?.name!!.length, 0) // 昵称颜色
                val complete = SpannableStringBuilder()
                complete.append(spann)
                complete.append(ssb)
                tv_content.text = complete
                Log.d("开始礼物滚动", "${giftList[0]?.sender?.name} ${giftList[0]?.text}")
                // The duration counts one-second ticks of timeTask, and they start only after the
                // enter animation ends. A duration of 5 hides the text about 5 s later. A duration
                // of 0 or 1 hides it after the first tick.
                giftTime = giftList[0]!!.duration
                tv_content.setSelected(true)
                showBanner()
            } else {
                giftList.removeAt(0)
                giftHandler?.removeCallbacksAndMessages(null)
                if (!giftList.isNullOrEmpty() || giftList.size > 0) {
                    giftHandler.postDelayed({
                        startGiftRoll()
                    }, 500L)
                } else {
                    if (!isGiftLoad) {
                        isGiftLoad = true
                        msgFriPresenter.getGiftsPopup()
                    }
                }
            }
        } catch (e: Exception) {
            giftTime = 0
            if (giftList.isNotEmpty()) giftHandler.post(timeTask)
        }
    }

}
