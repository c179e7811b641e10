/*
 * Drives a home screen with an advertisement banner, a queue of timed gift notices, a
 * message-notification prompt and shortcut icons, and swaps a list fragment into its content area.
 * An injected presenter is attached in onCreateView and detached in onDestroy. The fragment asks
 * it for gifts, task state, settings, valentine and free-video data, and the IHomeFragment
 * callbacks fill the banner list, the gift queue and icon visibility. Gifts enter giftList through
 * onGiftRoll or onGiftsPopupChanged. startGiftRoll shows the head, and timeTask ticks each second
 * on giftHandler until it drops the head and then starts the next gift or asks for a new batch.
 * onResume cancels pending ticks and re-queries settings, permissions and the popup switch.
 */
package com.milavia.huanlian.view.fragment

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.blankj.utilcode.util.SPStaticUtils
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.milavia.huanlian.adapter.HomeBannerAdapter
import com.beltavik.base.ext.showCustomMsg
import com.beltavik.base.mvp.ActivityCollector
import com.beltavik.base.mvp.IPortal
import com.beltavik.base.mvp.fragment.BaseMainFragment
import com.beltavik.base.rest.BaseObserver
import com.beltavik.base.rest.WebApi
import com.beltavik.base.widget.transform.GlideCircleTransform
import com.beltavik.interfaces.base.IConfigService
import com.beltavik.interfaces.beans.base.PortalMenuItem
import com.beltavik.interfaces.beans.base.ResponseBean
import com.beltavik.interfaces.beans.laixin.AdvertisementBean
import com.beltavik.interfaces.beans.laixin.GiftRollResponse
import com.beltavik.interfaces.beans.laixin.PopupSwitchBean
import com.beltavik.interfaces.beans.laixin.SettingsResponse
import com.beltavik.interfaces.presenter.IHomePresenter
import com.beltavik.interfaces.router.IRouterService
import com.beltavik.interfaces.service.IAppVersionService
import com.beltavik.interfaces.service.ICheckService
import com.beltavik.interfaces.service.IImService
import com.beltavik.interfaces.service.ILoginService
import com.beltavik.interfaces.service.INotificationService
import com.beltavik.interfaces.service.IPopupService
import com.beltavik.interfaces.view.IHomeFragment
import com.sunfusheng.marqueeview.MarqueeView
import com.youth.banner.Banner
import com.youth.banner.indicator.RectangleIndicator

import com.beltavik.base.utils.ImageLoader2
import com.beltavik.base.utils.ClickGuard
import com.beltavik.base.utils.PermissionHelper
import io.rong.callkit.R
import javax.inject.Inject
import org.androidannotations.annotations.EFragment
import org.apache.log4j.Logger
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

@EFragment
open class HomeFragment : BaseMainFragment(), IHomeFragment {
    private var isShowMsgNotify = true
    /**
     * Seconds left for the gift on screen. startGiftRoll sets it from the gift's duration,
     * timeTask decrements it, and it is reset to 0 when a gift ends or fails.
     */
    var giftTime: Int = 0
    private var like = 0
    /**
     * These lateinit views are bound in initView. A callback or timeTask that touches one before
     * initView has run throws.
     */
    private lateinit var banner: Banner<AdvertisementBean?, HomeBannerAdapter?>
    private lateinit var mv_gift: MarqueeView
    private lateinit var rl_gift_notify: RelativeLayout
    private lateinit var iv_sender_avatar: ImageView
    private lateinit var tv_sender_name: TextView
    private lateinit var tv_sender_duration: TextView
    private lateinit var tv_gift: TextView

    /**
     * Attached to this fragment in onCreateView and detached in onDestroy. The fragment asks it
     * for gifts, task state, settings, valentine and free-video data.
     */
    @Inject
    lateinit var homePresenter: IHomePresenter
    /**
     * Created on first use with the looper of the calling thread, and the !! throws if that thread
     * has none. Every gift tick and the 500 ms follow-up are posted here, so clearing this handler
     * stops the gift roll.
     */
    private val giftHandler: Handler by lazy {
        Handler(Looper.myLooper()!!)
    }
    /**
     * Queue of gift notices. Index 0 is the one on screen, and timeTask removes it when its
     * countdown ends.
     */
    private val giftList: MutableList<GiftRollResponse?> by lazy {
        ArrayList()
    }
    /**
     * The same instance is handed to the banner adapter in initView, so onBannerChanged refills it
     * in place rather than replacing it.
     */
    private val bannerList: MutableList<AdvertisementBean?> by lazy {
        ArrayList()
    }

    @Inject
    lateinit var routerService: IRouterService

    @Inject
    lateinit var popupService: IPopupService

    @Inject
    lateinit var notificationService: INotificationService

    @Inject
    lateinit var imService: IImService

    @Inject
    lateinit var checkService: ICheckService

    @Inject
    lateinit var loginService: ILoginService

    @Inject
    lateinit var webApi: WebApi

    @Inject
    lateinit var configService: IConfigService

    @Inject
    lateinit var appVersionService: IAppVersionService

    private lateinit var rl_msg_notify_p: View
    private lateinit var tv_msg_notify_p_text: TextView
    private lateinit var tv_msg_notify_p_btn: TextView
    private lateinit var iv_msg_notify_close: ImageView
    private lateinit var iv_contact_random: ImageView
    private lateinit var rl_contact_random: RelativeLayout
    private lateinit var tvFreeVideo: TextView
    private lateinit var iv_rank_list: ImageView
    private lateinit var iv_valentines_day: ImageView
    private lateinit var iv_task_red_pack: ImageView

    /**
     * Last position passed to selectItem, or -1 before any. It is set at once, before the delayed
     * fragment swap runs.
     */
    private var curSelectId = -1
    private var nearbyClickFirst = true

    /**
     * Opened by the rank-list icon. While it is blank, a click only shows a toast.
     */
    private var rankListUrl: String = ""

    /** The shake of the task icon, while one runs. */
    private var taskShake: YoYo.YoYoString? = null

    /**
     * Counts down the shown gift by one second per run. Example: a duration of 3 shows 3s, and the
     * runs at 1 s and 2 s show 2s and 1s. The run at 3 s reaches 0, fades the gift views out and
     * drops giftList[0]. If the queue is then empty, it asks the presenter for a new batch unless
     * one is already pending; otherwise the next gift starts 500 ms later.
     */
    private var timeTask: Runnable = object : Runnable {
        override fun run() {
            giftTime--
            if (giftTime > 0) {
                tv_sender_duration.text = "${giftTime}s"
                giftHandler.postDelayed(this, 1000)
            } else {
                YoYo.with(Techniques.FadeOutLeft).duration(1000).playOn(mv_gift)
                YoYo.with(Techniques.FadeOutRight).duration(1000).playOn(iv_sender_avatar)
                YoYo.with(Techniques.FadeOutUp).duration(1000).playOn(tv_sender_name)
                YoYo.with(Techniques.FadeOutDown).duration(1000).playOn(tv_sender_duration)
                YoYo.with(Techniques.FadeOutDown).duration(1000).playOn(tv_gift)
                giftTime = 0
                // Pops the gift that has just ended.
                giftList.removeAt(0)
                giftHandler.removeCallbacksAndMessages(null)
                if (giftList.isEmpty() && giftList.size <= 0) {
                    // isGiftLoad keeps a second batch request from going out while one is pending.
                    // onGiftsPopupChanged clears it on success.
                    if (!isGiftLoad) {
                        isGiftLoad = true
                        homePresenter.getGiftsPopup()
                    }
                } else {
                    // Posted on giftHandler after the clearing above, so that onResume and
                    // onDestroy cancel this 500 ms delay too.
                    giftHandler.postDelayed({ startGiftRoll() }, 500)
                }
            }
        }
    }


    override fun onNewFunctionConfig(enablePublish: Boolean) {
    }

    /**
     * Registration is skipped when the portal already holds menu item 1 for this portlet.
     */
    override fun registerPortalMenu() {
        if (portal.getPortletMenuItem(portletId, 1) == null) {
            // The null title is overwritten by setTitle below. The item is shown as an
            // always-visible action and is neither checkable nor auto-hidden.
            val portalMenu = PortalMenuItem()
            portalMenu.title = null
            portalMenu.menuId = 1
            portalMenu.isAlwaysShow = false
            portalMenu.isAutoHide = false
            portalMenu.isCheckable = false
            portalMenu.isChecked = false
            portalMenu.setTitle("充值")
            portalMenu.showAsAction =
                MenuItem.SHOW_AS_ACTION_ALWAYS
            portalMenu.isVisible = true
            portal.registerPortletMenus(
                portletId,
                mutableListOf(portalMenu),
                false
            )
        }
    }

    override fun onPortletMenuItemClick(menuItem: MenuItem?, portalItem: PortalMenuItem?) {

    }

    /**
     * Uses Class.toString, so the tag carries the "class " prefix before the fully qualified name.
     */
    override fun getLogTag(): String {
        return HomeFragment::class.java.toString()
    }

    /**
     * Set to true by a batch request in timeTask and kept true until onGiftsPopupChanged reports
     * success. An unsuccessful answer leaves it set.
     */
    private var isGiftLoad = false

    /**
     * Binds every view and wires the click handlers and the banner. rootView must be non-null, or
     * the !! throws.
     */
    override fun initView(rootView: View?) {
        banner = rootView!!.findViewById(R.id.banner)
        mv_gift = rootView.findViewById(R.id.mv_gift)
        rl_gift_notify = rootView.findViewById(R.id.rl_gift_notify)
        iv_sender_avatar = rootView.findViewById(R.id.iv_sender_avatar)
        tv_sender_name = rootView.findViewById(R.id.tv_sender_name)
        tv_sender_duration = rootView.findViewById(R.id.tv_sender_duration)
        tv_gift = rootView.findViewById(R.id.tv_gift)
        rl_msg_notify_p = rootView.findViewById(R.id.rl_msg_notify_p)
        tv_msg_notify_p_text = rootView.findViewById(R.id.tv_msg_notify_p_text)
        tv_msg_notify_p_btn = rootView.findViewById(R.id.tv_msg_notify_p_btn)
        iv_msg_notify_close = rootView.findViewById(R.id.iv_msg_notify_close)
        iv_contact_random = rootView.findViewById(R.id.iv_contact_random)
        rl_contact_random = rootView.findViewById(R.id.rl_contact_random)
        tvFreeVideo = rootView.findViewById(R.id.tv_free_video)
        iv_rank_list = rootView.findViewById(R.id.iv_rank_list)
        iv_valentines_day = rootView.findViewById(R.id.iv_valentines_day)
        iv_task_red_pack = rootView.findViewById(R.id.iv_task_red_pack)

        // Sex 2 gets the prompt text ending in 他; every other value gets the one ending in 她.
        if (loginService.sex == 2) {
            tv_msg_notify_p_text.text = "开启消息通知，轻松遇到喜欢的他。"
        } else {
            tv_msg_notify_p_text.text = "开启消息通知，轻松遇到喜欢的她。"
        }
        tv_msg_notify_p_btn.setOnClickListener { _: View ->
            routerService.routeToPath(
               requireContext(),
                "ui/set/background_run"
            )
        }
        // Closing hides the prompt and stores check_notify_win as true in shared preferences.
        iv_msg_notify_close.setOnClickListener { _: View ->
            isShowMsgNotify = false
            rl_msg_notify_p.visibility = View.GONE
            SPStaticUtils.put("check_notify_win", true)
        }
        rl_contact_random.setOnClickListener { _: View ->
            checkContactPermission()
        }
        iv_contact_random.setOnClickListener {
            checkContactPermission()
        }
        // ClickGuard.isFastClick drops a click that follows another too closely. The same guard
        // fronts the valentine and task icons.
        iv_rank_list.setOnClickListener {
            if (ClickGuard.isFastClick()) {
                return@setOnClickListener
            }
            if (rankListUrl.isBlank()) {
                showToast("请求地址为空")
            } else {
                // Opens the web view with type 3 and an empty title.
                routerService.routeToPath(
                     requireContext(),
                    "/ui/webview",
                    mapOf<String, Any>(
                        "type" to 3,
                        "title" to "",
                        "url" to rankListUrl
                    )
                )
            }
        }
        /** init banner */
        banner.setAdapter(HomeBannerAdapter(banner.context, bannerList))
        banner.setIndicator(RectangleIndicator(banner.context))
        // Ties the banner to this fragment's lifecycle through the library's lifecycle observer.
        banner.addBannerLifecycleObserver(this)
        banner.setOnBannerListener { data, position ->
            if (bannerList[position]?.link.isNullOrEmpty()) return@setOnBannerListener
            val startH5 =
                if (bannerList[position]?.link!!.startsWith("http") == true)
                    bannerList[position]?.link
                else
                    "http://${bannerList[position]?.link}"
            routerService.routeToPath(
                requireContext(),
                "/ui/webview",
                mapOf<String, Any?>(
                    "type" to 0,
                    "title" to bannerList[position]?.title,
                    "url" to startH5
                )
            )
        }
        iv_valentines_day.setOnClickListener {
            if (ClickGuard.isFastClick()) {
                return@setOnClickListener
            }
            routerService.routeToPath(
                activity,
                "ui/valentines_day_activities"
            )
        }
        iv_task_red_pack.setOnClickListener {
            if (ClickGuard.isFastClick()) {
                return@setOnClickListener
            }
            routerService.routeToPath(context, "ui/task/center")
        }
        /** 隐藏random按钮 */
        if (loginService.sex == 2) {
            rl_contact_random.visibility = View.GONE
            iv_contact_random.visibility = View.GONE
        } else {
            rl_contact_random.visibility=View.GONE
            iv_contact_random.visibility=View.GONE
        }
    }

    /**
     * First gate for a random contact: stops unless checkService.checkCallPermission passes.
     * onRequestPermissionsResult with code 0 runs it again.
     */
    private fun checkContactPermission() {
        logger.info("checkContactPermission")
        if (!checkService.checkCallPermission()) {
            return
        }
        startContact()
    }

    /**
     * Second gate: opens the random-match screen only when checkRealCertify passes.
     */
    fun startContact() {
        if (!checkService.checkRealCertify()) {
            return
        }
        routerService.routeToPath(activity, "ui/im/random")
    }

    /**
     * Shows giftList[0] and starts its countdown, so the list must be non-empty. Any exception
     * ends the method in the catch below, which ends the gift's countdown at once so that the next
     * gift follows. Sources include an empty list, a null avatar, duration, text or sender name
     * behind !!, or a gift text without the expected separators.
     */
    fun startGiftRoll() {
        try {
            ImageLoader2.getInstance().loadImage(
                requireContext(),
                homePresenter.getAvatarUrl(giftList[0]?.sender?.avatar!!),
                GlideCircleTransform(),
                iv_sender_avatar
            )
            iv_sender_avatar.visibility = View.VISIBLE
            tv_sender_name.text = giftList[0]?.sender?.name
            tv_sender_duration.text = "${giftList[0]?.duration}s"
            giftTime = giftList[0]?.duration!!
            // Collapses a doubled backslash before u into a single one. The text is not otherwise
            // unescaped here.
            val text: String = giftList[0]?.text?.replace("\\\\u", "\\u")!!
            val giftName = SpannableStringBuilder(text)
            // color_black is black with alpha 0x73, so it draws as a translucent grey.
            val color_blue = Color.parseColor("#C54AFF")
            val color_black = Color.parseColor("#73000000")
            val color_orange = Color.parseColor("#FD5667")
            // The gift text is split into segments by spaces and a comma, each colored separately
            val firstPos = giftName.indexOf(' ')
            val secondPos = giftName.indexOf(' ', firstPos + 1)
            val thirdPos = giftName.indexOf(' ', secondPos + 1)
            val commaPos = giftName.indexOf(',', thirdPos)
            // Example: for "a bb c 2个,e" the spaces sit at 1, 4 and 6, and the comma search starts
            // at 6 and finds 9. So "bb" turns blue and "2个" orange, then its last 个 is recolored
            // black, and "a", "c" and ",e" are black as well.
            giftName.setSpan(ForegroundColorSpan(color_blue), firstPos + 1, secondPos, 0)
            giftName.setSpan(ForegroundColorSpan(color_orange), thirdPos + 1, commaPos, 0)
            giftName.setSpan(ForegroundColorSpan(color_black), 0, firstPos, 0)
            giftName.setSpan(ForegroundColorSpan(color_black), secondPos + 1, thirdPos, 0)
            val unitPos = giftName.lastIndexOf("个")
            giftName.setSpan(ForegroundColorSpan(color_black), unitPos, unitPos + 1, 0)
            giftName.setSpan(ForegroundColorSpan(color_black), commaPos, giftName.length, 0)
            // The sender name comes first, blue over its whole length, followed by the colored
            // gift text.
            val name: SpannableStringBuilder =
                SpannableStringBuilder(giftList[0]?.sender?.name)
            name.setSpan(
                ForegroundColorSpan(color_blue),
                0,
                giftList[0]?.sender?.name?.length!!,
                0
            )
            val builder = SpannableStringBuilder()
            builder.append(name)
            builder.append(giftName)
            tv_gift.text = builder
            tv_gift.isSelected = true
            YoYo.with(Techniques.FadeInRight).duration(1000).playOn(mv_gift)
            YoYo.with(Techniques.FadeInLeft).duration(1000).playOn(iv_sender_avatar)
            YoYo.with(Techniques.FadeInDown).duration(1000).playOn(tv_sender_name)
            YoYo.with(Techniques.FadeInUp).duration(1000).playOn(tv_sender_duration)
            YoYo.with(Techniques.FadeInUp).duration(1000).onEnd {
                tv_gift.isSelected = true
            }.playOn(tv_gift)
            // The selected flag set above is cleared right away and set again only when the
            // fade-in of tv_gift ends.
            tv_gift.isSelected = false
            // The first tick comes one second after the gift appears; a tick still pending for
            // the gift shown before is dropped.
            giftHandler.removeCallbacks(timeTask)
            giftHandler.postDelayed(timeTask, 1000)
        } catch (e: Exception) {
            // Ending the failed gift goes through timeTask. With giftTime at 0, its first run
            // drops it to -1, takes the end branch and removes the head.
            giftTime = 0
            if (giftList.isNotEmpty()) giftHandler.post(timeTask)
        }
    }

    override fun onFreeVideoTips(show: Boolean) {
        tvFreeVideo.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Swaps the content area to the recommend or nearby list 300 ms later, using the fragment the
     * router returns, which must be a Fragment or the cast throws. Nothing happens when
     * ActivityCollector has no last activity. If this fragment has no activity by the time the
     * delay ends, the ?. chain skips the swap. commitAllowingStateLoss lets the commit through
     * even after state was saved. The delay runs on a fresh main-looper Handler rather than
     * giftHandler, so onResume and onDestroy do not cancel it.
     */
    private fun selectItem(position: Int) {
        val activity: Context? = ActivityCollector.getLastActivity()
        if (activity != null) {
            when (position) {
                HomeFragment.RECOMMEND -> {
                    val handler = Handler(Looper.getMainLooper())
                    handler.postDelayed({
                        val fragment = routerService.routeToPath(
                            activity,
                            "ui/recommend/list"
                        ) as Fragment
                        val transaction =
                            this.activity?.supportFragmentManager?.beginTransaction()
                        transaction?.replace(R.id.flContent, fragment)
                        transaction?.commitAllowingStateLoss()
                    }, 300)
                }
                HomeFragment.NEARBY -> {
                    val handler = Handler(Looper.getMainLooper())
                    handler.postDelayed({
                        val fragment = routerService.routeToPath(
                            activity,
                            "ui/nearby/list"
                        ) as Fragment
                        val transaction =
                            this.activity?.supportFragmentManager?.beginTransaction()
                        transaction?.replace(R.id.flContent, fragment)
                        transaction?.commitAllowingStateLoss()
                    }, 300)
                }
            }
            curSelectId = position
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_home
    }

    /**
     * Runs only on API 23 and later. Granted storage permissions hide the accredit prompt. An
     * earlier denial asks again with request code 4, and a denial with don't-ask-again shows the
     * prompt.
     */
    override fun onAppVersionPermission() {
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)) {
            val permissionArr: Array<String> = arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            PermissionHelper.requestPermissions(requireContext(), permissionArr, object : PermissionHelper.PermissionCallback {
                override fun onHasPermission() {
                    appVersionService.hideAccredit()
                }

                override fun onUserHasAlreadyTurnedDown(vararg permission: String?) {
                    PermissionHelper.requestPermissionsWithCode(requireContext(), permissionArr, 4)
                }

                override fun onUserHasAlreadyTurnedDownAndDontAsk(vararg permission: String?) {
                    appVersionService.showAccredit()
                }
            })
        }
    }

    /**
     * The recommend list is loaded the first time the fragment becomes visible.
     */
    override fun onFragmentFirstVisible() {
        selectItem(RECOMMEND)
    }

    override fun onSwitchTab() {
        appVersionService.getUpdateVersionHome()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Request codes must match the ones used when asking. Code 0 re-enters the contact check,
        // and code 4 shows the accredit prompt unless the storage permissions were granted.
        when (requestCode) {
            0 -> checkContactPermission()
            4 -> if (grantResults.any { it != PackageManager.PERMISSION_GRANTED }) appVersionService.showAccredit()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The presenter is attached before super builds the view.
        homePresenter.onCreate(this)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Each fragment resume re-queries the valentine switch and the free-video tips.
     */
    override fun onFragmentResume() {
        super.onFragmentResume()
        homePresenter.valentineCheckEnable()
        homePresenter.freeVideo()
    }

    override fun onFragmentPause() {
        super.onFragmentPause()
    }

    override fun onResume() {
        super.onResume()
        // Pending gift ticks and the 500 ms follow-up are dropped here. A gift on screen then
        // stops counting until startGiftRoll runs again, as through onGiftRoll or
        // onGiftsPopupChanged.
        giftHandler.removeCallbacksAndMessages(null)
        rl_gift_notify.setOnClickListener {
            routerService.routeToPath(activity, "/ui/notice")
        }
        // Task state and settings are queried for sex 2 only.
        if (loginService.sex == 2) {
            homePresenter.getTaskState()
            homePresenter.getSettings()
        }
        onAppVersionPermission()
        getPopupSwitch()
    }

 /**
  * Fetches the popup switch on the io scheduler and handles it on the main thread. Sex 1 follows
  * manSwitch and sex 2 follows womanSwitch: "Y" requests a gift batch and shows the gift bar, and
  * any other value hides it. Example: sex 2 with manSwitch "Y" and womanSwitch "N" hides the bar
  * and sends no request. Other sex values and unsuccessful answers leave the bar as it is. Errors
  * are only logged.
  */
 fun getPopupSwitch() {
        webApi.getPopupSwitch(loginService.token).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver<ResponseBean<PopupSwitchBean>> {
                override fun onNext(bean: ResponseBean<PopupSwitchBean>) {
                    super.onNext(bean)
                    if (bean.isSuccess) {
                        if (bean.data.manSwitch == "Y") {
                            if (loginService.getSex() == 1) {
                                homePresenter.getGiftsPopup()
                                rl_gift_notify.visibility = View.VISIBLE
                            }
                        } else {
                            if (loginService.getSex() == 1) {
                                rl_gift_notify.visibility = View.GONE
                            }
                        }
                        if (bean.data.womanSwitch == "Y") {
                            if (loginService.getSex() == 2) {
                                homePresenter.getGiftsPopup()
                                rl_gift_notify.visibility = View.VISIBLE
                            }
                        } else {
                            if (loginService.getSex() == 2) {
                                rl_gift_notify.visibility = View.GONE
                            }
                        }
                    }
                }

                override fun onSubscribe(e: Disposable) {
                    super.onSubscribe(e)
                }

                override fun onError(t: Throwable) {
                    super.onError(t)
                    Log.d("", t.showCustomMsg())
                }

                override fun onComplete() {
                    super.onComplete()
                }
            })
    }

    override fun onStart() {
        super.onStart()
        // Flipping of mv_gift runs only between onStart and onStop.
        mv_gift.startFlipping()
    }

    override fun onDestroy() {
        // Detaches the presenter, then cancels all gift ticks and stops any running task-icon
        // shake.
        homePresenter.onDestroy(this)
        super.onDestroy()
        giftHandler.removeCallbacksAndMessages(null)
        taskShake?.stop()
    }

    override fun onStop() {
        super.onStop()
        mv_gift.stopFlipping()
    }

    override fun customerService() {
        // Opens a conversation with the system user only when ClickGuard holds a non-blank id, and
        // calls imService.updateSystemUser first.
        if (ClickGuard.getSystemUserId().isNullOrBlank()) {
            return
        }
        imService.updateSystemUser()
        imService.startConversation(requireContext(), ClickGuard.getSystemUserId())
    }

    override fun onValentineEnableResponse(enable: Boolean) {
        // The valentine icon can only show for sex 2. Every other value hides it, whatever enable
        // says.
        when (loginService.sex) {
            2 -> iv_valentines_day.visibility = if (enable) View.VISIBLE else View.GONE
            else -> iv_valentines_day.visibility = View.GONE
        }
    }

    override fun onGiftRoll(gift: GiftRollResponse) {
        // Queues the gift and starts the roll only when it is now the only entry, meaning nothing
        // was showing. Otherwise timeTask reaches it after the gifts ahead of it end.
        giftList.add(gift)
        if (giftList.isNotEmpty()) {
            if (giftList.size == 1) {
                startGiftRoll()
            }
        }
    }

    override fun onGiftsPopupChanged(
        successful: Boolean,
        showPopupGiftList: MutableList<GiftRollResponse>
    ) {
        // On success, the batch replaces the queue, shows the gift bar and clears isGiftLoad.
        // startGiftRoll then restarts from the new head and drops any tick left from the gift
        // shown before. An unsuccessful answer changes nothing.
        if (successful) {
            rl_gift_notify.visibility = View.VISIBLE
            isGiftLoad = false
            giftList.clear()
            giftList.addAll(showPopupGiftList)
            if (giftList.isNotEmpty()) {
                startGiftRoll()
            }
        }
    }

    override fun onBannerChanged(advertList: MutableList<AdvertisementBean?>) {
        // Refills the list the adapter already holds, then passes it to setDatas.
        bannerList.clear()
        bannerList.addAll(advertList)
        banner.setDatas(bannerList)
    }

    override fun onShowAwardPopup(nickname: String) {
        logger.info("onShowAwardPopup")
        // Every popup argument is fixed except the nickname.
        popupService.showAwardPopup(
            "新用户注册",
            nickname,
            "消息卡",
            "1",
            "已存入账户",
            1
        )
    }

    override fun onShowMsgNotifyPermission(show: Boolean) {
        rl_msg_notify_p.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Any non-zero count, negative included, shows the icon and shakes it without end; the shake
     * of an earlier answer is stopped first.
     */
    override fun onTaskState(unClaimCount: Long) {
        taskShake?.stop()
        if (unClaimCount != 0L) {
            iv_task_red_pack.visibility = View.VISIBLE
            taskShake = YoYo.with(Techniques.Shake).repeat(YoYo.INFINITE).playOn(iv_task_red_pack)
        } else {
            iv_task_red_pack.visibility = View.GONE
        }
    }

    override fun onSettingsResponse(
        successful: Boolean,
        response: SettingsResponse?,
        message: String
    ) {
        // A null response returns silently. A non-null one shows the message as a toast only when
        // it is unsuccessful.
        if (response == null) {
            return
        }
        if (!successful) {
            showToast(message)
        }
    }

    companion object {
        private val logger = Logger.getLogger(HomeFragment::class.java)

        /**
         * RECOMMEND and NEARBY are the positions selectItem switches on.
         */
        private const val RECOMMEND = 0
        private const val NEARBY = 1

    }


}
