/*
 * Customizes the IM kit's conversation screen for one peer (targetId). It adds a tips marquee and
 * a profile data card as list headers, and wires the bottom buttons for image, gift, voice and
 * video. Lifecycle order matters: onCreate injects the services and registers with the presenter,
 * onCreateView starts the conversation, and onViewCreated binds the views and listeners. Each
 * onResume then asks the presenter and services for profile, album, free-video and cost data,
 * which come back through the IConversationFragment callbacks and fill the views. When targetId
 * equals ClickGuard.getSystemUserId() the headers and paid actions are left out, and most of those
 * resume requests are skipped.
 */
package com.milavia.huanlian.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPStaticUtils
import com.blankj.utilcode.util.SizeUtils
import io.rong.callkit.R
import com.milavia.huanlian.adapter.AlbumAdapter
import com.milavia.huanlian.adapter.RCMessageListAdapter
import com.milavia.huanlian.view.popup.ChatGiftPopup
import com.milavia.huanlian.view.popup.GiftPlayPopup
import com.milavia.huanlian.view.popup.GiftPopup
import com.milavia.huanlian.view.popup.PayPopup
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.lxj.xpopup.impl.LoadingPopupView
import com.beltavik.base.mvp.ActivityCollector
import com.beltavik.base.mvp.ComponentUtils
import com.beltavik.base.widget.MyLinearLayoutManager
import com.beltavik.interfaces.beans.laixin.AdvertisementBean
import com.beltavik.interfaces.beans.laixin.ChatGiftBean
import com.beltavik.interfaces.beans.laixin.ClientBean
import com.beltavik.interfaces.beans.laixin.CoverBean
import com.beltavik.interfaces.beans.laixin.FemaleCostBean
import com.beltavik.interfaces.beans.laixin.GiftBean
import com.beltavik.interfaces.presenter.IConverFragmentPresenter
import com.beltavik.interfaces.router.IRouterService
import com.beltavik.interfaces.service.ICheckService
import com.beltavik.interfaces.service.IImService
import com.beltavik.interfaces.service.ILoginService
import com.beltavik.interfaces.view.IConversationFragment
import com.sunfusheng.marqueeview.MarqueeView

import com.beltavik.base.utils.ImageLoader2

import com.beltavik.base.utils.ClickGuard

import io.rong.imkit.IMCenter
import io.rong.imkit.conversation.ConversationFragment
import io.rong.imkit.conversation.MessageListAdapter
import io.rong.imkit.model.UiMessage
import io.rong.imlib.IRongCallback
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.message.TextMessage

import javax.inject.Inject

import kotlin.jvm.internal.Ref

import org.androidannotations.annotations.EFragment
import org.apache.log4j.Logger

import com.lxj.xpopup.XPopup

/**
 * Acts both as the IM kit's ConversationFragment and as the IConversationFragment view that the
 * injected presenter and services call back into.
 */
@EFragment
open class CustomConversationFragment : ConversationFragment(), IConversationFragment {

    /**
     * Stays -1 until a voice or video button is chosen; 0 means voice and 1 means video.
     * checkConsumption treats any value other than 0 as video.
     */
    private var mediaType: Int = -1
    /**
     * These lateinit views are assigned only in onViewCreated, from the data card, tips or footer
     * layouts or from the fragment's own view. A callback that reaches them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var fl_photo: FrameLayout
    private lateinit var iv_invitation_uploads: ImageView
    private var footerView: View? = null
    private lateinit var ll_city: LinearLayout
    private lateinit var ll_footer: LinearLayout
    private lateinit var mv_tishi: MarqueeView
    private lateinit var ll_data_card: LinearLayout
    private lateinit var ll_real_name: LinearLayout
    private lateinit var ll_real_people: LinearLayout
    private lateinit var iv_video: ImageView
    private lateinit var tv_age: TextView
    private lateinit var tv_city: TextView
    private lateinit var tv_height: TextView
    private lateinit var tv_occupation: TextView
    private lateinit var tv_cost_tishi: TextView
    private lateinit var rv_album: RecyclerView
    private lateinit var iv_avatar_frame: ImageView
    private lateinit var rl_gift: RelativeLayout
    private lateinit var rl_image: RelativeLayout
    private lateinit var ll_photo: LinearLayout
    private lateinit var tvFreeVideo: TextView
    private lateinit var rl_voice: RelativeLayout
    private lateinit var rl_video: RelativeLayout
    private lateinit var ll_bottom_v: LinearLayout
    private lateinit var tv_1: TextView

    /**
     * Kept nullable because these ids are looked up with findViewById and may be absent from the
     * layout, so each use goes through ?.
     */
    private var iv_image_service: ImageView? = null
    private var iv_quick_replay: View? = null
    private var ext_common_phrases: View? = null

    /**
     * Filled by ComponentUtils.inject in onCreate, which must run before presenter.onCreate(this)
     * and before any other service use.
     */
    @Inject
    lateinit var presenter: IConverFragmentPresenter

    /**
     * The peer's id, read from the "targetId" argument and empty when that argument is missing. It
     * keys every request and switches the screen into system-conversation mode when it equals the
     * system user id.
     */
    var targetId = ""

    @Inject
    lateinit var routerService: IRouterService

    @Inject
    lateinit var imService: IImService

    @Inject
    lateinit var loginService: ILoginService

    @Inject
    lateinit var checkService: ICheckService

    /**
     * Built in onCreate; showLoading and hideLoading dereference it with !!, so they must not run
     * before onCreate.
     */
    private var loading: LoadingPopupView? = null
    /**
     * Set only by onCheckCost, and only with a non-null bean.
     */
    private var cost: FemaleCostBean? = null
    /**
     * Null until onClientResponse stores a non-null bean. checkConsumption uses client!! and
     * onHistoryMessagesResponse returns early while it is null.
     */
    private var client: ClientBean? = null
    /**
     * Holds the last valid id from onNextImAct; onNextImActView opens a conversation with it only
     * when it is non-empty.
     */
    private var nextTargetId = ""
    private var isFirst = true

    override fun onHarass(flag: Boolean?) {

    }

    /**
     * Gate for starting a call. Nothing happens unless real-name certification passes. Then the
     * consumption check named after mediaType ("voiceCall" for 0, "videoCall" otherwise) must pass
     * before the presenter places the call with the stored client.
     */
    private fun checkConsumption() {
        if (!checkService.checkRealCertify()) {
            return
        }
        if (mediaType == 0) {
            if (checkService.checkConsumption(targetId, "voiceCall")) {
                presenter.audioContact(requireContext(), client!!)
            }
        } else {
            if (checkService.checkConsumption(targetId, "videoCall")) {
                presenter.videoContact(requireContext(), client!!)
            }
        }
    }

    /**
     * Both helpers force-unwrap the loading popup created in onCreate.
     */
    private fun hideLoading() {
        loading!!.dismiss()
    }

    private fun showLoading() {
        loading!!.show()
    }

    /**
     * Empties the current message list in place through a cast to a mutable list. Nothing new is
     * posted to the LiveData here.
     */
    private fun resumeIntent() {
        if (mMessageViewModel.uiMessageLiveData.value != null) {
            val messages =
                mMessageViewModel.uiMessageLiveData.value as MutableList<UiMessage?>
            messages.clear()
        }
    }

    /**
     * Inserts the authentication messages and marks the pair done under the key userId + targetId,
     * e.g. "12" + "34" gives "1234", with value "Y".
     */
    private fun saveFirstState() {
        imService.insertAuthenticationMessages(targetId)
        SPStaticUtils.put(loginService.getUserId() + targetId, "Y")
    }

    override fun notificationRefreshFragment() {
        resumeIntent()
    }

    /**
     * Kept in the same order as the titles passed to the marquee, so a marquee item position
     * indexes straight into this list.
     */
    private val advertListInfoList: MutableList<AdvertisementBean> by lazy {
        mutableListOf()
    }

    /**
     * Always toasts the message. The pay popup is shown only when ActivityCollector has a top
     * activity; otherwise only the toast appears.
     */
    override fun onBalanceNotEnough(msg: String) {
        toast(msg)
        val topActivity = ActivityCollector.getLastActivity()
        if (topActivity != null) {
            XPopup.Builder(topActivity)
                .asCustom(PayPopup("", topActivity))
                .show()
        }
    }

    /**
     * A null bean is ignored and leaves the previous cost in place. The per-message cost tip is
     * shown only when the current user's sex is 1, the peer is not the system user and the current
     * client is high quality. Nothing here hides it again.
     */
    override fun onCheckCost(pass: Boolean, msg: String, bean: FemaleCostBean?) {
        if (bean == null) return
        cost = bean
        if (loginService.getSex() == 1 && targetId != ClickGuard.getSystemUserId()) {
            if (loginService.getClient().is_high_quality) {
                tv_cost_tishi.visibility = View.VISIBLE
                tv_cost_tishi.text =
                    "对方设置了每条消息花费" + bean.minChatCost + "金币，\n亲密度满后互相喜欢文字聊天免费。"
            }
        }
    }

    /**
     * Hides the loading popup first, even when the bean is null. Afterwards the stored client and
     * the data card reflect the new profile.
     */
    override fun onClientResponse(pass: Boolean, msg: String, bean: ClientBean?) {
        hideLoading()
        if (bean == null) return
        client = bean
        // Age is padded with a space on each side, e.g. 25 becomes " 25岁 ".
        tv_age.text = " " + bean.age + "岁 "
        // A null city becomes the text "null", but the isNullOrEmpty checks below hide both city
        // views in that case.
        tv_city.text = bean.current_city.toString()
        ll_city.visibility = View.VISIBLE
        // marital_status 0 and 2 each pick their own label, and any other non-negative value (e.g.
        // 1) picks the third. The -1 case is hidden two lines below.
        if (client!!.marital_status >= 0) {
            tv_occupation.setText(
                if (client!!.marital_status == 0) "| 单身" else if (client!!.marital_status == 2) "| 离异" else "| 单亲"
            )
        }
        tv_city.visibility = if (bean.current_city.isNullOrEmpty()) View.GONE else View.VISIBLE
        // Overrides the VISIBLE set a few lines up, so the city row shows only for a non-empty
        // city.
        ll_city.visibility = if (bean.current_city.isNullOrEmpty()) View.GONE else View.VISIBLE
        tv_occupation.visibility = if (client!!.marital_status == -1) View.GONE else View.VISIBLE
        // The city text stays visible only when the peer's sex is 1 and the city is non-empty; for
        // any other sex it is hidden even though the row may show.
        if (client!!.sex == 1) {
            if (!bean.current_city.isNullOrEmpty()) {
                tv_city.visibility = View.VISIBLE
            }
        } else {
            tv_city.visibility = View.GONE
        }
        // Both verification badges are only ever switched on here, never hidden.
        if (bean.real_people) {
            ll_real_people.visibility = View.VISIBLE
        }
        if (bean.real_name) {
            ll_real_name.visibility = View.VISIBLE
        }
        // Requested after client is stored, so onHistoryMessagesResponse, which returns early
        // without a client, can run its one-time insert if this request leads to it.
        imService.getHistoryMessages(targetId, 1)
    }

    /**
     * Always reveals the photo area. A non-empty list replaces the album contents in place,
     * because albumAdapter holds the same list instance, and refreshes it. An empty list hides the
     * album and shows the upload-invitation button instead.
     */
    override fun onCoverUpdate(data: MutableList<CoverBean>) {
        fl_photo.visibility = View.VISIBLE
        ll_photo.visibility = View.VISIBLE
        if (data.isNotEmpty()) {
            rv_album.visibility = View.VISIBLE
            iv_invitation_uploads.visibility = View.GONE
            albumBean.clear()
            albumBean.addAll(data)
            albumAdapter.notifyDataSetChanged()
        } else {
            rv_album.visibility = View.GONE
            iv_invitation_uploads.visibility = View.VISIBLE
        }
    }

    /**
     * Injection must come before presenter.onCreate, since the presenter field is lateinit. The
     * loading popup cannot be closed by back or by an outside tap, so only hideLoading closes it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ComponentUtils.inject(this, context)
        presenter.onCreate(this)
        arguments?.let {
            targetId = it.getString("targetId").orEmpty()
        }
        loading = XPopup.Builder(requireContext())
            .dismissOnBackPressed(false)
            .dismissOnTouchOutside(false)
            .hasShadowBg(false)
            .asLoading("加载中..")
        logger.info("onCreate")
    }

    /**
     * The "ConversationType" argument picks the default type: "group" or "private". An int extra
     * "conversationType" on the host activity's intent overrides that default. For any other
     * argument value initConversation is not called and only the super view is returned.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        logger.info("onCreateView")
        val view = super.onCreateView(inflater, container, savedInstanceState)

        val args = arguments

        // Read again here, so the value from the arguments wins over anything set since onCreate.
        this.targetId = args?.getString("targetId").orEmpty()
        val type = args?.getString("ConversationType")
        val bundle = Bundle()
        bundle.putString("targetId", targetId)
        if (type == "group") {
            val conversationType = Conversation.ConversationType.setValue(
                requireActivity().intent.getIntExtra(
                    "conversationType",
                    Conversation.ConversationType.GROUP.value
                )
            )
            initConversation(targetId, conversationType, bundle)
        } else if (type == "private") {
            val conversationType = Conversation.ConversationType.setValue(
                requireActivity().intent.getIntExtra(
                    "conversationType",
                    Conversation.ConversationType.PRIVATE.value
                )
            )
            initConversation(targetId, conversationType, bundle)
        }

        return view
    }

    /**
     * Pairs with presenter.onCreate(this) in onCreate, unregistering this view from the presenter.
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter.onDestroy(this)
    }

    override fun onFreeVideoTips(isFreeVideo: Boolean) {
        tvFreeVideo.visibility = if (isFreeVideo) View.VISIBLE else View.GONE
    }

    /**
     * Hands the popup the shared giftListNumber list filled by onGiftListNumber. The chosen count
     * string is parsed with toInt, so a non-numeric or null choice throws before sendGift is
     * called.
     */
    override fun onGiftCall(bean: ChatGiftBean) {
        XPopup.Builder(context).asCustom(
            ChatGiftPopup(
                requireContext(),
                bean.giftImage,
                bean.giftName,
                bean.diamondCount,
                giftListNumber,
                { s -> presenter.sendGift(targetId, s!!.toInt(), bean) })
        ).show()
    }

    /**
     * One lazily created instance that popups receive by reference; onGiftListNumber refills it in
     * place instead of replacing it.
     */
    private val giftListNumber: MutableList<String> by lazy {
        mutableListOf()
    }

    override fun onGiftListNumber(list: MutableList<String>) {
        giftListNumber.clear()
        giftListNumber.addAll(list)
    }

    /**
     * Plays the gift animation only when the send passed. number becomes the GiftBean count and
     * the fields this screen does not have are filled with zero, false or "".
     */
    override fun onGiftSendResponse(pass: Boolean, number: Int, bean: ChatGiftBean) {
        if (pass) {
            // Throws IllegalStateException if the fragment is no longer attached, before any popup
            // is built.
            requireContext()
            val giftBean =
                GiftBean(
                    bean.giftId, 0, bean.giftName, bean.giftImage, bean.giftAe,
                    number, "",
                    false,
                    "",
                    "",
                    0
                )
            XPopup.Builder(context)
                .asCustom(
                    GiftPlayPopup(
                        requireContext(),
                        giftBean
                    ) { }
                )
                .show()
        }

    }

    /**
     * Returns early until onClientResponse has stored client. After that it runs once per targetId
     * and client id pair. The flag is keyed by their concatenation, e.g. "1001" + "77" gives
     * "100177", and is set after the insert so later loads skip it.
     */
    override fun onHistoryMessagesResponse() {
        val c = client ?: return
        if (!SPStaticUtils.getBoolean(targetId + c.id)) {
            imService.insertNullAuthenticationMessages(targetId)
            SPStaticUtils.put(targetId + c.id, true)
        }

    }

    /**
     * Ignores empty ids and the system user id, keeping the previously stored next target.
     */
    override fun onNextImAct(targetId: String) {
        if (targetId != ClickGuard.getSystemUserId() && targetId.isNotEmpty()) {
            nextTargetId = targetId
        }
    }

    /**
     * Does nothing until onNextImAct has stored a usable id.
     */
    override fun onNextImActView() {
        if (nextTargetId.isNotEmpty()) {
            imService.startConversation(requireActivity(), nextTargetId)
        }
    }

    /**
     * Closes the extension panel's "more" input mode so it does not stay open while the pay popup
     * shows.
     */
    override fun onPayPopupShown() {
        mRongExtensionViewModel.exitMoreInputMode(context)
    }

    /**
     * Supplies the custom message list adapter, which gets this fragment.
     */
    override fun onResolveAdapter(): MessageListAdapter {
        return RCMessageListAdapter(this)
    }

    /**
     * Runs on every resume, so profile, album, free-video and text-cost data are fetched again
     * each time the screen returns. All of it is skipped for the system conversation, and results
     * come back through the on* callbacks.
     */
    override fun onResume() {
        super.onResume()
        logger.info("onResume")

        if (targetId != ClickGuard.getSystemUserId()) {
            imService.queryUnreadMessage(targetId)
            presenter.getClient(targetId)
            if (loginService.getSex() == 1) {
                presenter.getAlbum(targetId)
            }
            presenter.getAlbum(targetId)
            presenter.freeVideo(targetId)
            presenter.checkConsumption(targetId, "text")
            checkService.getConsumption(targetId, "text")
        }
    }

    /**
     * An empty response returns early, leaving the default marquee text and the previous ads in
     * place. Otherwise titles are collected in the same order as advertListInfoList, null titles
     * included, so positions line up.
     */
    override fun onTipsResponse(data: MutableList<AdvertisementBean>) {
        if (data.isEmpty()) {
            return
        }
        advertListInfoList.clear()
        advertListInfoList.addAll(data)
        val tishiList = mutableListOf<String?>()
        for (tips in data) {
            tishiList.add(tips.title)
        }
        mv_tishi.startWithList(tishiList)
    }

    /**
     * mediaType must be set before checkConsumption reads it.
     */
    override fun onVideoCall() {
        mediaType = 1
        checkService.getConsumption(targetId, "videoCall")
        checkConsumption()
    }

    /**
     * The header views are inflated with no parent, so they get no layout params from XML and are
     * given explicit params further down.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logger.info("onViewCreated")
        val tipsView = LayoutInflater.from(context).inflate(R.layout.view_conversation_tips, null)
        val dataCardView = LayoutInflater.from(context).inflate(R.layout.view_data_card, null)
        footerView = LayoutInflater.from(context).inflate(io.rong.callkit.R.layout.view_footer, null)
        mv_tishi = tipsView.findViewById(R.id.mv_tishi)
        ll_footer = footerView!!.findViewById(R.id.ll_footer)
        tv_1 = dataCardView.findViewById(R.id.tv_1)

        fl_photo = dataCardView.findViewById(io.rong.callkit.R.id.fl_photo)
        ll_real_people = dataCardView.findViewById(R.id.ll_real_people)
        ll_real_name = dataCardView.findViewById(R.id.ll_real_name)
        ll_data_card = dataCardView.findViewById(R.id.ll_data_card)
        ll_photo = dataCardView.findViewById(io.rong.callkit.R.id.ll_photo)
        ll_city = dataCardView.findViewById(R.id.ll_city)
        rv_album = dataCardView.findViewById(R.id.rv_album)
        iv_invitation_uploads = dataCardView.findViewById(R.id.iv_invitation_upload)

        tv_cost_tishi = dataCardView.findViewById(R.id.tv_cost_tishi)

        tv_age = dataCardView.findViewById(io.rong.callkit.R.id.tv_age)
        tv_city = dataCardView.findViewById(R.id.tv_city)
        tv_occupation = dataCardView.findViewById(io.rong.callkit.R.id.tv_occupation)
        tv_height = dataCardView.findViewById(io.rong.callkit.R.id.tv_height)

        // These come from the fragment's own layout rather than from the inflated headers.
        rl_image = view.findViewById(R.id.rl_image)
        rl_gift = view.findViewById(R.id.rl_gift)
        rl_voice = view.findViewById(R.id.rl_voice)
        rl_video = view.findViewById(io.rong.callkit.R.id.rl_video)
        iv_video = view.findViewById(io.rong.callkit.R.id.iv_video)
        tvFreeVideo = view.findViewById(R.id.tv_free_video)
        iv_image_service = view.findViewById(R.id.iv_image_service)
        ll_bottom_v = view.findViewById(R.id.ll_bottom_v)
        iv_quick_replay = view.findViewById(R.id.iv_quick_replay)
        ext_common_phrases = view.findViewById(io.rong.callkit.R.id.ext_common_phrases)

        iv_quick_replay?.setOnClickListener {
            routerService.routeToPath(
                requireContext(), "ui/list/common_phrases", mapOf("targetId" to targetId)
            )
        }


        ll_data_card.setOnClickListener {
            routerService.routeToPath(
                requireContext(), "ui/personal/detail", mapOf("targetId" to targetId)
            )
        }

        // Uses the marquee position to index the ads, e.g. with three ads a tap on item 1 opens
        // the second ad's link. An empty ad list, or a null or blank link, does nothing.
        mv_tishi.setOnItemClickListener { position, textView ->
            if (ClickGuard.isFastClick()) return@setOnItemClickListener
            if (advertListInfoList.size > 0) {
                val link = advertListInfoList[position].link
                if (link != null) {
                    if (link.isNotBlank()) {
                        routerService.routeToPath(
                            requireContext(), "/ui/webview",
                            mapOf(
                                "type" to 0,
                                "title" to "",
                                "url" to advertListInfoList[position].link
                            )

                        )
                    }
                }
            }
        }

        tv_1.setOnClickListener {
            routerService.routeToPath(
                requireContext(), "ui/personal/detail", mapOf("targetId" to targetId)
            )
        }
        iv_image_service?.setOnClickListener {
            selectImage()
        }
        // Both image entries open the same picker; this one also has the fast-click guard.
        rl_image.setOnClickListener {
            if (ClickGuard.isFastClick()) return@setOnClickListener
            selectImage()
        }
        // Opens the gift popup with type 1 for the current peer.
        rl_gift.setOnClickListener {
            if (ClickGuard.isFastClick()) return@setOnClickListener
            XPopup.Builder(context)
                .asCustom(GiftPopup(requireContext(), 1, targetId))
                .show()
        }
        rl_voice.setOnClickListener {
            // Uses a 1000 ms fast-click window. The voice consumption check is requested and
            // mediaType is set to 0 so later call checks take the voice branch.
            if (ClickGuard.isFastClick(1000)) return@setOnClickListener
            checkService.getChatConsumption(targetId, "voiceCall")
            mediaType = 0
        }
        iv_invitation_uploads.setOnClickListener {
            // The invitation is sent, always as a private message, only while the stored flag
            // reads "0" (as it does until set). A successful send stores "1", so later taps only
            // toast. A failed send leaves the flag unchanged, so the next tap sends again.
            if (SPStaticUtils.getString("iv_invitation_upload", "0") == "0") {
                val conversationType = Conversation.ConversationType.PRIVATE
                val message = TextMessage.obtain("请上传头像")
                val imMessage = Message.obtain(
                    targetId,
                    conversationType,
                    message
                )

                // The two nulls leave push content and push data unset. Only onSuccess changes any
                // state.
                IMCenter.getInstance()
                    .sendMessage(imMessage, null, null, object : IRongCallback.ISendMessageCallback {
                        override fun onAttached(message: Message?) {
                        }

                        override fun onSuccess(message: Message?) {
                            SPStaticUtils.put("iv_invitation_upload", "1")
                        }

                        override fun onError(message: Message?, code: RongIMClient.ErrorCode?) {
                        }


                    })
            } else {
                ToastUtils.make().show("已邀请上传")
            }
        }
        // rl_video 触摸监听：按下时切换图标，抬起且位移不超过 50 时发起视频通话
        val sx = Ref.FloatRef()
        val sy = Ref.FloatRef()
        val ex = Ref.FloatRef()
        val ey = Ref.FloatRef()

        // The four holders are captured once, so the ACTION_DOWN coordinates survive until
        // ACTION_UP. Because onVideoTouch returns true, every touch on rl_video is consumed.
        rl_video.setOnTouchListener { v, event ->
            onVideoTouch(
                sx,
                sy,
                this,
                ex,
                ey,
                v,
                event
            )
        }


        // In system-user mode gift, voice and video are INVISIBLE, so they keep their space, while
        // the bottom bar is GONE and no headers are added.
        rl_gift.visibility = View.VISIBLE
        if (targetId == ClickGuard.getSystemUserId()) {
            rl_gift.visibility = View.INVISIBLE
            rl_voice.visibility = View.INVISIBLE
            rl_video.visibility = View.INVISIBLE
            iv_image_service?.visibility = View.VISIBLE
            ll_bottom_v.visibility = View.GONE
        } else {
            addHeaderView(tipsView)
            addHeaderView(dataCardView)
            // Only the marquee gets margins: 16 dp at the sides and 10 dp top and bottom. The
            // footer and the data card share the margin-free layoutParams2.
            val layoutParams =
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            val layoutParams2 =
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            layoutParams.setMargins(
                SizeUtils.dp2px(16f), SizeUtils.dp2px(10f),
                SizeUtils.dp2px(16f), SizeUtils.dp2px(10f)
            )
            mv_tishi.layoutParams = layoutParams
            ll_footer.layoutParams = layoutParams2
            ll_data_card.layoutParams = layoutParams2
            // Default marquee text shown until onTipsResponse supplies titles.
            mv_tishi.startWithList(arrayListOf("禁止色情，谨防诈骗，如有违规可举报封号", "禁止色情，谨防诈骗，如有违规可举报封号"))
            val layoutManager = MyLinearLayoutManager(requireContext())
            layoutManager.orientation = LinearLayoutManager.HORIZONTAL
            rv_album.layoutManager = layoutManager
            rv_album.adapter = albumAdapter
        }
        // Requested in both modes; results arrive in onTipsResponse, which fills mv_tishi even
        // when it is not a header.
        presenter.getTips(targetId)
    }

    /**
     * mediaType must be set before checkConsumption reads it.
     */
    override fun onVoiceCall() {
        mediaType = 0
        checkService.getConsumption(targetId, "voiceCall")
        checkConsumption()
    }

    /**
     * Opens a multi-select gallery limited to 9 images, compressing at quality 80. The crop file
     * name is taken from the clock once, when the picker is built.
     */
    fun selectImage() {
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .imageEngine(ImageLoader2.createEngine())
            .isWeChatStyle(true)
            .maxSelectNum(9)
            .selectionMode(PictureConfig.MULTIPLE)
            .isMultipleSkipCrop(true)
            .isPreviewImage(true)
            .compressQuality(80)
            .isCompress(true)
            .renameCropFileName(System.currentTimeMillis().toString() + ".jpg")
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                // Each image sends its compressed path when one exists, else its real path. An
                // empty result sends nothing and cancel does nothing.
                override fun onResult(result: MutableList<LocalMedia>) {
                    logger.info(GsonUtils.toJson(result))
                    if (result.isNotEmpty()) {
                        val list = ArrayList<String>()
                        for (media in result) {
                            if (!media.compressPath.isNullOrEmpty()) {
                                list.add(media.compressPath)
                            } else {
                                list.add(media.realPath)
                            }
                        }
                        imService.startSendImage(list, targetId)
                    }
                }

                override fun onCancel() {
                }
            })
    }

    /**
     * Long-duration toast on a yellow rounded background, used for this view's messages such as
     * balance errors.
     */
    override fun toast(str: String) {
        ToastUtils.make().setBgResource(io.rong.callkit.R.drawable.bg_yellow_round_big).setDurationIsLong(true).show(str)
    }

    /**
     * Shared by reference with albumAdapter, so onCoverUpdate must mutate it in place for the
     * adapter to see changes.
     */
    private val albumBean: MutableList<CoverBean> by lazy {
        mutableListOf()
    }
    /**
     * Any album item opens the peer's profile detail; the tapped position and cover are not used.
     */
    private val albumAdapter: AlbumAdapter by lazy {
        AlbumAdapter(requireContext(), 1, albumBean).apply {
            setItemClickListener(object : AlbumAdapter.OnItemClickListener {
                override fun onItemClick(
                    position: Int,
                    cover: CoverBean
                ) {
                    routerService.routeToPath(
                        requireContext(), "ui/personal/detail", mapOf("targetId" to targetId)
                    )
                }
            })
        }
    }

    /**
     * Logger shared by all instances for lifecycle and picker-result logging.
     */
    companion object {
        private val logger: Logger = Logger.getLogger(CustomConversationFragment::class.java)

        /**
         * Treats a touch as a tap only if ACTION_UP lands within 50 px of ACTION_DOWN on both
         * axes; exactly 50 still counts. Example: down at (100,200) and up at (130,240) gives dx
         * 30 and dy 40, so the video consumption check is requested and mediaType becomes 1. An up
         * at (100,260) gives dy 60, so nothing is requested.
         */
        @JvmStatic
        fun onVideoTouch(
            sx: Ref.FloatRef,
            sy: Ref.FloatRef,
            f: CustomConversationFragment,
            ex: Ref.FloatRef,
            ey: Ref.FloatRef,
            v: View?,
            event: MotionEvent
        ): Boolean {

            event.y
            ActivityCollector.getLastActivity()
            when (event.action) {
                // Pressing switches to the pressed icon; ACTION_MOVE and a qualifying ACTION_UP
                // restore the normal icon.
                MotionEvent.ACTION_DOWN -> {
                    sx.element = event.x
                    sy.element = event.y
                    f.iv_video.setImageResource(
                        io.rong.callkit.R.mipmap.icon_send_video_callss
                    )
                }
                MotionEvent.ACTION_UP -> {
                    ex.element = event.x
                    ey.element = event.y
                    // A large vertical move is checked first, then a large horizontal one; either
                    // one ends the gesture with no call request.
                    if (sy.element - ey.element > 50 ||
                        ey.element - sy.element > 50
                    ) {
                    } else if (sx.element - ex.element > 50 ||
                        ex.element - sx.element > 50
                    ) {
                    } else {
                        f.iv_video.setImageResource(
                            io.rong.callkit.R.mipmap.icon_send_video_call
                        )
                        f.checkService.getChatConsumption(f.targetId, "videoCall")
                        f.mediaType = 1
                    }
                }
                MotionEvent.ACTION_MOVE -> {
                    f.iv_video.setImageResource(
                        io.rong.callkit.R.mipmap.icon_send_video_call
                    )

                }
            }
            // Always consumes the event, so ACTION_UP keeps arriving after ACTION_DOWN.
            return true
        }


    }
}
