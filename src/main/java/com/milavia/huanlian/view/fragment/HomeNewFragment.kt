/*
 * Builds the home screen: a tab strip over a pager whose pages depend on the logged-in user's sex
 * and a loginService flag, plus a row of tiles that route to other screens by path strings. Each
 * time the fragment resumes, it fetches the remaining daily matching count and writes it into
 * tv_fate_matching. The injected homePresenter is attached in onCreateView and detached in
 * onDestroy. Switching tabs asks the presenter for a config, and onNewFunctionConfig then shows
 * either the top action row or the charge button. initView also stores a comma-joined phrase list
 * in shared preferences, but only when the stored value is empty.
 */
package com.milavia.huanlian.view.fragment

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager

import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.SPStaticUtils
import com.blankj.utilcode.util.SizeUtils
import com.flyco.tablayout.SlidingTabLayout
import com.milavia.huanlian.bean.MatchingCountBean
import com.beltavik.base.mvp.fragment.BaseMainFragment
import com.beltavik.base.rest.BaseObserver
import com.beltavik.base.rest.WebApi
import com.beltavik.interfaces.beans.base.PortalMenuItem
import com.beltavik.interfaces.beans.laixin.AdvertisementBean
import com.beltavik.interfaces.beans.laixin.GiftRollResponse
import com.beltavik.interfaces.beans.laixin.SettingsResponse
import com.beltavik.interfaces.presenter.IHomePresenter
import com.beltavik.interfaces.router.IRouterService
import com.beltavik.interfaces.service.IImService
import com.beltavik.interfaces.service.ILoginService
import com.beltavik.interfaces.view.IHomeFragment

import com.beltavik.base.utils.ClickGuard

import io.rong.callkit.R

import java.text.SimpleDateFormat
import java.util.ArrayList

import javax.inject.Inject

import okhttp3.ResponseBody

import org.androidannotations.annotations.EFragment
import org.apache.log4j.Logger

import io.reactivex.android.schedulers.AndroidSchedulers

import io.reactivex.disposables.Disposable

import io.reactivex.schedulers.Schedulers

/**
 * The lateinit view fields are assigned only in initView, so onResume, onFragmentResume and
 * onNewFunctionConfig rely on initView having run with a non-null root view.
 */
@EFragment
@SuppressLint("NonConstantResourceId")
open class HomeNewFragment : BaseMainFragment(), IHomeFragment {

    /**
     * Tab strip bound to mVpMsg; its tab count comes from the titles array passed to setViewPager.
     */
    private lateinit var mStl: SlidingTabLayout
    private lateinit var ll_top_action: LinearLayout
    private lateinit var mVpMsg: ViewPager
    /**
     * Looked up in initView; onNewFunctionConfig always gives it the opposite visibility to
     * ll_top_action.
     */
    private var btn_charge: LinearLayout? = null
    private lateinit var tv_fate_matching: TextView
    /**
     * Used with the two-page adapter; its length matches that adapter's getCount of 2.
     */
    private val mTitles = arrayOf("推荐", "优质")
    /**
     * Used with the one-page adapter; its length matches that adapter's getCount of 1.
     */
    private val mTitles1 = arrayOf("推荐")
    private var its = 0

    /**
     * onCreateView calls homePresenter.onCreate, so this field and the other injected fields must
     * be set before the view is created.
     */
    @Inject
    lateinit var homePresenter: IHomePresenter

    @Inject
    lateinit var loginService: ILoginService

    @Inject
    lateinit var routerService: IRouterService

    @Inject
    lateinit var imService: IImService

    @Inject
    lateinit var webApi: WebApi

    override fun getLayoutId(): Int {
        return R.layout.fragment_home_new
    }

    override fun getLogTag(): String {
        return HomeNewFragment::class.java.toString()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the remaining count is refreshed after returning from the
        // matching screen or any other screen.
        getSoulMatchingCount()
    }

    /**
     * The request runs on the io scheduler and the result is delivered on the main thread, so
     * onNext can update the TextView directly.
     */
    private fun getSoulMatchingCount() {
        webApi.getSoulMatchingCount(loginService.token2)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver<ResponseBody> {
                override fun onComplete() {
                    super.onComplete()
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                }

                override fun onNext(t: ResponseBody) {
                    super.onNext(t)
                    // ResponseBody.string() consumes the body, so the JSON text can be read only
                    // once here.
                    val bean = JSON.parseObject(t.string(), MatchingCountBean::class.java)
                    // Code 0 means success: with data 3 the label reads "今日剩余 3 次". Any other code
                    // shows the server's message as a toast instead.
                    if (bean.code == 0) {
                        tv_fate_matching.setText("今日剩余 " + bean.data + " 次")
                    } else {
                        ToastUtils.make().show(bean.message)
                    }
                }
            })
    }


    override fun initView(rootView: View?) {
        // A null root returns before any lateinit view is assigned.
        if (rootView == null) return
        ll_top_action = rootView.findViewById(R.id.ll_top_action)
        mStl = rootView.findViewById(R.id.stl)
        mVpMsg = rootView.findViewById(R.id.vp_msg)
        btn_charge = rootView.findViewById(R.id.btn_charge)
        tv_fate_matching = rootView.findViewById(R.id.tv_fate_matching)
        val sex =loginService.getSex()
        // Two pages are set up only when getSex() returns 2 and isWhiteFemale() is true; every
        // other user gets a single page.
        if (sex==2 && loginService.isWhiteFemale()){
            // FragmentStatePagerAdapter calls getItem when a page needs a new fragment, so each
            // call here builds a fresh HomeFragment or ExcellentFragment.
            mVpMsg.setAdapter(object : FragmentStatePagerAdapter(getChildFragmentManager()) {
                override fun getItem(position: Int): Fragment {
                    return if (position == 0) {
                        HomeFragment()
                    } else {
                        ExcellentFragment()
                    }
                }

                override fun getCount(): Int {
                    return 2
                }
            })
            mStl.setViewPager(mVpMsg, mTitles)
        }else{
            // With getCount returning 1, ViewPager only asks for position 0, so only the first
            // branch of getItem is used.
            mVpMsg.setAdapter(object : FragmentStatePagerAdapter(childFragmentManager) {
                override fun getItem(position: Int): Fragment {
                    return if (position == 0) {
                        HomeFragment()
                    } else {
                        HomeFragment()
                    }
                }

                override fun getCount(): Int {
                    return 1
                }
            })
            mStl.setViewPager(mVpMsg, mTitles1)
        }

        btn_charge?.setOnClickListener {
            // A tap is dropped when ClickGuard.isFastClick() returns true, which keeps repeated
            // taps from opening the charge screen more than once.
            if (ClickGuard.isFastClick()) return@setOnClickListener
            routerService.routeToPath(activity, "ui/charge/main")
        }
        // Always opens on the first tab; onFragmentResume resets to it again later.
        mVpMsg.setCurrentItem(0)

        // These three tiles route straight to fixed paths, with no sex or call-state check.
        val fl_zhenghun = rootView.findViewById<FrameLayout>(R.id.fl_zhenghun)
        fl_zhenghun.setOnClickListener {
            routerService.routeToPath(activity, "ui/list/zhenghun")
        }

        val fl_free_gold_coins = rootView.findViewById<FrameLayout>(R.id.fl_free_gold_coins)
        fl_free_gold_coins.setOnClickListener {
            routerService.routeToPath(activity, "ui/list/freegoldcoins")
        }

        val fl_delisting = rootView.findViewById<FrameLayout>(R.id.fl_delisting)
        fl_delisting.setOnClickListener {
            routerService.routeToPath(activity, "ui/list/delistingstor")
        }

        val frame_bestpartner = rootView.findViewById<FrameLayout>(R.id.frame_bestpartner)
        frame_bestpartner.setOnClickListener {
            // Only getSex() == 1 may open this screen; any other value gets the toast.
            if (loginService.getSex() == 1) {
                routerService.routeToPath(activity, "ui/list/bestpartner")
            } else {
                ToastUtils.make().show("暂未开放")
            }
        }

        val frame_fate_matching = rootView.findViewById<FrameLayout>(R.id.frame_fate_matching)
        frame_fate_matching.setOnClickListener {
            // The call-state check comes before the sex check, so a user in a call sees "您正在通话中"
            // whatever their sex.
            if (imService.checkIsCallStatus()) {
                ToastUtils.make().show("您正在通话中")
                return@setOnClickListener
            }
            if (loginService.getSex() == 1) {
                getFrameFateMatching()
            } else {
                ToastUtils.make().show("暂未开放")
            }
        }


        val dataList = ArrayList<String>()
        dataList.add("想脱单上欢恋，我俩要不聊一聊")
        dataList.add("冬天了，申请陪你过冬")
        dataList.add("日色还长，你我缓步踱")
        dataList.add("冬天要温度还是风度")
        dataList.add("先生我掐指一算，你五行缺我")
        dataList.add("最美的不是下雨天，是曾与你躲过的屋檐~")
        dataList.add("我会化作人间的风雨陪在你身边")
        dataList.add("若你一贫如洗，我愿做你最后的行李")
        dataList.add("世间所有的相遇，都是久别的重逢")
        dataList.add("我养你呀")
        dataList.add("只对你一人撒娇，做你一个人的女孩")
        dataList.add("在所有的选择里我都选你。")
        dataList.add("虽然你不能当饭吃，但是没有你我吃不下饭")
        dataList.add("我想对着你碎碎念，分享我的各种无关紧要的小事")
        dataList.add("这个冬天，你会来吗？")


        // Joins the entries with commas: for the 15 entries, entry 0 starts the string, entries 1
        // to 13 each add a comma, and entry 14 is appended bare, giving 14 commas in total.
        var temp = ""
        for ((i, o) in dataList.withIndex()) {
            if (i == 0) {
                temp = "$o,"
            } else if (i > 0 && i < dataList.size - 1) {
                // Every entry but the last gets a trailing comma, so the string
                // never ends with a comma.
                temp += "$o,"
            } else if (i == dataList.size - 1) {
                temp += o
            }
        }
        // Writes the joined list only when the stored value is empty, so a phrase list that is
        // already stored is kept across launches.
        if (SPStaticUtils.getString("common_phrases") == "") {
            SPStaticUtils.put("common_phrases", temp)
        }

    }

    @delegate:SuppressLint("DefaultLocale")
    private val sdfDate: SimpleDateFormat by lazy {
        SimpleDateFormat("yyyy-MM-dd")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The presenter is attached before the base class inflates the layout and calls initView.
        homePresenter.onCreate(this)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroy() {
        // Detaches the presenter before the base fragment is destroyed.
        homePresenter.onDestroy(this)
        super.onDestroy()
    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
    }

    override fun onFragmentResume() {
        super.onFragmentResume()
        // Each time the fragment becomes visible again, the pager returns to the first tab.
        mVpMsg.setCurrentItem(0)
    }

    override fun onFragmentPause() {
        super.onFragmentPause()
    }

    override fun onSwitchTab() {
        // Asks the presenter for the new-function config; onNewFunctionConfig is the callback that
        // applies the resulting switch value.
        homePresenter.getNewFunctionConfig()
    }

    override fun onNewFunctionConfig(switchStatus: Boolean) {
        // true shows the top action row and hides the charge button; false does the opposite.
        if (switchStatus) {
            ll_top_action.visibility = View.VISIBLE
            btn_charge!!.visibility = View.GONE
        } else {
            ll_top_action.visibility = View.GONE
            btn_charge!!.visibility = View.VISIBLE
        }
    }

    override fun onShowAwardPopup(name: String) {

    }

    override fun onTaskState(a: Long) {

    }

    override fun onSettingsResponse(result: Boolean, data: SettingsResponse?, message: String) {

    }

    override fun onBannerChanged(advertList: MutableList<AdvertisementBean>) {

    }

    override fun onValentineEnableResponse(result: Boolean) {

    }

    override fun onGiftsPopupChanged(show: Boolean, giftsList: MutableList<GiftRollResponse>) {

    }

    override fun onFreeVideoTips(giftTips: Boolean) {

    }

    override fun onGiftRoll(giftRoll: GiftRollResponse) {

    }

    override fun onAppVersionPermission() {

    }

    override fun customerService() {

    }

    override fun onShowMsgNotifyPermission(itsNotify: Boolean) {

    }

    override fun registerPortalMenu() {

    }

    override fun onPortletMenuItemClick(item: MenuItem?, portalItem: PortalMenuItem?) {

    }

    companion object {
        private val logger = Logger.getLogger(HomeNewFragment::class.java)
    }


    /**
     * 获取缘分匹配
     */
    fun getFrameFateMatching() {
        // The dialog uses the MyDialog style and the pop_pipeis_sign layout; it is built again on
        // every tap of the matching tile.
        var dialog = context?.let {
            Dialog(it, R.style.MyDialog)
        }
        val settingView = LayoutInflater.from(context).inflate(R.layout.pop_pipeis_sign,null)
        dialog!!.setContentView(settingView)

        //确认
        settingView.findViewById<LinearLayout>(R.id.ll_confirm).setOnClickListener {
            // The when has only an else branch, so every confirm tap routes to the matching screen
            // and closes the dialog.
            when {

                else -> {
                    routerService.routeToPath(activity, "ui/list/fate_matching")
                    dialog.dismiss()
                }

            }
        }

        // Below KitKat the window goes fullscreen; from KitKat on, the status and navigation bars
        // are made translucent instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api
            dialog.window!!.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        } else {
            dialog.window!!.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            dialog.window!!.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        }

        // Cancelable, so the back key can dismiss the dialog without routing anywhere.
        dialog.setCancelable(true)
        var window = dialog!!.window
        if (window != null) {
            window.setGravity(Gravity.CENTER)
            //去掉Dialog默认的padding
            window.decorView.setPadding(0, 0, 0, 0)
            val lp = window.getAttributes()
            // dp2px turns the 271 by 310 dp size into pixels for the device density before it is
            // written to the layout params.
            lp.width = SizeUtils.dp2px(271f)// 宽度
            lp.height = SizeUtils.dp2px(310f)
            window.setAttributes(lp)
        }
        // Shown only after the content, flags, gravity and size are all set.
        dialog.show()
    }
}
