/*
 * Shows one user's profile page, chosen by the targetId extra, and handles every tap on it;
 * userType 1 turns the page into the viewer's own editable profile. initView wires the scroll
 * fade, cover banner, lists and pull-to-refresh and sends the first presenter requests, and
 * onResume requests client, profile, album, moments and certification status again each time the
 * page comes back. The presenter answers through the IPersonDetailActivity callbacks such as
 * onClientResponse, onCoverUpdate and onRefreshCompletes. These callbacks refill shared mutable
 * lists in place and notify the adapters built on those lists. Voice-signature playback state
 * lives in isAudioPlaying, time and audioCountDispose, and every way of stopping playback goes
 * through stopPlay.
 */
package com.milavia.huanlian.view.activity

import android.Manifest
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.RequiresApi
import androidx.core.content.PermissionChecker
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.flyco.tablayout.SlidingTabLayout
import io.rong.callkit.R
import com.milavia.huanlian.adapter.AlbumAdapter
import com.milavia.huanlian.adapter.BasicInfoAdapter
import com.milavia.huanlian.adapter.CoverBannerAdapter
import com.milavia.huanlian.adapter.FriendCircleAdapter
import com.milavia.huanlian.adapter.PersonalFriendCircleAdapter
import com.milavia.huanlian.adapter.VideoGridAdapter
import com.milavia.huanlian.view.popup.ExchangeWechatPopup
import com.milavia.huanlian.view.popup.InputPopup
import com.milavia.huanlian.view.popup.PermissionDisabledPopup
import com.milavia.huanlian.view.popup.SendMediaPopup
import com.milavia.huanlian.view.popup.TipsPopup
import com.milavia.huanlian.view.popup.UploadPopup2
import com.milavia.huanlian.view.widget.RecycleBannerAdapter
import com.google.android.flexbox.FlexboxLayoutManager
import com.beltavik.base.mvp.PortalActivity
import com.beltavik.base.mvp.fragment.BaseMainFragment
import com.beltavik.base.rest.BaseObserver
import com.beltavik.base.rest.CommonObserver
import com.beltavik.base.rest.WebApi
import com.beltavik.base.utils.PermissionManagerUtil
import com.beltavik.base.widget.MomentViewInfo
import com.beltavik.base.widget.MyLinearLayoutManager
import com.beltavik.base.widget.transform.GlideRoundTransform
import com.beltavik.interfaces.beans.base.PortalMenuItem
import com.beltavik.interfaces.beans.base.ResponseBean
import com.beltavik.interfaces.beans.laixin.CertifyStatusBean
import com.beltavik.interfaces.beans.laixin.ClientBean
import com.beltavik.interfaces.beans.laixin.CoverBean
import com.beltavik.interfaces.beans.laixin.CoverBeans
import com.beltavik.interfaces.beans.laixin.FemaleCostBean
import com.beltavik.interfaces.beans.laixin.GuardResponse
import com.beltavik.interfaces.beans.laixin.MomentBean
import com.beltavik.interfaces.beans.laixin.ProfileBean
import com.beltavik.interfaces.beans.laixin.ShortVideoBean
import com.beltavik.interfaces.beans.laixin.SimpleBean
import com.beltavik.interfaces.beans.laixin.WechatStatusBean
import com.beltavik.interfaces.presenter.IPersonalDetailPresenter
import com.beltavik.interfaces.router.IRouterService
import com.beltavik.interfaces.service.ICheckService
import com.beltavik.interfaces.service.IImService
import com.beltavik.interfaces.service.ILoginService
import com.beltavik.interfaces.view.IPersonDetailActivity
import com.lxj.xpopup.XPopup
import com.previewlibrary.GPreviewBuilder
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.youth.banner.Banner
import com.youth.banner.config.IndicatorConfig
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.listener.OnBannerListener
import com.youth.banner.listener.OnPageChangeListener

import com.beltavik.base.utils.ImageLoader2
import com.beltavik.base.utils.ClickGuard
import com.beltavik.base.utils.PermissionHelper
import com.blankj.utilcode.util.SizeUtils
import com.beltavik.base.utils.EventBus

import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EActivity
import org.androidannotations.annotations.ViewById
import org.apache.log4j.Logger

import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import javax.inject.Inject

@EActivity(resName = "activity_personal_detail")
open class PersonalDetailActivity : PortalActivity(), IPersonDetailActivity {
    @ViewById(resName = "iv_personal_bg")
    lateinit var iv_personal_bg: ImageView

    @ViewById(resName = "tv_top_nickname")
    lateinit var tv_top_nickname: TextView

    @ViewById(resName = "tv_remarks_name")
    lateinit var tv_remarks_name: TextView

    @ViewById(resName = "iv_remarks_name")
    lateinit var iv_remarks_name: ImageView

    @ViewById(resName = "iv_avatar")
    lateinit var iv_avatar: ImageView

    @ViewById(resName = "tv_edit_info")
    lateinit var tv_edit_info: TextView

    @ViewById(resName = "tv_nickname")
    lateinit var tv_nickname: TextView

    @ViewById(resName = "tv_real_man")
    lateinit var tv_real_man: TextView

    @ViewById(resName = "tv_real_name")
    lateinit var tv_real_name: TextView

    @ViewById(resName = "rela_man_name")
    lateinit var rela_man_name: RelativeLayout

    @ViewById(resName = "tv_phone_auth")
    lateinit var tv_phone_auth: TextView

    @ViewById(resName = "tv_appcode")
    lateinit var tv_appcode: TextView

    @ViewById(resName = "tv_description")
    lateinit var tv_description: TextView

    @ViewById(resName = "iv_sms_love")
    lateinit var iv_sms_love: ImageView

    @ViewById(resName = "iv_sms_chat")
    lateinit var iv_sms_chat: ImageView

    @ViewById(resName = "tv_sms_love")
    lateinit var tv_sms_love: TextView

    @ViewById(resName = "ll_contact")
    lateinit var ll_contact: RelativeLayout

    @ViewById(resName = "iv_online")
    lateinit var iv_online: ImageView

    @ViewById(resName = "ll_online")
    lateinit var ll_online: LinearLayout

    @ViewById(resName = "tv_online")
    lateinit var tv_online: TextView

    @ViewById(resName = "iv_nearby")
    lateinit var iv_nearby: ImageView

    @ViewById(resName = "iv_operation")
    lateinit var iv_operation: ImageView

    @ViewById(resName = "iv_audio")
    lateinit var iv_audio: ImageView

    @ViewById(resName = "rv_basic_info")
    lateinit var rv_basic_info: RecyclerView

    @ViewById(resName = "srl_moment")
    lateinit var srl_moment: SmartRefreshLayout

    @ViewById(resName = "nsv")
    lateinit var nsv: NestedScrollView

    @ViewById(resName = "vp_person")
    lateinit var vp_person: ViewPager

    @ViewById(resName = "stl")
    lateinit var stl: SlidingTabLayout

    @ViewById(resName = "rl_moment")
    lateinit var rl_moment: RelativeLayout

    @ViewById(resName = "rv_moment")
    lateinit var rv_moment: RecyclerView

    @ViewById(resName = "tv_audio")
    lateinit var tv_audio: TextView

    @ViewById(resName = "iv_like")
    lateinit var iv_like: ImageView

    @ViewById(resName = "tv_like")
    lateinit var tv_like: TextView

    @ViewById(resName = "ll_audio")
    lateinit var ll_audio: RelativeLayout

    @ViewById(resName = "tv_volume_tishi")
    lateinit var tv_volume_tishi: TextView

    @ViewById(resName = "tv_wechat")
    lateinit var tvWechat: TextView

    @ViewById(resName = "ll_wechat")
    lateinit var llWeChat: LinearLayout

    @ViewById(resName = "ll_sms_contact")
    lateinit var ll_sms_contact: LinearLayout

    @ViewById(resName = "linear_tong_hua")
    lateinit var linear_tong_hua: LinearLayout

    @ViewById(resName = "recycle_banner")
    lateinit var recycle_banner: RecyclerView

    @ViewById(resName = "banner_cover")
    lateinit var banner_cover: Banner<CoverBean, CoverBannerAdapter>

    @ViewById(resName = "top_bar")
    lateinit var top_bar: View

    @ViewById(resName = "rl_short_video")
    lateinit var rl_short_video: RelativeLayout

    @ViewById(resName = "rv_short_video")
    lateinit var rv_short_video: RecyclerView

    @ViewById(resName = "rl_album")
    lateinit var rl_album: RelativeLayout

    @ViewById(resName = "iv_add_album")
    lateinit var iv_add_album: ImageView

    @ViewById(resName = "rv_album")
    lateinit var rv_album: RecyclerView

    @Inject
    lateinit var loginService: ILoginService

    @Inject
    lateinit var webApi: WebApi

    @Inject
    lateinit var checkService: ICheckService

    @Inject
    lateinit var routerService: IRouterService

    @Inject
    lateinit var imService: IImService

    @Inject
    lateinit var personalDetailPresenter: IPersonalDetailPresenter

    @JvmField
    var greetTargetId: String = ""

    /**
     * List row of the last like or dislike tap. onDynamicLike and onVideoInteraction use it to
     * mark that row in momentAdapter or videosAdapter once the server confirms.
     */
    @JvmField
    var greetPosition: Int = 0
    /**
     * True only when the current permission flow began from a record tap. checkPermission and
     * onRequestPermissionsResult open the voice-signature recorder only in that case, and
     * onContact clears the flag so a call tap never leads to recording.
     */
    private var isClickAudio: Boolean = false
    /**
     * Set by onStatusChanged. onWechat skips the ID-card check while this is null, and
     * VideoGridItemClick dereferences it with !!.
     */
    private var certifyStatus: CertifyStatusBean? = null
    /**
     * The last profile delivered to onClientResponse. Handlers either test it for null or
     * dereference it with !!, so they depend on that first response having arrived.
     */
    var clientBean: ClientBean? = null

    /**
     * Kind of the last interaction tap: 1 like, 2 dislike, 3 moment like, and -1 before any tap.
     * onVideoInteraction reads it when the server replies.
     */
    var dianji = -1
    private var idspossion = 0
    /**
     * Starts from is_be_black in the client response and is flipped locally by onJoinBlacklist and
     * onRemoveBlacklist. This lets onOperation offer the matching menu without waiting for a
     * refetch.
     */
    private var isBeBlack = false
    /**
     * Subscription of the running playback countdown. startCounting replaces it and stopPlay
     * disposes it.
     */
    var audioCountDispose: Disposable? = null

    /**
     * Becomes true the first time playback starts and is never reset in this class. After that,
     * onClientResponse neither autoplays nor rewrites the duration label and icon.
     */
    private var playOnetimes: Boolean = false
    /**
     * Voice length in seconds, copied from the client response. It seeds the countdown and is the
     * label that stopPlay restores.
     */
    private var audioDuration: Int = 0

    private var isAudioPlaying: Boolean = false

    /**
     * Read once, on first access. The !! throws if the launching Intent carries no targetId
     * string, so every caller must supply one.
     */
    val targetId: String by lazy { intent.getStringExtra("targetId")!! }
    /**
     * 1 means the viewer's own profile. Any other value, including the default 0 when the extra is
     * missing, is treated as another user's profile.
     */
    val userType: Int by lazy { intent.getIntExtra("userType", 0) }
    /**
     * Voice-signature address. A blank value means no recording exists, so taps on iv_audio start
     * the recording flow instead of playback.
     */
    private var audioUrl = ""
    private var appcode = ""
    private var age = ""
    private var city = ""
    private var cost: FemaleCostBean? = null
    private var wechatState = 1

    @ViewById(resName = "tv_free_video")
    lateinit var tv_free_video: TextView


    var imageUrls: List<String> = listOf(
        "https://img.zcool.cn/community/01b72057a7e0790000018c1bf4fce0.png",
        "https://img.zcool.cn/community/016a2256fb63006ac7257948f83349.jpg",
        "https://img.zcool.cn/community/01233056fb62fe32f875a9447400e1.jpg",
        "https://img.zcool.cn/community/01700557a7f42f0000018c1bd6eb23.jpg"
    )
    /**
     * Backing list of basicInfoAdapter. addBasicInfo clears and refills it in place, so the
     * adapter always keeps this same list object.
     */
    private val basicInfo: MutableList<SimpleBean> by lazy {
        BasicInfoInit()
    }
    private val basicInfoAdapter: BasicInfoAdapter by lazy {
        BasicInfoAdapter(this, basicInfo)
    }
    //最大图片预览
    private val bannerLists: MutableList<MomentViewInfo> by lazy {
        // Rebuilt from albumBean on every banner tap and in customRouter, so the full-screen
        // preview always follows the current album order.
        BannerListsInit()
    }
    //照片墙
    private val albumBean: MutableList<CoverBean> by lazy {
        // Shared by coverAdapter and albumAdapter. onCoverUpdate replaces its contents in place
        // and then notifies both adapters.
        AlbumBeanInit()
    }
    //朋友圈的图片
    private val friendCircle: ArrayList<String> by lazy {
        FriendCircleInit()
    }
    /**
     * The cover banner reads albumBean through this adapter. initView attaches it only 500 ms
     * after the views are bound.
     */
    private val coverAdapter: CoverBannerAdapter by lazy {
        CoverBannerAdapter(this, albumBean)
    }
    /**
     * Adapter of the thumbnail strip under the banner. It stays null until onCoverUpdate builds
     * it, and onPageSelected dereferences it with !!.
     */
    var recycleBannerAdapter: RecycleBannerAdapter? = null

    //短视频集合
    private val shortVideoList: MutableList<CoverBean> by lazy {
        ShortVideoListInit()
    }
    //动态集合
    val momentList: MutableList<MomentBean> by lazy {
        // Moments shown by momentAdapter. Its size is the offset that the load-more listener
        // passes to the presenter.
        MomentListInit()
    }
    private val linearLayoutManager: MyLinearLayoutManager by lazy {
        MyLinearLayoutManager(this).apply { orientation = LinearLayoutManager.VERTICAL }
    }

    private val shortVideoAdapter: VideoGridAdapter by lazy {
        VideoGridAdapter(this, 0, shortVideoList).apply {
            setItemClickListener(ShortVideoItemClickListener(this@PersonalDetailActivity))
        }
    }
    /**
     * Horizontal album row over albumBean. AlbumItemClick opens the full-screen preview at the
     * tapped index.
     */
    private val albumAdapter: AlbumAdapter by lazy {
        AlbumAdapter(this, 0, albumBean).apply {
            setItemClickListener(AlbumItemClick(this@PersonalDetailActivity))
            setItemClickListener(AlbumItemClickListener(this@PersonalDetailActivity))
        }
    }
    private val friendCircleAdapter: FriendCircleAdapter by lazy {
        FriendCircleAdapter(this, friendCircle).apply {
            setItemClickListener(FriendCircleItemClickListener(this@PersonalDetailActivity))
        }
    }
    /**
     * Moment list over momentList. MomentItemClick sends a like request for taps on the like
     * container.
     */
    private val momentAdapter: PersonalFriendCircleAdapter by lazy {
        PersonalFriendCircleAdapter(this, momentList).apply {
            setItemClickListener(MomentItemClick(this@PersonalDetailActivity))
            setItemClickListener(MomentItemClickListener(this@PersonalDetailActivity))
        }
    }

    /**
     * Number of seconds the current countdown started from, copied from audioDuration when
     * playback starts.
     */
    var time = 0

    /**
     * Holds up to four short videos that onShortVideoResponse converts to MomentBean;
     * videosAdapter shows them in rv_short_video.
     */
    val videostList: MutableList<MomentBean> by lazy {
        VideostListInit()
    }

    @AfterViews
    @RequiresApi(23)
    fun initView() {
        personalDetailPresenter.getClient(targetId)
        getCertifyStatus()
        //监听滑动
        nsv.setOnScrollChangeListener(View.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            val topbg = iv_personal_bg.height
            val topbar = top_bar.height
            // The fade distance is the header image height minus the top bar height. Example: a
            // 600 px header and a 100 px bar give 500; at scrollY 250 the bar and title alpha are
            // 0.5, and from 500 on they are fully opaque. If the range is 1 or less, any positive
            // scroll falls into the opaque branch.
            val fadeRange = topbg - topbar
            try {
                if (scrollY <= 0){
                    top_bar.alpha = 0f//完全透明
                    tv_top_nickname.alpha = 0f
                }else if (scrollY in 1..(fadeRange-1)){
                    // Visibility is forced on only in this branch. The other two branches change
                    // alpha alone, so the bar depends on alpha to hide at the top.
                    top_bar.visibility = View.VISIBLE
                    tv_top_nickname.visibility= View.VISIBLE

                    val alpha = scrollY.toFloat() / fadeRange//具体滑动距离 透明度
                    top_bar.alpha = alpha
                    tv_top_nickname.alpha =  alpha
                }else{
                    //完全不透明
                    top_bar.alpha=1f
                    tv_top_nickname.alpha= 1f
                }
            } catch (ignored: Exception) {
            }
        })

        //等待500ms初始化banner
        mHandler.postDelayed({
            // Runs through mHandler; onDestroy removes all pending mHandler callbacks, so this
            // adapter assignment does not run after the activity is gone.
            banner_cover.setAdapter(coverAdapter)
        }, 500)
        banner_cover.setCurrentItem(banner_cover.startPosition)
        //设置指示器
        banner_cover.setIndicator(CircleIndicator(this))
        banner_cover.setIndicatorGravity(IndicatorConfig.Direction.CENTER)
        banner_cover.setIndicator(banner_cover.indicator, false)
        // Keeps the dot indicator centred, with a 30 dp bottom margin converted to pixels for the
        // current screen density.
        banner_cover.setIndicatorMargins(
            IndicatorConfig.Margins(
            0,
            0,
            0,
            SizeUtils.dp2px(30f)
        ))

        //设置点击事件
        banner_cover.setOnBannerListener(OnBannerListener { _, position ->
            bannerLists.clear()
            // The banner page index is used directly as the preview index, which requires the
            // preview list to follow albumBean order exactly.
            for (bean in albumBean) {
                bannerLists.add(MomentViewInfo(bean.signUrl))
            }
            GPreviewBuilder.from(this@PersonalDetailActivity)
                    .setData(bannerLists)
                    .setCurrentIndex(position)
                    .setSingleFling(true)
                    .setFullscreen(false).setType(GPreviewBuilder.IndicatorType.Dot).start()
        })
        banner_cover.addOnPageChangeListener(object : OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Keeps the thumbnail strip in step with the banner: only the selected index is
            // marked, all others are cleared, and then the strip scrolls there. It requires
            // onCoverUpdate to have built recycleBannerAdapter with one CoverBeans per cover, in
            // banner page order.
            override fun onPageSelected(position: Int) {
                val data = recycleBannerAdapter!!.data
                val coverBeans = data[position] as CoverBeans
                coverBeans.setSelected(true)
                //导航同时刷新
                for (i in data.indices) {
                    if (i != position) {
                        val bean = data[i] as CoverBeans
                        bean.setSelected(false)
                    }
                }
                recycleBannerAdapter!!.notifyDataSetChanged()
                recycle_banner.smoothScrollToPosition(position)
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        //短视频
        rv_short_video.layoutManager = MyLinearLayoutManager(this).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        // rv_short_video shows videostList through videosAdapter. onShortVideoResponse fills that
        // list after moments load.
        rv_short_video.adapter = videosAdapter
        rv_album.layoutManager = MyLinearLayoutManager(this).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        rv_album.adapter = albumAdapter

        rv_moment.layoutManager = MyLinearLayoutManager(this).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        rv_moment.adapter = momentAdapter

        // Answered by onRefreshCompletes, which replaces momentList rather than appending to it.
        personalDetailPresenter.refreshMoments(targetId)
        //基本资料
        rv_basic_info.layoutManager = FlexboxLayoutManager(this).apply {
            // Flexbox constants give row direction (0), wrapping (1) and start justification (0),
            // so basic-info tags flow left to right onto new lines.
            setFlexDirection(0)
            setFlexWrap(1)
            setJustifyContent(0)
        }
        rv_basic_info.adapter = basicInfoAdapter
        personalDetailPresenter.refreshMoment(targetId)

        //查看微信
        if (loginService.getSex() == 1 && userType != 1 && canWechatShow()) {
            // Only a male viewer (sex 1) looking at someone else's profile, and not on the
            // excluded install channel, asks whether the WeChat entry may show. onViewWechat then
            // swaps it with the call button.
            personalDetailPresenter.viewWechat()
        }

        //下拉刷新
        val srl_moments = srl_moment
        // Plays the refresh animation without firing the refresh listener below. The first load
        // therefore comes from the requests above and from onResume.
        srl_moments.autoRefreshAnimationOnly()
        srl_moments.setOnRefreshListener {
            // The spinner closes at once instead of when data returns; each request reports back
            // through its own callback.
            srl_moments.finishRefresh()
            personalDetailPresenter.getClient(targetId)
            personalDetailPresenter.getAlbum(targetId)
            personalDetailPresenter.getFriendCircle(targetId)
            personalDetailPresenter.videoCardStatus(targetId)
            personalDetailPresenter.refreshMoments(targetId)
        }
        //加载更多
        srl_moments.setOnLoadMoreListener {
            // The current moment count serves as the paging offset. Example: with 20 moments
            // loaded, the next request starts at 20, and onLoadMoreComplete appends the result.
            personalDetailPresenter.loadMoreMoments(momentList.size, targetId)
        }
    }


    //添加基本资料
    private fun addBasicInfo(mClientBean: ProfileBean) {
        // Builds the tags shown in rv_basic_info. Female profiles (sex 2) list age first, then
        // marital status and city; other profiles list marital status, city, then age. Marital
        // status maps 0 to single, 2 to divorced and any other non-negative value to single
        // parent, while a negative value adds no tag. Height, weight, occupation, income, house
        // and car follow for everyone.
        basicInfo.clear()
        if (mClientBean.getSex() == 2) {
            //年龄
            if (age.isNotEmpty()) {
                // Uses the age field that onClientResponse fills before it requests the profile,
                // not the profile's own age as the other branch does.
                basicInfo.add(SimpleBean("生日", age + "岁"))
            }
            //婚姻状态
            val maritalStatus = mClientBean.getMarital_status()
            if (maritalStatus >= 0) {
                basicInfo.add(
                        SimpleBean(
                        "情感状态",
                        if (maritalStatus == 0) "单身" else if (maritalStatus == 2) "离异" else "单亲"
                    )
                )
            }
            //城市
            val currentCity = mClientBean.getCity()
            // The sex test repeats the outer branch condition, so within this branch only a
            // non-empty city decides whether the tag is added.
            if (!currentCity.isNullOrEmpty() && mClientBean.getSex() == 2) {
                basicInfo.add(
                        SimpleBean(
                        "所在地",
                        currentCity.toString()
                    )
                )
            }
        } else {
            val maritalStatus = mClientBean.getMarital_status()
            if (maritalStatus >= 0) {
                basicInfo.add(
                    SimpleBean(
                        "感情状况",
                        if (maritalStatus == 0) "单身" else if (maritalStatus == 2) "离异" else "单亲"
                    )
                )
            }
            //所在地
            val currentCity = mClientBean.getCity()
            if (!currentCity.isNullOrEmpty() && mClientBean.getSex() == 1) {
                basicInfo.add(
                        SimpleBean(
                        "所在地",
                        currentCity.toString()
                    )
                )
            }
            //生日
            val age = mClientBean.getAge()
            // This local age comes from the profile bean and shadows the activity field of the
            // same name.
            if (!age.isNullOrEmpty()) {
                basicInfo.add(
                        SimpleBean(
                        "生日",
                        age.toString() + "岁"
                    )
                )
            }
        }
        //身高
        val figure = mClientBean.getHeight()
        if (!figure.isNullOrEmpty()) {
            basicInfo.add(
                    SimpleBean(
                    "身高", figure.toString()
                )
            )
        }
        //体重
        val weight = mClientBean.getWeight()
        if (!weight.isNullOrEmpty()) {
            basicInfo.add(
                    SimpleBean(
                    "体重", weight.toString()
                )
            )
        }
        //职业
        val occupation = mClientBean.getOccupation()
        if (!occupation.isNullOrEmpty()) {
            basicInfo.add(
                    SimpleBean(
                    "职业", occupation.toString()
                )
            )
        }
        //年收入
        val income = mClientBean.getIncome()
        if (!income.isNullOrEmpty()) {
            basicInfo.add(
                    SimpleBean(
                    "年收入", income.toString()
                )
            )
        }
        //是否有房
        if (mClientBean.getHas_house()) {
            // The tag is added only when the flag is true, so its value is always the has-house
            // text; a false flag leaves the tag out entirely. The car tag below works the same
            // way.
            basicInfo.add(
                    SimpleBean(
                    "房产情况",
                    if (mClientBean.getHas_house()) "有房" else "无"
                )
            )
        }
        //是否有车
        if (mClientBean.getHas_car()) {
            basicInfo.add(
                SimpleBean(
                    "购车情况",
                    if (mClientBean.getHas_car()) "有车" else "无"
                )
            )
        }

        //删除多余的
        val size = basicInfo.size
        // Keeps at most nine tags by removing index 9 once for each index above 8. Example: with
        // 11 tags, i=9 and i=10 each remove index 9, leaving nine; with nine or fewer, nothing is
        // removed.
        for (i in 0 until size) {
            if (i > 8) {
                basicInfo.removeAt(9)
            }
        }

        // The list was changed in place, so a full notify redraws every tag.
        basicInfoAdapter.notifyDataSetChanged()
    }

    //投放渠道为oppo时不展示微信
    private fun canWechatShow(): Boolean {
        // Hides the WeChat entry for one install channel, read from SPStaticUtils under
        // toufang_channel_type. Any other value, including a missing one, allows it.
        return com.blankj.utilcode.util.SPStaticUtils.getString("toufang_channel_type") != "oppo"
    }

    //准备释放在动画(alpha)
    private fun showVolumeTishi() {
        // Fades the low-volume hint in over 1 s and out over 1 s. after(3000) adds a delay
        // alongside after(volumeShow), so the fade-out waits for both and starts 3 s in: the hint
        // is fully shown from 1 s to 3 s and gone at 4 s.
        val volumeShow = ObjectAnimator.ofFloat(tv_volume_tishi, "alpha", 0f, 1f).setDuration(1000)
        val volumeDimiss = ObjectAnimator.ofFloat(tv_volume_tishi, "alpha", 1f, 0f).setDuration(1000)
        val animatorSet = AnimatorSet()

        //准备：播放volumeDimiss动画要在volumeShow动画1秒后执行,维持3秒后播放volumeDimiss动画
        animatorSet.play(volumeDimiss).after(volumeShow).after(3000)
        //开始执行
        animatorSet.start()
    }

    //检测音量
    private fun checkMusicVolume(): Boolean {
        // Returns true when the media stream is at least 20% of its maximum. Example: a maximum of
        // 15 gives a threshold of 3.0, so volume 2 returns false and triggers the hint, while 3
        // returns true.
        val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        val currentMusicVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        //音量太小
        return !(currentMusicVolume < maxVolume * 0.2)
    }

    @Click(resName = ["iv_avatar"])
    fun onAvatar() {
        // Opens a zoomable viewer that starts from the avatar view, with the avatar address from
        // the last client response.
        XPopup.Builder(this).asImageViewer(iv_avatar, clientBean?.avatar, com.lxj.xpopup.util.GlideImageLoader()).show()
    }

    @Click(resName = ["iv_add_album"])
    fun onAddAlbum() {
        // Always passes userType 1, so the album page opens in editable mode. onAlbumMore instead
        // forwards the page's own userType.
        routerService.routeToPath( this, "ui/album",
                mapOf("targetId" to targetId, "userType" to 1)
        )
    }

    @Click(resName = ["tv_moment_more"])
    fun onMomentMore() {
        routerService.routeToPath( this, "ui/mine/moment",
                mapOf("targetId" to targetId, "title" to clientBean?.nickname, "userType" to userType)
        )
    }

    @Click(resName = ["tv_album_more"])
    fun onAlbumMore() {
        routerService.routeToPath( this, "ui/album",
                mapOf("targetId" to targetId, "userType" to userType)
        )
    }

    @Click(resName = ["iv_like"])
    fun onLike() {
        // checkRealCertify returning false stops the tap. The presenter reports the outcome in
        // onLikeResponse.
        if (!checkService.checkRealCertify()) return
        if (clientBean != null) {
            personalDetailPresenter.like(clientBean!!)
        }
    }

    /**
     * Collects whichever of storage read, storage write and audio recording are not yet granted
     * and requests only those, with request code 0; onRequestPermissionsResult takes over from
     * there. If all are granted, or below API 23 where permissions are granted at install, it
     * opens the voice-signature recorder directly, but only when the flow began from a record tap.
     */
    private fun checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val permission = arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO
            )
            val list = mutableListOf<String>()
            for (p in permission) {
                if (checkSelfPermission(p) != PermissionChecker.PERMISSION_GRANTED) {
                    list.add(p)
                }
            }
            if (!list.isEmpty()) {
                PermissionHelper.requestPermissionsWithCode(this, list.toTypedArray(), 0)
            } else {
                if (isClickAudio) {
                    routerService.routeToPath(this, "ui/voice/signature")
                }
            }
        } else {
            if (isClickAudio) {
                routerService.routeToPath(this, "ui/voice/signature")
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 0 && PermissionChecker.PERMISSION_DENIED in grantResults) {
            // Request code 0 refused shows the settings popup; granted, it opens the recorder the tap asked for.
            XPopup.Builder(this).asCustom(
                    PermissionDisabledPopup(this, "为了保证你语音签名，需要授权允许录音权限。"){isLeft: Boolean? ->
                        if (isLeft!!) {
                            // Only the left button leads to the system settings page; the other
                            // button just closes the popup.
                            PermissionManagerUtil.GoToEditSetting(this)
                        }
                    }
                ).show()
        } else if (requestCode == 0 && isClickAudio) {
            routerService.routeToPath(this, "ui/voice/signature")
        }
    }

    @Click(resName = ["iv_audio"])
    fun onAudioIv(){
        // A blank address means nothing is recorded, so the tap starts the recording flow;
        // otherwise the tap toggles playback through playAudio.
        if (audioUrl.isBlank()) {
            isClickAudio = true
            checkPermission()
        } else {
            playAudio()
        }
    }
    @Click(resName = ["tv_audio"])
    fun onAudioTv() {
        // Taps are ignored while a recording plays. Only on the own profile does the label start
        // recording.
        if (isAudioPlaying) return
        if (userType == 1) {
            isClickAudio = true
            checkPermission()
        }
    }

    @Click(resName = ["ll_wechat"])
    fun onWechat() {
        // Taps within one second of the previous one are dropped.
        if (ClickGuard.isFastClick(1000)) return
        if (userType == 1) {
            if (!checkService.checkRealCertify()) return
            // A known status without an ID card (id_card not 1) sends the user to ID
            // certification, started for a result with request code 2. While the status is null,
            // this check is skipped.
            if (certifyStatus != null && certifyStatus!!.id_card != 1) {
                showToast("请进行实名认证")
                routerService.routeToActivityForResult( this, "ui/idcard/certify", 2)
                return
            }
            routerService.routeToPath( this, "ui/set/wechat")
        } else {
            // For another user's profile, onWechatStatus decides what to show from the server's
            // answer.
            personalDetailPresenter.getWechatStatus(clientBean?.id)
        }
    }

    @Click(resName = ["tv_edit_info"])
    fun onEditInfo() {
        routerService.routeToPath( this, "ui/info/edit")
    }

    @Click(resName = ["tv_remarks_name", "iv_remarks_name"])
    fun onRemarksName(v: View) {
        if (ClickGuard.isFastClick(1000)) return
        // Prefills the input with the displayed remark, which onRemarksNameResponse wraps in
        // parentheses; the placeholder text means no remark is set yet. A confirmed entry is sent
        // to the presenter, and onRemarksName(ok) then fetches the stored remark again.
        val name =
                if (tv_remarks_name.text.toString() != "(设置备注名)") tv_remarks_name.text.toString() else "请输入备注名"
        XPopup.Builder(this).asCustom(
                InputPopup(this,"备注", name) { name1: String -> personalDetailPresenter.setRemarksName(name1, targetId) }
            ).show()
    }

    @Click(resName = ["ll_sms_contact", "iv_video_contact", "linear_tong_hua"])
    fun onContact(v: View) {
        if (clientBean == null) {
            showToast("目标用户为空")
            return
        }
        if (!checkService.checkRealCertify()) return
        when (v.id) {
            // Video-call taps are debounced, clear isClickAudio and show the loading state before
            // asking about call costs. onFemaleCost and onFemaleCostError both end the loading.
            R.id.iv_video_contact, R.id.linear_tong_hua -> {
                if (ClickGuard.isFastClick()) return
                isClickAudio = false
                startLoading()
                personalDetailPresenter.checkConsumption(targetId, "videoCall")
            }
            R.id.ll_sms_contact -> {
                // The server's answer arrives in onStrangerHi, whose code chooses between
                // chatting, paying, recording a greeting or an SMS contact.
                personalDetailPresenter.strangerHi(clientBean!!.id)
            }
        }
    }

    @Click(resName = ["iv_back"])
    fun onBack() {
        finish()
    }

    @Click(resName = ["iv_operation"])
    fun onOperation() {
        // The second menu entry depends on isBeBlack: it offers to dislike the user when not yet
        // blacklisted and to undo the dislike when already blacklisted.
        if (!isBeBlack) {
            XPopup.Builder(this).hasShadowBg(false).dismissOnTouchOutside(true).atView(iv_operation)
                    .asAttachList(arrayOf("举报", "不喜欢"), null, { position: Int, name: String? ->
                        when (position) {
                            0 ->
                                if (checkService.checkRealCertify()) {
                                    // Reporting needs real-name certification. A submit sends the
                                    // content, which is dereferenced with !!, plus the attached
                                    // URLs, name and phone. A non-submit with non-blank content
                                    // shows that content as a toast.
                                    XPopup.Builder(this@PersonalDetailActivity).dismissOnTouchOutside(false).asCustom(UploadPopup2(this@PersonalDetailActivity, "举报内容") { isSubmit, content, urls, name, phone ->
                                        if (isSubmit) {
                                            showToast("正在提交..")
                                            personalDetailPresenter.submitReport(targetId, content!!, urls, name, phone)
                                        } else if (null != content && !content.isBlank()) {
                                            showToast(content)
                                        }
                                    }
                                    ).show()
                                }
                            // Disliking asks for confirmation first; onJoinBlacklist handles the
                            // result.
                            1 -> XPopup.Builder(this@PersonalDetailActivity).asCustom(
                                    TipsPopup(this@PersonalDetailActivity, "确定不喜欢TA吗?","不喜欢后你将看不到对方的消息和呼叫，且在消息列表看不到对方。") {
                                        personalDetailPresenter.joinBlacklist(targetId)
                                    }
                                ).show()
                        }
                    }, 0, 0).show()
        } else {
            XPopup.Builder(this).hasShadowBg(false).dismissOnTouchOutside(true).atView(iv_operation)
                    .asAttachList(arrayOf("举报", "移除不喜欢"), null, { position: Int, name: String? ->
                        when (position) {
                            0 ->
                                if (checkService.checkRealCertify()) {
                                    XPopup.Builder(this@PersonalDetailActivity).dismissOnTouchOutside(false).asCustom(UploadPopup2(this@PersonalDetailActivity, "举报内容") { isSubmit, content, urls, name1, phone ->
                                        if (isSubmit) {
                                            showToast("正在提交..")
                                            personalDetailPresenter.submitReport(targetId, content!!, urls, name1, phone)
                                        } else if (null != content && !content.isBlank()) {
                                            showToast(content)
                                        }
                                    }
                                    ).show()
                                }
                            // Undoing a dislike needs no confirmation; onRemoveBlacklist clears
                            // isBeBlack on success.
                            1 -> personalDetailPresenter.removeBlacklist(targetId)
                        }
                    }, 0, 0).show()
        }
    }

    override fun onLoadMoreComplete(list: List<MomentBean>?, isSuccess: Boolean, message: String) {
        // The load-more spinner always stops first. A success appends the page, and an empty page
        // leaves the section's visibility unchanged. A failure shows the message and hides the
        // whole moments section. A male viewer (sex 1) also refreshes the short videos.
        srl_moment.finishLoadMore()
        if (isSuccess && list != null) {
            if (list.isNotEmpty()) {
                rl_moment.visibility = View.VISIBLE
            }
            this.momentList.addAll(list)
            momentAdapter.notifyDataSetChanged()
            momentAdapter.setSEX(loginService.getSex())
            if (loginService.getSex() == 1) {
                //获得短视频
                personalDetailPresenter.getShortVideo(targetId)
            }
        } else {
            showToast(message)
            rl_moment.visibility = View.GONE
        }
    }

    /**
     * Answers to the other refresh request are ignored; moments come through onRefreshCompletes.
     */
    override fun onRefreshComplete(list: List<MomentBean>?, isSuccess: Boolean, message: String) {}
    /**
     * Same as onLoadMoreComplete except that the list is replaced, so a refresh drops pages loaded
     * earlier.
     */
    override fun onRefreshCompletes(list: List<MomentBean>?, isSuccess: Boolean, message: String) {
        //数据加载完成
        srl_moment.finishRefresh()
        if (isSuccess && list != null) {
            if (list.isNotEmpty()) {
                rl_moment.visibility = View.VISIBLE
            }
            this.momentList.clear()
            this.momentList.addAll(list)
            momentAdapter.notifyDataSetChanged()
            momentAdapter.setSEX(loginService.getSex())
            if (loginService.getSex() == 1) {
                //获得短视频
                personalDetailPresenter.getShortVideo(targetId)
            }
        } else {
            showToast(message)
            rl_moment.visibility = View.GONE
        }
    }

    override fun onReportResponse() {
        showToast("提交成功")
    }

    override fun onRemarksNameResponse(remarksName: String?) {
        // A non-empty remark is shown wrapped in parentheses, and an empty one shows the
        // placeholder that onRemarksName (the click handler) recognises. A null argument throws
        // because of the !!.
        tv_remarks_name.text = if (remarksName!!.length > 0) "($remarksName)" else "(设置备注名)"
    }

    override fun onRemarksName(ok: Boolean) {
        if (ok) {
            showToast("备注成功")
            personalDetailPresenter.getRemarksName(clientBean?.id)
        }
    }

    override fun onRelationResponse(score: Float) {
        // At an intimacy score of 13140 or more, blacklisting is refused with a tip. Example:
        // 13140 shows the tip, while 13139.5 goes on to join the blacklist.
        if (score >= 13140) {
            XPopup.Builder(this@PersonalDetailActivity).asCustom(TipsPopup(this@PersonalDetailActivity, "操作失败", "你们的亲密度已满，无法进行此操作,请珍惜缘分。") {
                }
            ).show()
        } else {
            personalDetailPresenter.joinBlacklist(targetId)
        }
    }

    override fun onFreeVideoTips(isTips: Boolean) {
        // Only a male viewer sees this tip. INVISIBLE keeps the label's space in the layout.
        if (loginService.getSex() == 1) tv_free_video.visibility = if (isTips) View.VISIBLE else View.INVISIBLE
    }


    override fun onAddFriendResponse(isSuccess: Boolean) {}
    /**
     * Applies a fresh client record, both on first load and after each onResume. It sets the chat
     * and follow labels, switches between own-profile and other-profile controls, fills name,
     * avatar, badges and the voice state, and may autoplay the voice once. It ends by requesting
     * friendship and profile data, so addBasicInfo sees the age stored here.
     */
    override fun onClientResponse(target: ClientBean) {
        clientBean = target
        isBeBlack = target.is_be_black //是否在黑名单
        if (clientBean!!.hasChat) {
            tv_sms_love.text = "私聊"
        } else {
            tv_sms_love.text = "搭讪"
        }
        if (clientBean!!.is_my_like) {
            iv_like.setImageResource(io.rong.callkit.R.mipmap.ic_like_check)
            tv_like.text = "已关注"
        } else {
            iv_like.setImageResource(io.rong.callkit.R.mipmap.icon_guanzhu_ss_bgs)
            tv_like.text = "关注"
        }
        // Own profile: editing and album adding are shown, while contact, the operation menu and
        // online status are hidden.
        if (userType == 1) {
            //自己用户
            tv_edit_info.visibility = View.VISIBLE
            ll_contact.visibility = View.INVISIBLE
            iv_operation.visibility = View.GONE
            iv_add_album.visibility = View.VISIBLE
            ll_online.visibility = View.GONE
            tvWechat.text = "设置微信"
        } else {
            //他用户
            tv_edit_info.visibility = View.INVISIBLE
            ll_contact.visibility = View.VISIBLE
            tvWechat.text = "查看微信"
        }


        // The avatar must be non-null here because of the !!; it is drawn with 10-unit rounded
        // corners.
        ImageLoader2.getInstance().loadImage(this, clientBean?.avatar!!, GlideRoundTransform(this, 10), iv_avatar)
        tv_top_nickname.text = clientBean?.nickname
        tv_nickname.text = clientBean?.nickname


        //签名
        tv_description.setText(clientBean?.description)
        tv_description.setVisibility(if (clientBean?.description.isNullOrEmpty()) View.GONE else View.VISIBLE)


        //真人用户
        if (clientBean?.real_people == true) {
            tv_real_man.visibility = View.VISIBLE
            rela_man_name.visibility = View.VISIBLE
        }
        //实名认证
        if (clientBean?.real_name == true) {
            tv_real_name.visibility = View.VISIBLE
            rela_man_name.visibility = View.VISIBLE
        }

        // city is updated only from a non-empty value, so a blank value keeps the previous one.
        appcode = clientBean?.appcode.toString()
        age = clientBean?.age.toString()
        if (!clientBean?.current_city.isNullOrEmpty()) {
            city = clientBean?.current_city.toString()
        }
        tv_appcode.text = "缘聚号:" + appcode
        audioUrl = clientBean?.voice.orEmpty()
        // voice_duration must be present, because the !! throws otherwise.
        audioDuration = clientBean?.voice_duration!!

        //判断音频是否设置了
        if (!clientBean?.voice.isNullOrBlank()) {
            // After the first playback, the label and icon are left alone so a refetch does not
            // overwrite a running countdown.
            if (!playOnetimes) {
                iv_audio.setImageResource(io.rong.callkit.R.mipmap.ic_record_voice_bgs)
                tv_audio.text = clientBean?.voice_duration.toString() + "s"
            }
        } else {
            iv_audio.setImageResource(io.rong.callkit.R.mipmap.ic_record_voice_bgs)
            tv_audio.text = "录制"
        }

        //男性用户 禁止一切录制语音，播放语音
        run {
            if (clientBean?.sex == 1) {
                ll_audio.visibility = View.GONE
                iv_audio.visibility = View.GONE
            } else {
                city = ""
                if (userType == 0 && audioUrl.isEmpty()) {
                    ll_audio.visibility = View.GONE
                    iv_audio.visibility = View.GONE
                    return@run
                }
                ll_audio.visibility = View.VISIBLE
                iv_audio.visibility = View.VISIBLE
                // The low-volume hint appears only when viewing someone else's voice, because
                // autoplay follows below.
                if (userType != 1 && !checkMusicVolume()) {
                    showVolumeTishi()
                }
            }
        }


        // Autoplays someone else's voice only until the first playback has started.
        if (!playOnetimes && userType != 1) {
            playAudio()
        }
        //判断有没有存在我的好友里
        personalDetailPresenter.checkFriend(clientBean!!.id)
        personalDetailPresenter.getProfile(targetId)
    }

    override fun onProfileResponse(mClientBean: ProfileBean?) {
        // A null profile leaves the current tags unchanged.
        if (null == mClientBean) return
        addBasicInfo(mClientBean)
    }

    override fun onLikeResponse(liked: Boolean) {
        // Only the icon changes here; the follow label text is set in onClientResponse.
        clientBean?.is_my_like = liked
        if (clientBean!!.is_my_like) {
            iv_like.setImageResource(io.rong.callkit.R.mipmap.ic_like_check)
        } else {
            iv_like.setImageResource(io.rong.callkit.R.mipmap.icon_guanzhu_ss_bgs)
        }
    }

    /**
     * Replaces the shared album list in place, so the banner and album row both redraw. The
     * thumbnail strip is rebuilt on each update with index 0 selected, matching a banner that
     * starts on its first page. The header placeholder shows only when there are no covers.
     */
    override fun onCoverUpdate(coverList: List<CoverBean>) {
        albumBean.clear()
        albumBean.addAll(coverList)

        coverAdapter.notifyDataSetChanged()
        albumAdapter.notifyDataSetChanged()

        val list: MutableList<CoverBeans> = ArrayList()
        for (i in coverList.indices) {
            list.add(
                    CoverBeans(
                    coverList[i].signUrl,
                    i == 0
                )
            )
        }
        recycleBannerAdapter = RecycleBannerAdapter(R.layout.item_banner, list)
        recycle_banner.layoutManager = LinearLayoutManager(this).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        recycle_banner.adapter = recycleBannerAdapter

        iv_personal_bg.visibility = if (albumBean.isNotEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * A tap on a cover plays the adapter's list from the tapped row, but only with phone
     * certification (phone 1). Otherwise it routes to phone certification. certifyStatus must
     * already be set by onStatusChanged.
     */
    internal class VideoGridItemClick(var activity: PersonalDetailActivity) : ItemClickListener() {
        //短视频
        override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            super.onItemClick(adapter, view, position)
            when (view.id) {
                R.id.iv_cover -> {
                    val dataList = adapter.data
                    val context = activity
                    if (context.certifyStatus!!.getPhone() ==1) {
                        context.routerService.routePlayers( context, dataList as MutableList<MomentBean>,position)
                    } else {
                        context.showToast("请先进行手机号认证")
                        context.routerService.routePhoneCertify(context)
                    }
                }
            }
        }
    }


    /**
     * Both overrides only forward to the base listener.
     */
    internal class FriendCircleItemClick(var activity: PersonalDetailActivity) : ItemClickListener() {
        override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            super.onItemClick(adapter, view, position)
        }

        override fun onItemChildClick(
            adapter: BaseQuickAdapter<*, *>,
            view: View,
            position: Int
        ) {
            super.onItemChildClick(adapter, view, position)
        }
    }

    /**
     * Friend-circle images delivered by the presenter are ignored.
     */
    override fun onFriendCircle(imgs: ArrayList<String>) {
    }

    /**
     * Handles taps in the short-video list. Dislike sends the interaction for the profile's
     * targetId, while like sends it for the tapped video's user_id. Both record the tap kind in
     * dianji and the row in greetPosition for onVideoInteraction.
     */
    internal class VideosItemClick(var activity: PersonalDetailActivity) : ItemClickListener() {
        //短视频
        override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            super.onItemClick(adapter, view, position)
            when (view.id) {
                R.id.tv_dislike -> {
                    //点踩
                    activity. dianji = 2
                    activity.greetPosition = position
                    activity.personalDetailPresenter.videoContact(activity.targetId,activity.dianji!!)
                }
                R.id.tv_like -> {
                    //点赞
                    activity.dianji = 1
                    activity.greetPosition = position
                    activity.personalDetailPresenter.videoContact(activity.videostList[position].user_id!!,activity.dianji!!)
                }else -> {
                }
            }
        }

        override fun onItemChildClick(
            adapter: BaseQuickAdapter<*, *>,
            view: View,
            position: Int
        ) {
            super.onItemChildClick(adapter, view, position)
            // Any child view click plays the adapter's whole list starting at the tapped row.
            val dataList: MutableList<*> = adapter.data
            val context = activity
            context.routerService.routePlayers( context, (dataList as MutableList<MomentBean>),position)
        }
    }
    /**
     * Backs rv_short_video with videostList. The listeners are registered in this order on each
     * creation.
     */
    private val videosAdapter: PersonalFriendCircleAdapter by lazy {
        PersonalFriendCircleAdapter(this, videostList).apply {
            setItemClickListener(VideosItemClick(this@PersonalDetailActivity))
            setItemClickListener(VideosItemClickListener(this@PersonalDetailActivity))
        }
    }

    /**
     * Taps on a thumbnail open the same full-screen preview as the banner, at the tapped index.
     */
    internal class AlbumItemClick(var activity: PersonalDetailActivity) : ItemClickListener() {
        //照片墙
        override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            super.onItemClick(adapter, view, position)
            when (view.id) {
                R.id.iv_thumb_image -> {
                    val context = activity
                    context.customRouter(context, position)
                }
            }
        }
    }
    /**
     * Only the like container sends a request, addLike for the profile, whose reply onDynamicLike
     * marks on row greetPosition. Dislike and like taps only record their kind in dianji.
     */
    internal class MomentItemClick(var activity: PersonalDetailActivity) : ItemClickListener() {
        //全部动态
        override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            super.onItemClick(adapter, view, position)
            val context = activity
            when (view.id) {
                R.id.gpl_container_likejj -> {
                    activity.dianji = 3
                    activity.greetPosition = position
                    context.personalDetailPresenter.addLike(activity.targetId)
                }
                R.id.tv_dislike -> {
                    //点踩
                    activity. dianji = 2
                }
                R.id.tv_like -> {
                    //点赞
                    activity.dianji = 1
                }else -> {
                }
            }
        }
    }

    /**
     * Rebuilds the preview list from albumBean and opens it at index, with a dot indicator and
     * single-fling closing.
     */
    private fun customRouter(context: PersonalDetailActivity, index: Int) {
        bannerLists.clear()
        for (bean in albumBean) {
            bannerLists.add(MomentViewInfo(bean.signUrl))
        }
        GPreviewBuilder.from(context)
                .setData(bannerLists)
                .setCurrentIndex(index)
                .setSingleFling(true)
                .setFullscreen(false).setType(GPreviewBuilder.IndicatorType.Dot).start()
    }

    //获取认证状态，控制手机认证标识的显示
    fun getCertifyStatus(){
        // Calls the web API directly, not through the presenter, running on the io scheduler and
        // delivering to the main thread. Its only job is the phone badge; the certifyStatus field
        // comes from the presenter's request in onResume instead.
        webApi.getCertifyStatus(loginService.getToken()).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(object:BaseObserver<ResponseBean<CertifyStatusBean>>{

            override fun onComplete() {
                super.onComplete()
            }

            override fun onError(e: Throwable) {
                super.onError(e)
            }

            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
            }

            override fun onNext(t: ResponseBean<CertifyStatusBean>) {
                super.onNext(t)
                if (t.isSuccess){
                    Log.d("GsonUtils", GsonUtils.getGson().toJson(t))
                    // The badge shows only for phone status 1 and is hidden for any other value.
                    if (t.getData().getPhone()==1){
                        tv_phone_auth.visibility=View.VISIBLE
                    }else {
                        tv_phone_auth.visibility=View.GONE
                    }
                }else{
                    // A failed response shows the server's message as a toast and leaves the badge
                    // as it is.
                    ToastUtils.make().show(t.message)
                }
            }

        })
    }

    override fun onIsFriendResponse(isFriend: Boolean) {}

    /**
     * Shows or hides both remark views together. A null argument throws because of the !!.
     */
    override fun onClose(close: Boolean?) {
        tv_remarks_name.visibility = if (close!!) View.VISIBLE else View.GONE
        iv_remarks_name.visibility = if (close) View.VISIBLE else View.GONE
    }

    /**
     * Code 0 means the greeting was sent: the button becomes private chat and a refresh_button
     * event is posted. Code 1 posts the pay-popup event, 2 shows the message, 3 sends the user to
     * record a greeting, and 4 falls back to an SMS contact. Any other code does nothing.
     */
    override fun onStrangerHi(code: Int, message: String) {
        if (code == 0) {
            showToastLong(message)
            tv_sms_love.text = "私聊"
            EventBus.get<Boolean>("refresh_button").post(true)
        } else if (code == 1) {
            EventBus.get<Boolean>("key_show_pay_popup").post(true)
        } else if (code == 2) {
            showToastLong(message)
        } else if (code == 3) {
            showToast("请设置招呼语")
            routerService.routeToPath(this, "ui/greeting/record")
        } else if (code == 4) {
            personalDetailPresenter.smsContact(this, clientBean!!)
        }
    }

    override fun onRemoveBlacklist(success: Boolean) {
        if (success) {
            showToast("移除成功")
            isBeBlack = false
        }
    }

    override fun onJoinBlacklist(success: Boolean) {
        if (success) {
            showToast("你已不喜欢对方")
            isBeBlack = true
            // The conversation with the disliked user is also removed from the message list.
            imService.removeConversation(targetId, 0)
        }
    }

    override fun onResume() {
        super.onResume()
        // Every return to the page requests client, profile, album, moments, video-card status and
        // certification status again.
        personalDetailPresenter.getClient(targetId)
        personalDetailPresenter.getProfile(targetId)
        personalDetailPresenter.getAlbum(targetId)
        personalDetailPresenter.getFriendCircle(targetId)
        personalDetailPresenter.videoCardStatus(targetId)
        personalDetailPresenter.getCertifyStatus()//获得认证情况
        //添加浏览记录
        val inter_look = ClickGuard.isIntervalTime("attention_look_$targetId", (1000 * 60 * 30).toLong())
        if (inter_look) personalDetailPresenter.lookClient(targetId)

        // Remark and closeness data apply only to other users; on the own profile the remark views
        // are hidden.
        if (userType != 1) {
            //获取备注名
            personalDetailPresenter.getRemarksName(targetId)
            personalDetailPresenter.getClose(targetId)
        } else {
            tv_remarks_name.visibility = View.GONE
            iv_remarks_name.visibility = View.GONE
        }
    }

    override fun onPause() {
        super.onPause()
        // Playback and the countdown stop whenever the page leaves the foreground.
        stopPlay()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Attaches this view to the presenter; onDestroy detaches it.
        personalDetailPresenter.onCreate(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pending handler posts, including the delayed banner adapter, are dropped after the
        // presenter detaches.
        personalDetailPresenter.onDestroy(this)
        if (mHandler != null) {  //防止空指针异常
            mHandler.removeCallbacksAndMessages(null)
        }
    }

    override fun onVideoInteraction(ok: Boolean?, message: String?) {
        showToast(message.toString())
        // The message is always shown, but a row is marked as liked only when the reply succeeds
        // and dianji is 0.
        if(ok == true && dianji == 0 ){
            videosAdapter.setFabulousStatus(greetPosition,true)
        }
    }

    override fun onDynamicLike(ok: Boolean?) {
        if (ok != true) return
        ToastUtils.make().setBgResource(io.rong.callkit.R.drawable.bg_yellow_round_big).show("点赞成功")
        // Marks the moment row recorded in greetPosition by MomentItemClick once the like
        // succeeds.
        momentAdapter.setFabulousStatus(greetPosition,true)
    }

    override fun onDynamicComment(code: Int, message: String, greet: String) {
        if (code == 0) {
            if(message.length > 0){
                showToastLong(message)
            }
            // On code 0 the greeting text goes to greetTargetId through the IM service, after an
            // optional toast. Code 1 opens the pay popup and code 2 shows the message.
            imService.sendMessage(greetTargetId!!,greet)
        } else if (code == 1) {
            //余额不足弹框
            EventBus.get<Boolean>("key_show_pay_popup").post(true)
        } else if (code == 2) {
            showToastLong(message)
        }
    }

    override fun onViewWechat(isSuccess: Boolean) {
        // The WeChat entry and the call button take turns in the same spot: exactly one of them is
        // visible.
        if (isSuccess) {
            llWeChat.visibility = View.VISIBLE
            linear_tong_hua.visibility = View.INVISIBLE
        } else {
            llWeChat.visibility = View.INVISIBLE
            linear_tong_hua.visibility = View.VISIBLE
        }
    }

    override fun onWechatStatus(bean: WechatStatusBean?) {
        // Statuses 0 to 2 mean the other user has not set WeChat. Status 3 opens the exchange
        // popup in mode 0, whose confirm starts an SMS contact, and status 4 opens it in mode 1
        // with no action. A null bean or any other status does nothing.
        when (bean?.status) {
            0, 1, 2 ->
                showToast("对方尚未设置微信")
            3 ->
                XPopup.Builder(this).asCustom(
                        ExchangeWechatPopup(this, 0, bean){
                            personalDetailPresenter.smsContact(this, clientBean!!)
                        }
                    ).show()
            4 ->
                XPopup.Builder(this).asCustom(ExchangeWechatPopup(this, 1, bean){}).show()
        }
    }

    /**
     * Ends the loading state, stores the cost for the cost checks, then either asks the viewer to
     * pay or starts the video call.
     */
    override fun onFemaleCost(cost: FemaleCostBean) {
        stopLoading()
        this.cost = cost
        if (checkVideoCost()) showChangePopup() else {
            personalDetailPresenter.videoContact(this, clientBean!!)
        }
    }
    //检测视频通话
    private fun checkVideoCost(): Boolean {
        // Only male viewers pay. Example: 30 remaining diamonds against a minimum video cost of 50
        // returns true and opens the pay popup; 50 or more returns false. Everyone else always
        // gets false.
        if (loginService.getSex() == 1) {
            val diamond = cost!!.getRemainDiamonds().toInt()
            val videoCost = cost!!.getMinVideoCost().toInt()
            return diamond < videoCost
        }
        return false
    }
    //检测语音通话
    private fun checkVoiceCost(): Boolean {
        // Same check as checkVideoCost, but against the minimum voice cost.
        if (loginService.getSex() == 1) {
            val diamond = cost!!.getRemainDiamonds().toInt()
            val voiceCost = cost!!.getMinVoiceCost().toInt()
            return diamond < voiceCost
        }
        return false
    }
    //充值余额
    private fun showChangePopup() {
        // The pay popup lives elsewhere; this only posts the key_show_pay_popup event.
        EventBus.get<Boolean>("key_show_pay_popup").post(true)
    }

    //选择语音或视频通话
    private fun showVoiceAndVideoPopup(bean: FemaleCostBean) {
        // Non-male viewers see both prices as 0. Choice 0 is voice and 1 is video; each is checked
        // against the balance first, and fast repeat taps are dropped.
        var voiceCost = 0
        val videoCost: Int
        if (loginService.getSex() == 1) {
            voiceCost = bean.getMinVoiceCost()
            videoCost = bean.getMinVideoCost()
        } else {
            videoCost = 0
        }
        XPopup.Builder(this).asCustom(
                SendMediaPopup(this, voiceCost, videoCost) { type ->
                    if (!ClickGuard.isFastClick()) {
                        if (type == 0) {
                            if (checkVoiceCost()) {
                                showChangePopup()
                            } else {
                                personalDetailPresenter.audioContact(this, clientBean!!)
                            }
                        } else if (type == 1) {
                            if (checkVideoCost()) {
                                showChangePopup()
                            } else {
                                personalDetailPresenter.videoContact(this, clientBean!!)
                            }
                        }
                    }
                }
            ).show()
    }

    //提示下载安装支付宝
    private fun installAlipayOrWeChat() {
        // Asks before opening the payment app's download page in a browser through an ACTION_VIEW
        // intent; cancelling does nothing.
        XPopup.Builder(this).asConfirm("温馨提示", "是否下载并安装支付宝?", "取消", "立即安装", {
            val intent = Intent("android.intent.action.VIEW")
            intent.data = Uri.parse("https://m.alipay.com")
            startActivity(intent)
        }, {}, false).show()
    }

    override fun onFemaleCostError(success: Boolean, message: String) {
        // Only ends the loading state that onContact started.
        stopLoading()
    }

    //点击音频播放
    fun playAudio() {
        // Acts as a toggle: it does nothing without an address, stops a playing voice, and
        // otherwise starts playback through the IM kit's audio player.
        if (audioUrl.isBlank()) return
        if (isAudioPlaying) {//现在播放中
            stopPlay()
        } else {
            val newAudioUrl=Uri.parse(audioUrl)
            io.rong.imkit.manager.AudioPlayManager.getInstance().startPlay( this, newAudioUrl, object :
                io.rong.imkit.manager.IAudioPlayListener {
                    // Marks the voice as played and playing, then starts the countdown from
                    // audioDuration and switches to the playing icon.
                    override fun onStart(uri: Uri?) {
                        playOnetimes = true
                        isAudioPlaying = true
                        time = audioDuration
                        startCounting()
                        iv_audio.setImageResource(io.rong.callkit.R.mipmap.ic_record_voice_bgss_xias)
                    }

                    // Ending is handled by onComplete and by stopPlay itself, so this stop notice
                    // changes no state.
                    override fun onStop(uri: Uri?) {
                        //onStop不进行计时控制
                    }

                    override fun onComplete(uri: Uri?) {
                        stopPlay()
                    }
                })
        }
    }
    //计数开始
    fun startCounting() {
        // Disposes any countdown still running so two timers never update the label at once.
        if (audioCountDispose != null && !audioCountDispose!!.isDisposed()) {
            audioCountDispose!!.dispose()
        }
        // Emits 0 to time, the first at once and then one per second. Example: time 5 shows 5s,
        // 4s, 3s, 2s, 1s, then stops.
        io.reactivex.Observable.intervalRange(0, time.toLong() + 1, 0, 1, TimeUnit.SECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(object : CommonObserver<Long>() {
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        // Stores the subscription so that stopPlay can cancel the countdown early.
                        audioCountDispose = d
                    }

                    override fun onNext(aLong: Long) {
                        // The last tick, equal to time, ends playback and restores the full
                        // duration label; earlier ticks show the seconds left.
                        if (aLong == time.toLong()) {
                            stopPlay()
                        } else {
                            tv_audio.text = (time - aLong).toString() + "s"
                        }
                    }
                })
    }

    //关闭定时器和音频播放
    fun stopPlay() {
        // Ends playback and its countdown and restores the idle icon and the full-duration label.
        // It runs on onPause, on completion, on the last countdown tick and on a second tap.
        isAudioPlaying = false
        tv_audio.text = "$audioDuration" + "s"
        iv_audio.setImageResource(io.rong.callkit.R.mipmap.ic_record_voice_bgs)
        audioCountDispose?.dispose()
        io.rong.imkit.manager.AudioPlayManager.getInstance().stopPlay()
    }

    override fun onShortVideoResponse(list: List<ShortVideoBean.ShortVideo>) {
        // An empty list, or one arriving before any client record, hides the short-video section.
        if (list.isEmpty()) {
            rl_short_video.visibility = View.GONE
        } else {
            if (clientBean == null) {
                rl_short_video.visibility = View.GONE
                return
            }
            rl_short_video.visibility = View.VISIBLE
            videostList.clear()
            // Shows at most four videos. Example: 5 videos give 4, and 3 give all 3.
            val data = if (list.size > 3) list.take(4) else list
            for (it in data) {
                var id = it.getId().toString()
                val userId = it.getUser_id()
                val datingUrl = it.getUrl()
                val status = it.getStatus()
                val createTime = it.getCreatedAt()
                val updateTime = it.getUpdatedAt()
                var name  = "" + clientBean!!.nickname
                var avatar =  "" + clientBean!!.avatar
                val onlineStatus = clientBean!!.online_status
                val hasLiked = it.getHasBeenLike()
                val hasChat = clientBean!!.hasChat
                var rtStatus = clientBean!!.rt_status
                val age=clientBean!!.age
                // Each video becomes a MomentBean that carries the profile owner's name, avatar,
                // online, chat and age details, so videosAdapter can draw it like a moment.
                val momentBean = MomentBean(id, userId, "", null, datingUrl, status, false, createTime, updateTime,
                    name, avatar, 0, onlineStatus, hasLiked, hasChat, rtStatus, age, 0, 0)
                videostList.add(momentBean)
            }
            videosAdapter.notifyDataSetChanged()
            videosAdapter.setSEX(loginService.getSex())
        }
    }

    override fun onStatusChanged(data: CertifyStatusBean) {
        // Stores the certification status read by onWechat and VideoGridItemClick.
        certifyStatus = data
    }

    /**
     * These portal and menu callbacks have no use on this page and are left empty.
     */
    override fun createPortalMenu() {}

    override fun isShowNetWorkAppMsg(isShow: Boolean) {}

    override fun onGuardResponse(guardResponse: GuardResponse) {}

    override fun onPortletMenuItemClick(menuItem: MenuItem, portlet: String, portletMenuItem: PortalMenuItem) {}

    override fun showTitle(name: String) {}

    override fun showUnreadMsgCount(fragment: BaseMainFragment, count: Int) {}

    companion object {
        /**
         * One logger shared by all instances, named after this class.
         */
        val logger: Logger = Logger.getLogger(PersonalDetailActivity::class.java)
    }

}
