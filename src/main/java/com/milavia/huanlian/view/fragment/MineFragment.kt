/*
 * Drives the user's own profile ("mine") screen. initView binds the views, the injected presenter
 * is asked for client data, wallet, real-name status and tasks, and its IMineFragment callbacks
 * (onInfoUpdated, onStatusChanged, onTaskState, onSettingsResponse, onMissionResponse) write the
 * results back into those views. The value from getSex() picks the layout: 1 shows linear_male,
 * any other value shows linear_female. It also decides which certification gate a tap must pass.
 * Red-dot badges compare live counts with baselines kept in SPStaticUtils keys, and each baseline
 * is rewritten when the matching list is opened or its animation ends.
 */
package com.milavia.huanlian.view.fragment

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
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

import androidx.core.content.res.ResourcesCompat

import com.beltavik.base.utils.AvatarOptions

import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.SPStaticUtils
import com.milavia.huanlian.view.popup.MissionPopup
import com.beltavik.base.mvp.fragment.BaseMainFragment
import com.beltavik.base.widget.AutoVerticalScrollTextView
import com.beltavik.interfaces.beans.base.PortalMenuItem
import com.beltavik.interfaces.beans.laixin.AvatarFrameBean
import com.beltavik.interfaces.beans.laixin.CertifyStatusBean
import com.beltavik.interfaces.beans.laixin.MissionBean
import com.beltavik.interfaces.beans.laixin.SettingsResponse
import com.beltavik.interfaces.beans.laixin.TaskResponse
import com.beltavik.interfaces.beans.laixin.Withdraw
import com.beltavik.interfaces.presenter.IMinePresenter
import com.beltavik.interfaces.router.IRouterService
import com.beltavik.interfaces.service.ICheckService
import com.beltavik.interfaces.service.ILoginService
import com.beltavik.interfaces.service.INotificationService
import com.beltavik.interfaces.view.IMineFragment
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import com.beltavik.base.utils.ImageLoader2

import com.beltavik.base.utils.ClickGuard
import com.beltavik.base.utils.VerticalScrollHelper

import io.rong.callkit.R

import com.beltavik.base.utils.EventBus

import javax.inject.Inject

import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EFragment
import org.apache.log4j.Logger

import com.lxj.xpopup.XPopup

/**
 * @description 我的
 * @className MineFragment
 */
@EFragment
open class MineFragment : BaseMainFragment(),
    IMineFragment {
    /**
     * Only assigned in onTaskState when at least one unfinished non-video task exists; isInit
     * tracks whether that has happened, because touching this lateinit field before its first
     * assignment throws.
     */
    private lateinit var scrollHelper: VerticalScrollHelper

    private lateinit var rlSetWechat:RelativeLayout
    private lateinit var rl_msg_notify_p:View
    private lateinit var rl_short_video: RelativeLayout

    /**
     * Gates onMission and onSetWechat through checkRealCertify(); when it returns false those taps
     * do nothing here.
     */
    @Inject
    lateinit var checkService: ICheckService

    private lateinit var srl_mine: SmartRefreshLayout
    private lateinit var iv_avatar: ImageView //用户头像
    private lateinit var tv_nickname: TextView //用户名
    private lateinit var tv_i_like_value: TextView //我喜欢
    private lateinit var tv_like_me_value: TextView //喜欢我 男
    private lateinit var tv_looked_me_value: TextView //看过我 男
    private lateinit var tv_like_each_other_value: TextView // 喜欢
    private lateinit var tv_diamond_balance: TextView // 余额
    private lateinit var tv_coupon_tishi: TextView // 优惠券小桃
    private lateinit var tv_id: TextView // id
    private lateinit var tv_short_video: TextView //短视频小红点
    private lateinit var iv_charge: ImageView //充值图标
    private lateinit var tv_charge: TextView //提现文字
    private lateinit var rl_charge: RelativeLayout //充值提现
    private lateinit var rl_guard_list: RelativeLayout //守护列表
    private lateinit var rl_voice: RelativeLayout //语音问候
    private lateinit var rl_income_setting: RelativeLayout //提现设置
    private lateinit var rl_income: RelativeLayout //提现
    private lateinit var rl_diamond_balance: RelativeLayout//我的金币
    private lateinit var rl_share: RelativeLayout //邀请分享
    private lateinit var rl_coupon: RelativeLayout //优惠券
    private lateinit var v_notify_placeholder: View //消息通知占位
    private var isShowMsgNotify: Boolean = true
    private lateinit var auto_vertical_scroll: AutoVerticalScrollTextView//上下滚动view
    /**
     * Counts how many VerticalScrollHelper instances onTaskState has built; any value above 0
     * means scrollHelper holds a helper that can be reset.
     */
    private var isInit = 0
    /**
     * Names of tasks that are not completed and whose type is not "video"; rebuilt on every
     * onTaskState and fed to the vertical scroller.
     */
    private val list: ArrayList<CharSequence> by lazy { ArrayList() } // 任务文字
    /**
     * Names of completed, non-hidden tasks with is_new_user() == 0; onMission uses it only as a
     * non-empty check.
     */
    private val dayList: ArrayList<String> by lazy { ArrayList() } // 任务文字
    private lateinit var rl_mission: RelativeLayout // 任务中心
    /**
     * True when any unfinished task has type "video"; reset to false at the start of each
     * onTaskState pass.
     */
    private var isVideo = false
    private lateinit var ll_auto_vertical_scroll: LinearLayout // 任务中心 小红点
    private lateinit var rl_my_profit: RelativeLayout   // 我的收益
    private lateinit var rl_my_diamonds: RelativeLayout   // 我的金币
    private lateinit var ll_looked_me: LinearLayout   // 男 看过我 父
    private lateinit var iv_fuzhi: TextView   //  复制uid
    private lateinit var iv_attendance: ImageView //签到图标
    private lateinit var tv_goumai: TextView //购买
    /**
     * Tick counter for timeTask; it sits at 0 between runs and is reset to 0 when the second tick
     * stops playback.
     */
    var goumai = 0
    private lateinit var tv_dangqian: TextView //当前

    private lateinit var linear_female: LinearLayout
    private lateinit var linear_male: LinearLayout
    private lateinit var linear_olds: LinearLayout
    private lateinit var tv_number_male: TextView
    private lateinit var linear_diamonds_male: LinearLayout
    private lateinit var iv_red_male: ImageView
    private lateinit var tv_coupon_tishi_male: TextView
    private lateinit var linear_share_shouyi: LinearLayout
    private lateinit var linear_diamonds_female: LinearLayout
    private lateinit var tv_shuijing_add: TextView
    private lateinit var tv_jinbi_add: TextView
    private lateinit var iv_like_mes: ImageView
    private lateinit var iv_news_up: ImageView

    @Inject
    lateinit var loginService: ILoginService

    @Inject
    lateinit var routerService: IRouterService

    @Inject
    lateinit var minePresenter: IMinePresenter

    @Inject
    lateinit var notificationService: INotificationService

    /**
     * 实名认证信息
     */
    private var certifyStatus: CertifyStatusBean? = null

    override fun getLogTag(): String = MineFragment::class.java.toString()

    /**
     * 安装置顶移除广告微信或支付宝
     */
    private fun installAlipayOrWeChat(flag: Int, name: String) {
        // flag 0：支付宝， 1：微信
        XPopup.Builder(requireContext()).asConfirm(
            "", name,
            "", "",
            {
                // Runs only when the user confirms the dialog; the cancel lambda is empty, so
                // cancelling launches nothing.
                val intent = Intent(Intent.ACTION_VIEW)
                // Flag 0 or 1 selects which web page the VIEW intent points to; any other flag
                // leaves the intent without data.
                when (flag) {
                    0 -> {
                        val uri = Uri.parse("https://m.alipay.com")
                        intent.data = uri
                    }
                    1 -> {
                        val uri = Uri.parse("https://weixin.qq.com")
                        intent.data = uri
                    }
                }
                startActivity(intent)
            }, {
            },
            false
        ).show()
    }

    /**
     * A null view returns before any binding, which leaves every lateinit view unset for the later
     * callbacks.
     */
    override fun initView(view: View?) {
        view ?: return
        rlSetWechat = view.findViewById(R.id.rl_set_wechat)
        rl_msg_notify_p = view.findViewById(R.id.rl_msg_notify_p)
        rl_short_video= view.findViewById(R.id.rl_short_video)
        srl_mine = view.findViewById(R.id.srl_mine)
        iv_avatar = view.findViewById(R.id.iv_avatar)
        tv_nickname = view.findViewById(R.id.tv_nickname)
        tv_i_like_value = view.findViewById(R.id.tv_i_like_value)
        tv_like_me_value = view.findViewById(R.id.tv_like_me_value)
        tv_looked_me_value = view.findViewById(R.id.tv_looked_me_value)
        tv_like_each_other_value = view.findViewById(R.id.tv_like_each_other_value)
        tv_diamond_balance = view.findViewById(R.id.tv_diamond_balance)
        tv_coupon_tishi = view.findViewById(R.id.tv_coupon_tishi)
        tv_id = view.findViewById(R.id.tv_id)
        tv_short_video = view.findViewById(R.id.tv_short_video)
        iv_charge = view.findViewById(R.id.iv_charge)
        tv_charge = view.findViewById(R.id.tv_charge)
        rl_charge = view.findViewById(R.id.rl_charge)
        rl_guard_list = view.findViewById(R.id.rl_guard_list)
        rl_voice = view.findViewById(R.id.rl_voice)
        rl_income_setting = view.findViewById(R.id.rl_income_setting)
        rl_income = view.findViewById(R.id.rl_income)
        rl_diamond_balance = view.findViewById(R.id.rl_diamond_balance)
        rl_share = view.findViewById(R.id.rl_share)
        rl_coupon = view.findViewById(R.id.rl_coupon)
        v_notify_placeholder = view.findViewById(R.id.v_notify_placeholder)
        auto_vertical_scroll = view.findViewById(R.id.auto_vertical_scroll)
        rl_mission = view.findViewById(R.id.rl_mission)
        ll_auto_vertical_scroll = view.findViewById(R.id.ll_auto_vertical_scroll)
        rl_my_profit = view.findViewById(R.id.rl_my_profit)
        rl_my_diamonds = view.findViewById(R.id.rl_my_diamonds)
        ll_looked_me = view.findViewById(R.id.ll_looked_me)
        iv_fuzhi = view.findViewById(R.id.iv_fuzhi)
        iv_attendance = view.findViewById(R.id.iv_attendance)
        tv_goumai = view.findViewById(R.id.tv_goumai)
        tv_dangqian = view.findViewById(R.id.tv_dangqian)
        linear_female = view.findViewById(R.id.linear_female)
        linear_male = view.findViewById(R.id.linear_male)
        linear_olds = view.findViewById(R.id.linear_olds)
        tv_number_male = view.findViewById(R.id.tv_number_male)
        linear_diamonds_male = view.findViewById(R.id.linear_diamonds_male)
        iv_red_male = view.findViewById(R.id.iv_red_male)
        tv_coupon_tishi_male = view.findViewById(R.id.tv_coupon_tishi_male)
        linear_share_shouyi = view.findViewById(R.id.linear_share_shouyi)
        linear_diamonds_female = view.findViewById(R.id.linear_diamonds_female)
        tv_shuijing_add = view.findViewById(R.id.tv_shuijing_add)
        tv_jinbi_add = view.findViewById(R.id.tv_jinbi_add)
        iv_like_mes = view.findViewById(R.id.iv_like_mes)
        iv_news_up = view.findViewById(R.id.iv_news_up)
        // 下拉刷新
        srl_mine.setOnRefreshListener {
            // Pull-to-refresh repeats three of the four resume requests, but not
            // requestInviteList. The spinner is stopped by finishRefresh in onInfoUpdated, so it
            // stays visible until client info comes back.
            minePresenter.refreshClient() // 刷新用户数据
            minePresenter.requestWithdraw() // 刷新金币
            minePresenter.getCertifyStatus() // 刷新实名认证状态
        }

        // The title is set in code, so it replaces whatever text the layout gives this view.
        view.findViewById<TextView>(R.id.tv_msg_notify_p_title).text = "谁一直在关注你"

        // The bundled bold font is applied to tv_dangqian only; getFont can return null, and that
        // leaves the default typeface.
        var typeface: Typeface? = ResourcesCompat.getFont(requireContext(), R.font.dinprobold)
        tv_dangqian.typeface = typeface
    }

    /**
     * 声音问候
     */
    @Click(resName = ["rl_voice", "rl_voice_female"])
    fun onAudio() {
        // Bound to both the male and female voice rows; each opens the same greeting recorder
        // route.
        routerService.routeToPath(context, "ui/greeting/record")
    }

    /**
     * 进入个人详情
     */
    @Click(resName = ["iv_avatar"])
    fun onAvatar() {
        // Opens the detail page for the logged-in user's own id with userType 1; onMoment sends
        // the same pair.
        routerService.routeToPath(
            activity,
            "ui/personal/detail",
            mapOf(
                "targetId" to loginService.userId,
                "userType" to 1
            )
        )
    }

    /**
     * 头像框响应
     */
    override fun onAvatarFrameResponse(data: List<AvatarFrameBean>) {
        if (data.isNotEmpty()) {
            data[0].frame
        }
    }

    /**
     * 获取实名认证
     */

    @Click(resName = ["rl_certify", "rl_certify_female", "rl_certify_male"])
    fun onCertify() {
        // hideLogout=true is passed on every certify route in this screen, including the redirects
        // from the income and balance gates.
        routerService.routeToPath(
            context, "ui/info/certify", mapOf(
                "hideLogout" to true,
            )
        )
    }

    @Click(resName = ["rl_income_setting"])
    fun onChargeSetting() {
        routerService.routeToPath(context, "/ui/charge/setting")
    }

    /**
     * 优惠券
     */
    @Click(resName = ["rl_coupon", "rl_coupon_male"])
    fun onCoupon() {
        // The flag is cleared before navigating, and onFragmentResume reads it with default false,
        // so the coupon badge is hidden on the next resume.
        SPStaticUtils.put("is_show_coupon_tishi", false)
        routerService.routeToPath(context, "ui/coupon")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The presenter is attached before the base class builds the view and detached only in
        // onDestroy, so it stays bound for the fragment's whole lifetime.
        minePresenter.onCreate(this)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroy() {
        minePresenter.onDestroy(this)
        super.onDestroy()
    }

    /**
     * 进入充值页面
     */
    @Click(resName = ["rl_diamond_balance", "rl_my_diamonds"])
    fun onDiamondBalance() {
        // Sex 1 goes straight to the charge page. Any other value must have real_people == 1,
        // otherwise it gets a toast and the certify page.
        if (loginService.getSex() == 1) {
            routerService.routeToPath(context, "ui/charge/main")
        } else {
            // 男生未实名跳转实名
            if (loginService.getSex() != 1 && certifyStatus?.real_people != 1) {
                showToast("请进行真人认证")
                routerService.routeToPath(
                    context, "ui/info/certify", mapOf(
                        "hideLogout" to true,
                    )
                )
                return
            }
            routerService.routeToPath(context, "ui/income/list")
        }
    }

    /**
     * 进入充值页面
     */
    @Click(resName = ["rl_my_diamonds_female"])
    fun onDiamondFemale() {
        // Writing "1" permanently hides the female diamond badge, because onResume shows
        // linear_diamonds_female only while this key equals "0".
        routerService.routeToPath(context, "ui/charge/main")
        SPStaticUtils.put("female_my_coins","1")
    }

    /**
     * 编辑资料header
     */
    @Click(resName = ["rela_avatar","iv_news_up"])
    fun onEdit() {
        routerService.routeToPath(context, "ui/info/edit")
    }

    override fun onFragmentFirstVisible() {
    }

    override fun onFragmentPause() {
        super.onFragmentPause()

    }

    /**
     * Fires the four refresh requests. Their results arrive later through the presenter callbacks,
     * and the badge checks below use only locally stored flags.
     */
    override fun onFragmentResume() {
        super.onFragmentResume()
        minePresenter.refreshClient() // 刷新用户数据
        minePresenter.requestWithdraw() // 刷新金币
        minePresenter.requestInviteList() //刷新邀请网址
        minePresenter.getCertifyStatus() // 刷新实名认证状态

        // Default false: the coupon badge appears only after some other code stores true, and
        // onCoupon clears it again.
        val is_show_coupon_tishi = SPStaticUtils.getBoolean(
            "is_show_coupon_tishi",
            false
        )
        if (is_show_coupon_tishi) {
            tv_coupon_tishi.visibility = View.VISIBLE
            tv_coupon_tishi_male.visibility = View.VISIBLE
        } else {
            tv_coupon_tishi.visibility = View.GONE
            tv_coupon_tishi_male.visibility = View.GONE
        }

        // Default true: the short-video badge shows until onShortVideo stores false.
        val is_show_short_video = SPStaticUtils.getBoolean(
            "is_show_short_video",
            true
        )
        if (is_show_short_video) {
            tv_short_video.visibility = View.VISIBLE
        } else {
            tv_short_video.visibility = View.GONE
        }

        //查询任务开关状态 带小红点
        if (loginService.getSex() == 1) {
            // Sex 1 only asks for the avatar frame; other users fetch the task list, and its
            // result fills the task lists in onTaskState and drives onMission.
            minePresenter.getAvatarFrame()
        } else {
            minePresenter.getTaskList()
        }
    }

    /**
     * 复制
     */
    @Click(resName = ["iv_fuzhi"])
    fun onFuZhi() {
        // mj_code is written in onInfoUpdated, so before the first info update this key may not
        // exist yet.
        val appcode = SPStaticUtils.getString("mj_code")
        val cm = context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val mClipData =
            ClipData.newPlainText("Label", appcode)
        cm.setPrimaryClip(mClipData)
        ToastUtils.make().show("已复制到剪切板")
    }

    /**
     * 守护列表
     */
    @Click(resName = ["rl_guard_list"])
    fun onGuard() {
        // Passes the logged-in user's own id as targetId, so the guard list shown is the user's
        // own.
        routerService.routeToPath(
            context,
            "ui/guard/List",
            mapOf("targetId" to loginService.userId)
        )
    }

    /**
     * 我的
     */
    @Click(resName = ["rl_my_profit"])
    fun onIncome() {
        // Here the real-person gate applies only to sex 1, the reverse of onDiamondBalance, where
        // sex 1 skips the gate.
        if (loginService.getSex() == 1 && certifyStatus?.real_people != 1) {
            showToast("请进行真人认证")
            routerService.routeToPath(
                context, "ui/info/certify", mapOf(
                    "hideLogout" to true,
                )
            )
            return
        }
        routerService.routeToPath(context, "ui/income/list")
    }

    /**
     * Called after refreshClient completes. It stops the pull spinner, fills the counters and
     * badges from the presenter's client, then switches the layout by client.getSex() and loads
     * the signed avatar URL.
     */
    override fun onInfoUpdated() {
        updateWallet()
        // 刷新sr
        srl_mine.finishRefresh()

        // 更新用户信息
        val client = minePresenter.getClient()

        tv_nickname.text = client.nickname
        tv_id.text = client.appcode
        SPStaticUtils.put("mj_code", client.appcode)

        SPStaticUtils.put("mj_code", client.appcode)
        tv_i_like_value.text = client.like_amount.toString()     //喜欢我 加一（订阅号）
        // Example: beLiked_amount 4 shows 5. like_me_number is stored with the same +1 in
        // onLikeMe, so comparing against 5 keeps the badge logic consistent.
        tv_like_me_value.text = (client.beLiked_amount + 1).toString()
        tv_looked_me_value.text = client.beLooked_amount.toString()
        tv_like_each_other_value.text = client.bothLike_amount.toString()

        val like_me_number = SPStaticUtils.getInt("like_me_number")
        // The like badge shows while the shown like count exceeds the baseline saved at the last
        // onLikeMe, and hides once they match.
        if (client.beLiked_amount + 1 > like_me_number) {
            iv_like_mes.visibility = View.VISIBLE
        } else {
            iv_like_mes.visibility = View.GONE
        }
        val belooked_amount = SPStaticUtils.getInt("belooked_amount")
        // Example: baseline 3, current 5 gives a visible dot and "+ 2". If the current count drops
        // below the baseline, only the baseline is lowered and the dot keeps its visibility; if
        // they are equal, the dot is hidden.
        if (client.beLooked_amount > belooked_amount) {
            val shuirushu: Int = client.beLooked_amount - belooked_amount
            iv_red_male.visibility = View.VISIBLE
            tv_number_male.text = "+ $shuirushu"
        } else if (client.beLooked_amount < belooked_amount) {
            SPStaticUtils.put("belooked_amount", client.beLooked_amount)
        } else {
            iv_red_male.visibility = View.GONE
        }
        // Posts 1 when any badge condition holds and 0 otherwise. For sex 1 a looked-me increase
        // or a like-me increase counts; other users count only a like-me increase.
        if (client.getSex() == 1) {
            if (client.beLooked_amount > belooked_amount) {
                EventBus.get<Int>("").post(1)
            } else {
                if (client.beLiked_amount + 1> like_me_number) {
                    EventBus.get<Int>("").post(1)
                } else {
                    EventBus.get<Int>("").post(0)
                }
            }
        } else {
            if ( client.beLiked_amount + 1> like_me_number) {
                EventBus.get<Int>("").post(1)
            } else {
                EventBus.get<Int>("").post(0)
            }
        }

        // Male layout: profit, looked-me and coupon rows are shown, while the task, voice,
        // short-video and charge rows are hidden. rl_charge still gets a click route even though
        // it is GONE.
        if (client.getSex() == 1) {
            rl_my_profit.visibility = View.VISIBLE
            ll_looked_me.visibility = View.VISIBLE
            iv_charge.setImageResource(R.mipmap.icon_recharge)
            rl_voice.visibility = View.GONE // 声音问候
            rl_income_setting.visibility = View.GONE // 充值设置
            rl_income.visibility = View.GONE
            rl_charge.visibility = View.GONE
            rl_charge.setOnClickListener { v ->
                routerService.routeToPath(context, "ui/charge/main")
            }
            rl_coupon.visibility = View.VISIBLE // 优惠券
            rl_short_video.visibility = View.GONE
            rl_mission.visibility = View.GONE // 任务中心
            linear_female.visibility = View.GONE // 女生
            linear_male.visibility = View.VISIBLE // 男生
            linear_olds.visibility = View.GONE
        } else {
            // Female layout: the task centre and short video are shown, and the hidden rl_charge
            // is pointed at the withdraw route instead of charge.
            rl_mission.visibility = View.VISIBLE // 任务中心
            rl_coupon.visibility = View.GONE // 优惠券
            rl_income.visibility = View.GONE
            rl_charge.visibility = View.GONE
            rl_short_video.visibility = View.VISIBLE
            tv_charge.text = ""
            iv_charge.setImageResource(R.mipmap.icon_withdraw)
            rl_charge.setOnClickListener { v ->
                routerService.routeToPath(
                    context, "ui/laixin/withdraw"
                )
            }
            linear_female.visibility = View.VISIBLE // 女生
            linear_male.visibility = View.GONE // 男生
            linear_olds.visibility = View.GONE
        }
        //头像呀
        ImageLoader2.getInstance()
            .loadImage(requireActivity(), minePresenter.loadSignedAvatar(), AvatarOptions(), iv_avatar)
    }

    /**
     * 分享邀请
     */
    @Click(resName = ["rl_invite","rl_share", "rl_share_female", "rl_share_male"])
    fun onInvite() {
        // Taps closer than 1000 ms are dropped. getSettings answers in onSettingsResponse, which
        // opens the invite web page; storing "1" hides the share badge, which onResume shows only
        // for "0".
        if (ClickGuard.isFastClick(1000)) return
        minePresenter.getSettings()
        //分享收益小红点去掉
        SPStaticUtils.put("invitation_profit", "1")
    }

    /**
     * 喜欢数量弹列表
     */
    @Click(resName = ["ll_i_like"])
    fun onLike() {
        // Opens the likes list at tab 0 with isActive true. onLikeMe uses the same route at tab 1
        // with "beLiked".
        routerService.routeToPath(
            context, "ui/list/collect_like", mapOf(
                "position" to 0,
                "type" to "like",
                "title" to loginService.getClient().nickname,
                "isActive" to true
            )
        )
    }

    /**
     * 互相喜欢数 弹列表
     */
    @Click(resName = ["ll_like_each_other"])
    fun onLikeEachOther() {
        // Mutual likes open the who_has_seen_me route at tab 1, not collect_like.
        routerService.routeToPath(
            context, "ui/list/who_has_seen_me", mapOf(
                "position" to 1,
                "type" to "bothLike",
                "title" to loginService.getClient().nickname,
                "isActive" to false
            )
        )
    }

    /**
     * 女生喜欢数量弹列表
     */
    @Click(resName = ["ll_like_me"])
    fun onLikeMe() {
        // The baseline is stored as beLiked_amount + 1 after navigating, matching the value
        // onInfoUpdated compares, so the like badge clears on the next info update.
        routerService.routeToPath(
            context, "ui/list/collect_like", mapOf(
                "position" to 1,
                "type" to "beLiked",
                "title" to loginService.getClient().nickname,
                "isActive" to false
            )
        )
        /**
         * 存最后喜欢数量
         */
        SPStaticUtils.put("like_me_number", minePresenter.getClient().beLiked_amount+1)
    }

    /**
     * 男生看过我 弹列表
     */
    @Click(resName = ["ll_looked_me","ll_looked_me_male"])
    fun onLookMe() {
        // Saves the raw beLooked_amount as the new baseline, so the "+ n" dot in onInfoUpdated
        // disappears on the next update unless more views arrive.
        routerService.routeToPath(
            context, "ui/list/who_has_seen_me", mapOf(
                "position" to 0,
                "type" to "beLooked",
                "title" to loginService.getClient().nickname,
                "isActive" to false
            )
        )
        /**
         * 存最后看过我数量
         */
        SPStaticUtils.put("belooked_amount", minePresenter.getClient().beLooked_amount)
    }

    /**
     * 任务中心
     */
    @Click(resName = ["rl_mission","rl_mission_male"])
    fun onMission() {
        // Guarded against taps within 1000 ms and by checkRealCertify. The toast shows only when
        // list and dayList are both empty and isVideo is false. Example: before any onTaskState
        // result all three are in that state, so the tap shows the toast.
        if (ClickGuard.isFastClick(1000)) return
        if (checkService.checkRealCertify()) {
            if (list.isEmpty()) {
                if (dayList.isEmpty() && !isVideo) {
                    showToast("当前没有任务哦~")
                    return
                }
            }
            routerService.routeToPath(context, "ui/task/center")
        }
    }

    /**
     * 任务列表响应
     */
    override fun onMissionResponse(total: Int, coins: Int, missions: MutableList<MissionBean>) {
        // A total of zero or below shows a toast instead of the popup; otherwise MissionPopup
        // receives total, coins and the mission list unchanged.
        if (total <= 0) {
            showToast("今日没有新任务啦")
            return
        }
        XPopup.Builder(requireContext()).asCustom(MissionPopup(requireContext(), total, coins, missions)).show()
    }

    /**
     * 个人朋友圈 -- 头像
     */
    @Click(resName = ["rl_moment", "rl_moment_female", "rl_moment_male"])
    fun onMoment() {
        // Opens the moment page for the logged-in user with userType 1, the same target as
        // onAvatar.
        routerService.routeToPath(
            context,
            "ui/mine/moment",
            mapOf(
                "targetId" to loginService.userId,
                "userType" to 1
            )
        )
    }

    @Click(resName = ["tv_msg_notify_p_btn"])
    fun onMsgNotify() {
        routerService.routeToPath(requireContext(), "ui/set/background_run")
    }

    @Click(resName = ["iv_msg_notify_close"])
    fun onMsgNotifyClose() {
        // Hides both the notify card and its placeholder and records check_notify_win;
        // onShowMsgNotifyPermission can later toggle the placeholder again, but not the card.
        isShowMsgNotify = false
        rl_msg_notify_p.visibility = View.GONE
        v_notify_placeholder.visibility = View.GONE
        SPStaticUtils.put("check_notify_win", true)
    }

    /**
     * 我的收益
     */
    @Click(resName = ["rl_my_profit_male"])
    fun onProfit() {
        // Same gate and destination as onIncome, bound to the male profit row.
        if (loginService.getSex() == 1 && certifyStatus?.real_people != 1) {
            showToast("请进行真人认证")
            routerService.routeToPath(
                context, "ui/info/certify", mapOf(
                    "hideLogout" to true,
                )
            )
            return
        }
        routerService.routeToPath(context, "ui/income/list")
    }

    private fun updateWallet() {

    }

    /**
     * Runs on every lifecycle resume. It reads the wallet synchronously from the presenter and
     * login service and does not wait for the requests onFragmentResume sends.
     */
    override fun onResume() {
        super.onResume()
        //小红点切换
        val invitation_profit = SPStaticUtils.getString("invitation_profit")
        // The share badge shows only for the exact value "0"; onInvite's "1", or any other stored
        // value, hides it.
        if (invitation_profit == "0") {
            linear_share_shouyi.visibility=View.VISIBLE
        } else {
            linear_share_shouyi.visibility=View.GONE
        }
        /**
         * 获取当前金币
         */
        val balance = minePresenter.loadWallet()
        // Built once from the current balance before any animation starts; both onAnimationEnd
        // handlers show this captured text rather than re-reading the wallet.
        var wallet_str =
            if (balance >= 0) String.format("", balance) else "" + "" + String.format(
                "",
                -balance
            )

        // Sex 1 animates coin changes against the baseline nv_today_jinbi_count, which is saved
        // back only when the animation ends.
        if (loginService.getSex() == 1) {
            /**
             * 取出最后金币
             */
            val nv_today_jinbi_count = SPStaticUtils.getFloat("nv_today_jinbi_count")
            // Example: baseline 10, wallet 15 gives shuirushu 5.0 and "+5.0". The balance view
            // shows baseline text until the animation ends, and then 15 becomes the new baseline.
            if ((minePresenter.loadWallet() > nv_today_jinbi_count)) {
                val shuirushu: Float = minePresenter.loadWallet() - nv_today_jinbi_count
                tv_jinbi_add.visibility = View.VISIBLE
                // A baseline of zero or less, such as on the first run, shows the literal "0.00"
                // while the increase animates.
                if (nv_today_jinbi_count > 0) {
                    tv_diamond_balance.text = String.format("", nv_today_jinbi_count)
                } else {
                    tv_diamond_balance.text = "0.00"
                }
                tv_jinbi_add.text = "+" + shuirushu
                val loadAnimation = AnimationUtils.loadAnimation(
                    context,
                    R.anim.applaud_animation
                )
                loadAnimation.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation?) {

                    }

                    override fun onAnimationEnd(animation: Animation) {
                        tv_jinbi_add.visibility = View.GONE
                        tv_diamond_balance.text = wallet_str
                        SPStaticUtils.put("nv_today_jinbi_count", minePresenter.loadWallet())
                    }

                    override fun onAnimationRepeat(animation: Animation?) {

                    }
                })
                tv_jinbi_add.startAnimation(loadAnimation)
            } else if ((minePresenter.loadWallet() < nv_today_jinbi_count)) { //总金币小于之前的钱
                // Example: baseline 15, wallet 12 gives "-3.0"; as with an increase, the baseline
                // becomes 12 only once the animation finishes.
                val shuirushu: Float = nv_today_jinbi_count - minePresenter.loadWallet()
                tv_jinbi_add.visibility = View.VISIBLE
                tv_diamond_balance.text = String.format("", nv_today_jinbi_count)
                tv_jinbi_add.text = "-" + shuirushu
                val loadAnimation = AnimationUtils.loadAnimation(
                    context,
                    R.anim.applaud_animation
                )
                loadAnimation.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation?) {

                    }

                    override fun onAnimationEnd(animation: Animation) {
                        tv_jinbi_add.visibility = View.GONE
                        tv_diamond_balance.text = wallet_str
                        SPStaticUtils.put("nv_today_jinbi_count", minePresenter.loadWallet())
                    }

                    override fun onAnimationRepeat(animation: Animation?) {

                    }
                })
                tv_jinbi_add.startAnimation(loadAnimation)
            } else {
                // The balance equals the baseline, so no animation runs and the delta label is
                // hidden.
                tv_diamond_balance.text = wallet_str
                tv_jinbi_add.visibility = View.GONE
            }

            iv_attendance.setImageResource(R.mipmap.icon_attendance_double_big)
            if (balance <= 0f) {
                tv_goumai.text = ""
                tv_goumai.visibility = View.VISIBLE
            } else {
                tv_goumai.visibility = View.VISIBLE
                tv_goumai.text = ""
            }
            tv_goumai.setTextColor(ColorUtils.getColor(R.color.white))
            tv_dangqian.text = ""
        } else {
            // Other users see today's crystal count animated against the baseline
            // nv_today_crystal_count, compared as strings.
            val client = loginService.getClient()

            /**
             * 取出最后水晶数
             */
            val nv_today_crystal_count = SPStaticUtils.getFloat("nv_today_crystal_count")
            if (client.wallet?.todayCrystalCount.toString() == "0.0") {
                tv_goumai.visibility = View.GONE
            } else {
                // If today's count and the baseline print the same, both labels are hidden and no
                // animation starts.
                if (client.wallet?.todayCrystalCount.toString() == nv_today_crystal_count.toString()) {
                    tv_shuijing_add.visibility = View.GONE
                    tv_goumai.visibility = View.GONE
                    tv_goumai.text = "+" + String.format("", client.wallet?.todayCrystalCount)
                    tv_goumai.setTextColor(ColorUtils.getColor(R.color.translucent_white_45))
                } else {
                    tv_goumai.visibility = View.VISIBLE
                    var tv_goumai_value: Float = -1f
                    // Example: baseline 2.5, today 4.0 gives a delta of 1.5. With a baseline of 0
                    // or below, the whole of today's count is the delta and tv_goumai shows "+
                    // 0.00" until the animation ends.
                    if (nv_today_crystal_count > 0f) {
                        tv_goumai_value =
                            client.wallet?.todayCrystalCount!! - nv_today_crystal_count
                        tv_goumai.text = "+" + String.format("", nv_today_crystal_count)
                    } else {
                        tv_goumai_value = client.wallet?.todayCrystalCount!!
                        tv_goumai.text = "+ 0.00"
                    }
                    tv_goumai.setTextColor(ColorUtils.getColor(R.color.translucent_white_45))
                    tv_shuijing_add.visibility = View.VISIBLE
                    tv_shuijing_add.text = "+" + String.format("", tv_goumai_value)
                    val loadAnimation = AnimationUtils.loadAnimation(
                        context,
                        R.anim.applaud_animation
                    )
                    loadAnimation.setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationStart(animation: Animation?) {

                        }

                        override fun onAnimationEnd(animation: Animation) {
                            // At the end the label shows today's full count and the baseline is
                            // saved. timeTask is then posted, which hides tv_goumai about one
                            // second later.
                            tv_shuijing_add.visibility = View.GONE
                            tv_goumai.text = "+" + String.format("", client.wallet?.todayCrystalCount)
                            client.wallet?.let { SPStaticUtils.put("nv_today_crystal_count",it.todayCrystalCount) }
                            mHandler.post(timeTask)
                        }

                        override fun onAnimationRepeat(animation: Animation?) {

                        }
                    })
                    tv_shuijing_add.startAnimation(loadAnimation)
                }
            }
            tv_diamond_balance.text = wallet_str
            tv_dangqian.text = ""
            iv_attendance.setImageResource(R.mipmap.icon_crystal_mine_number)
            //小红点
            val female_my_coins = SPStaticUtils.getString("female_my_coins")
            // The diamond badge shows only while female_my_coins is "0" and diamondCount is not
            // above zero; onDiamondFemale writing "1" hides it for good.
            if (female_my_coins == "0") {
                if (client.wallet?.diamondCount!! > 0f) {
                    linear_diamonds_female.visibility = View.GONE
                } else {
                    linear_diamonds_female.visibility = View.VISIBLE
                }
            } else {
                linear_diamonds_female.visibility = View.GONE
            }
        }
    }

    /**
     * 我的收益
     */
    @Click(resName = ["rl_income"])
    fun onReward() {
        routerService.routeToPath(context, "ui/income/list")
    }

    /**
     * 我的风控记录
     */
    @Click(resName = ["rl_risk_control"])
    fun onRiskControl() {
        routerService.routeToPath(requireContext(), "ui/mine/risk_control_record")
    }

    @Click(resName = ["rl_risk_control_female", "rl_risk_control_male"])
    fun onRiskControlDetail() {
        routerService.routeToPath(context, "ui/mine/risk_control_record")
    }

    @Click(resName = ["rl_set_wechat"])
    fun onSetWechat() {
        if (ClickGuard.isFastClick(1000)) return
        if (checkService.checkRealCertify()) {
            // Real-person certification from checkService is not enough here: id_card must also be
            // 1, otherwise the ID-card screen opens for result with request code 2.
            if (certifyStatus?.id_card != 1) {
                showToast("请进行实名认证")
                routerService.routeToActivityForResult(
                    this,
                    "ui/idcard/certify",
                    2
                )
                return
            }
            routerService.routeToPath(requireContext(), "ui/set/wechat")
        }
    }

    /**
     * 我的设置
     */
    @Click(resName = ["rl_set","rl_set_female", "rl_set_male"])
    fun onSetting() {
        // One route serves all three settings rows.
        routerService.routeToPath(requireContext(), "/ui/laixin/setting")
    }

    /**
     * 获取配置response
     */
    override fun onSettingsResponse(success: Boolean, resp: SettingsResponse?, message: String) {
        // On success with a null invitationUrl nothing happens; otherwise the login token is
        // appended as a query parameter to the invite URL.
        if (success) {
            resp?.invitationUrl?.let {
                routerService.routeToPath(
                    context, "/ui/webview",
                    mapOf(
                        "type" to 1,
                        "title" to "",
                        "url" to it + "?token=" + loginService.getToken()
                    )
                )
            }
        } else {
            // Failure shows the presenter's message as a toast and does not navigate.
            showToast(message)
        }
    }

    /**
     * 短视频
     * */
    @Click(resName = ["rl_short_video", "rl_short_video_female"])
    fun onShortVideo() {
        // Clears the short-video badge flag before navigating, so the next onFragmentResume hides
        // tv_short_video.
        SPStaticUtils.put("is_show_short_video", false)
        routerService.routeToPath(
            context,
            "ui/short_video",
            mapOf("targetId" to loginService.userId)
        )
    }

    /**
     * 响应是否显示通知
     */
    override fun onShowMsgNotifyPermission(show: Boolean) {
        // Toggles only the placeholder; rl_msg_notify_p keeps whatever visibility it last had.
        v_notify_placeholder.visibility = if (show) View.VISIBLE else View.GONE
    }


    /**
     * 实名认证状态响应
     */
    override fun onStatusChanged(data: CertifyStatusBean) {
        // The only writer of certifyStatus; every later gate reads this latest response.
        certifyStatus = data
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * 是否开启任务
     */
    override fun onTaskState(resp: TaskResponse?) {
        // Each non-empty response rebuilds all task state from scratch. Example: an unfinished
        // "sign" task, an unfinished "video" task and a completed, visible is_new_user 0 task give
        // list [sign], isVideo true and dayList holding the third task's name.
        if (resp?.tasks!!.isNotEmpty()) {
            // Reset runs only after a helper exists; reading scrollHelper earlier would throw
            // because it is lateinit.
            if (isInit > 0) {
                scrollHelper.reset()
            }
            list.clear()
            dayList.clear()
            isVideo = false
            for (i in resp.tasks) {
                if (!i.isCompleted) {
                    if (i.type != "video") {
                        list.add(i.task_name)
                    } else {
                        isVideo = true
                    }
                }
                if (i.is_new_user()==0){
                    if (i.isCompleted
                        && !i.isHidden) {
                        dayList.add(i.task_name)
                    }
                }
            }
            // A new helper is built on each update. If list ends up empty, the previous helper
            // stays reset and none replaces it.
            if (list.isNotEmpty()) {
                scrollHelper =  VerticalScrollHelper(auto_vertical_scroll, list)
                scrollHelper.setInterval(3000L)
                    .setTextColor(Color.parseColor(""))
                    .setTextSize(12f)
                    .start()
                scrollHelper.start()
                isInit++
            }
        }
    }

    /**
     * First run: goumai 0→1, reposted after 1000 ms. Second run: 2 is above 1, so the counter
     * resets to 0 and stopPlay hides tv_goumai, about one second after the crystal animation ends.
     */
    private var timeTask: Runnable = object : Runnable {
        override fun run() {
            goumai++
            if (goumai <= 1) {
                mHandler.postDelayed(this, 1000)
            } else {
                goumai = 0
                stopPlay()
            }

        }
    }

    /**
     * Removing pending callbacks means a stop called early cancels the delayed tick, and timeTask
     * cannot hide the label later.
     */
    fun stopPlay() {
        mHandler.removeCallbacks(timeTask)
        tv_goumai.visibility = View.GONE
    }

    companion object {
        private val logger = Logger.getLogger(MineFragment::class.java)
    }

    override fun registerPortalMenu() {

    }

    override fun onPortletMenuItemClick(item: MenuItem?, portalItem: PortalMenuItem?) {

    }

    override fun onDetailResponse(
        inviteTodayCoin: Int,
        inviteWithdrawLimit: Float,
        invitedCount: Float,
        invitedTodayCount: Float
    ) {

    }

    override fun onResponseWithdraw(success: Boolean, withdraw: Withdraw?, message: String) {

    }

    override fun onSwitchTab() {

    }

    override fun getLayoutId(): Int = R.layout.fragment_mine

}
