/*
 * A bottom popup lets the user pick a gift from a gift grid or a knapsack grid, choose a count and
 * send it to recipientId through the injected presenter. onCreate injects the dependencies and
 * registers the popup with the presenter. It then binds the views and, 150 ms later, asks the
 * presenter for the client, the gifts and the knapsack, which come back through the IGiftPopup
 * callbacks. The fields curPosition, giftTotal and giftPager decide which list, item and count a
 * send uses. An event-bus observer, added in initView and removed in onDestroy, opens a coin
 * dialog and blocks further openings until that dialog is dismissed.
 */
package com.milavia.huanlian.view.popup

import android.app.Dialog
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.animation.AccelerateInterpolator
import android.view.animation.AnticipateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.milavia.huanlian.adapter.GiftGridAdapter
import com.milavia.huanlian.adapter.GiftSelectAdapter
import com.lxj.xpopup.core.BottomPopupView
import com.lxj.xpopup.util.XPopupUtils
import com.beltavik.base.mvp.ActivityCollector
import com.beltavik.base.mvp.ComponentUtils
import com.beltavik.interfaces.beans.laixin.GiftBean
import com.beltavik.interfaces.presenter.IGiftPresenter
import com.beltavik.interfaces.router.IRouterService
import com.beltavik.interfaces.service.ICheckService
import com.beltavik.interfaces.service.ILoginService
import com.beltavik.interfaces.view.IGiftPopup

import com.beltavik.base.utils.ClickGuard

import io.rong.callkit.R

import com.beltavik.base.utils.EventBus

import javax.inject.Inject

import com.lxj.xpopup.XPopup

import com.lxj.xpopup.animator.PopupAnimator

/**
 * Implements IGiftPopup so the presenter can push lists, wallet changes and send results back into
 * this view, and handles clicks on the tab, count and send views itself.
 */
open class GiftPopup : BottomPopupView, IGiftPopup, View.OnClickListener {

    @Inject
    lateinit var giftPresenter: IGiftPresenter

    @Inject
    lateinit var loginService: ILoginService

    @Inject
    lateinit var checkService: ICheckService


    @Inject
    lateinit var routerService: IRouterService

    private var rows = 2
    private var columns = 4
    /**
     * Index into gifts when giftPager is 1 and into knapsackGifts when it is 2; -1 means nothing
     * is selected, and every send path rejects that with a toast.
     */
    private var curPosition = -1
    /**
     * Number of items sent per send; it starts at 1 and returns to 1 whenever a grid item is
     * clicked.
     */
    private var giftTotal = 1
    /**
     * When this is 1, recharge opens a PayPopup in place; any other value routes to the charge
     * page.
     */
    val styleType: Int
    val recipientId: String

    /** 当前显示的 Tab：1=礼物 2=背包 */
    private var giftPager = 1

    private lateinit var ivWallet: ImageView
    private lateinit var llTitle: LinearLayout
    private lateinit var tvWallet: TextView
    private lateinit var tvCharge: TextView
    private lateinit var tvGift: TextView
    private lateinit var tvKnapsack: TextView
    private lateinit var tvOne: TextView
    private lateinit var tvFive: TextView
    private lateinit var tvTen: TextView
    private lateinit var tvSixtySix: TextView
    private lateinit var tvGifNum: TextView
    private lateinit var btSend: TextView
    private lateinit var linear_recharge: LinearLayout
    private lateinit var mRecycleGift: RecyclerView
    private lateinit var mRecycleKnapsack: RecyclerView

    private var animationPopup: GiftAnimationPopup? = null
    private val gifts: MutableList<GiftBean> by lazy { mutableListOf() }
    private val knapsackGifts: MutableList<GiftBean> by lazy { mutableListOf() }
    /**
     * Choices for the attach list opened from tvGifNum; each entry is parsed with toInt when
     * picked, so a non-numeric entry throws there.
     */
    private val giftCounts: MutableList<String> by lazy { mutableListOf() }
    /**
     * Holds at most the adapter of the current gift grid, because onGiftListChanged clears the
     * list before adding.
     */
    private val giftAdapters: MutableList<GiftSelectAdapter> by lazy { mutableListOf() }
    private val knapsackGiftAdapters: MutableList<GiftSelectAdapter> by lazy { mutableListOf() }

    constructor(context: Context, styleType: Int, recipientId: String) : super(context) {
        this.styleType = styleType
        this.recipientId = recipientId
    }

    /**
     * Setting a preset count puts the custom-count label back to "更多", so a custom number picked
     * earlier no longer shows.
     */
    private fun assignment(giftTotal: Int) {
        this.giftTotal = giftTotal
        tvGifNum.text = "更多"
    }

    /**
     * Gate for the coin dialog: 0 lets the observer open it, and 1 blocks it until the dialog's
     * dismiss listener sets it back to 0, so repeated events don't stack dialogs.
     */
    private var block = 0
    /** Opens the coin dialog on the send-response event, while this popup lives. */
    private val doubleCoinObserver = Observer<String> { s ->
        Log.d("OSS_INITEDSSS", s.toString())
        if (block == 0) {
            getDoubledata()
            block = 1
        }
    }
    /**
     * Must run after injection and presenter registration, because onInfoUpdated reads
     * giftPresenter and the recharge click uses routerService.
     */
    private fun initView() {
        llTitle = findViewById(R.id.ll_title)
        tvCharge = findViewById(R.id.tv_charge)
        btSend = findViewById(R.id.bt_send)
        tvWallet = findViewById(R.id.tv_wallet)
        ivWallet = findViewById(R.id.iv_wallet)
        tvGifNum = findViewById(R.id.tv_gif_num)
        tvGift = findViewById(R.id.tv_gift)
        tvKnapsack = findViewById(R.id.tv_knapsack)
        tvOne = findViewById(R.id.tv_one)
        tvFive = findViewById(R.id.tv_five)
        tvTen = findViewById(R.id.tv_ten)
        tvSixtySix = findViewById(R.id.tv_sixty_six)
        mRecycleGift = findViewById(R.id.recycle_gift)
        mRecycleKnapsack = findViewById(R.id.recycle_knapsack)
        linear_recharge = findViewById(R.id.linear_recharge)

        tvGift.setOnClickListener(this)
        tvKnapsack.setOnClickListener(this)
        tvOne.setOnClickListener(this)
        tvFive.setOnClickListener(this)
        tvTen.setOnClickListener(this)
        tvSixtySix.setOnClickListener(this)
        tvGifNum.setOnClickListener(this)
        btSend.setOnClickListener(this)

        linear_recharge.setOnClickListener {
            if (ClickGuard.isFastClick()) return@setOnClickListener
            if (styleType == 1) {
                showPayPopup()
            } else {
                routerService.routeToPath(context, "ui/charge/main")
            }
        }

        // Shows the presenter's current wallet at once, before any refresh arrives.
        onInfoUpdated()

        // observeForever is not bound to a lifecycle, so onDestroy has to remove this observer, or
        // the bus keeps the popup referenced and keeps opening dialogs.
        EventBus.get("key_gift_send_response_tan", String::class.java).observeForever(doubleCoinObserver)

    }

    /**
     * Values 1 to 5 select tvOne, tvFive, tvTen, tvSixtySix and tvGifNum, leaving exactly one
     * selected; any other value changes nothing.
     */
    private fun selectBtn(i: Int) {
        when (i) {
            1 -> {
                tvOne.isSelected = true
                tvFive.isSelected = false
                tvTen.isSelected = false
                tvSixtySix.isSelected = false
                tvGifNum.isSelected = false
            }
            2 -> {
                tvOne.isSelected = false
                tvFive.isSelected = true
                tvTen.isSelected = false
                tvSixtySix.isSelected = false
                tvGifNum.isSelected = false
            }
            3 -> {
                tvOne.isSelected = false
                tvFive.isSelected = false
                tvTen.isSelected = true
                tvSixtySix.isSelected = false
                tvGifNum.isSelected = false
            }
            4 -> {
                tvOne.isSelected = false
                tvFive.isSelected = false
                tvTen.isSelected = false
                tvSixtySix.isSelected = true
                tvGifNum.isSelected = false
            }
            5 -> {
                tvOne.isSelected = false
                tvFive.isSelected = false
                tvTen.isSelected = false
                tvSixtySix.isSelected = false
                tvGifNum.isSelected = true
            }
        }
    }

    /**
     * Picking an entry such as "99" sets giftTotal to 99, writes "99" as the label of tvGifNum and
     * marks that view as the selected count.
     */
    private fun showGiftCountPopup() {
        XPopup.Builder(context)
            .hasShadowBg(false)
            .dismissOnTouchOutside(true)
            .atView(tvGifNum)
            .asAttachList(giftCounts.toTypedArray(), null, { _, s ->
                giftTotal = s.toInt()
                tvGifNum.text = s
                selectBtn(5)
            }, 0, 0)
            .show()
    }

    /**
     * Uses the popup's own context and passes an empty first argument, unlike onBalanceNotEnough,
     * which uses the last activity and "2".
     */
    private fun showPayPopup() {
        Log.d("充值list","message.toString()ssss")
        XPopup.Builder(context)
            .asCustom(PayPopup("", context))
            .show()
    }

    /**
     * Resets curPosition to -1 because an index from one tab's list is meaningless in the other's.
     * It highlights the 1 button but leaves giftTotal as it was.
     */
    private fun switchViewPager(value: Int) {
        giftPager = value
        if (value == 1) {
            tvGift.setTextColor(ColorUtils.getColor(R.color.white))
            tvKnapsack.setTextColor(ColorUtils.getColor(R.color.translucent_white_45))
        } else {
            tvGift.setTextColor(ColorUtils.getColor(R.color.translucent_white_45))
            tvKnapsack.setTextColor(ColorUtils.getColor(R.color.white))
        }
        mRecycleKnapsack.visibility = if (value == 1) View.GONE else View.VISIBLE
        mRecycleGift.visibility = if (value == 1) View.VISIBLE else View.GONE
        tvGifNum.text = "更多"
        curPosition = -1
        selectBtn(1)
    }

    /**
     * Builds a new dialog on every call; its dismiss listener resets block so the next bus event
     * can open another.
     */
    fun getDoubledata() {
        val dialog = Dialog(context, R.style.MyDialog)
        // layout of the coin gift dialog
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_double_coin, null)
        dialog.setContentView(view)
        // close button of the dialog
        view.findViewById<LinearLayout>(R.id.ll_double_close).setOnClickListener {
            dialog.dismiss()
        }
        dialog.setOnDismissListener { block = 0 }
        // Below KitKat the window goes fullscreen; from KitKat on, the status and navigation bars
        // are made translucent instead. Each setFlags call changes only the bits in its mask, so
        // both flags stay set.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            dialog.window!!.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
        } else {
            dialog.window!!.setFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
            )
            dialog.window!!.setFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
            )
        }
        dialog.setCancelable(true)
        val window = dialog.window
        if (window != null) {
            window.setGravity(Gravity.CENTER)
            window.decorView.setPadding(0, 0, 0, 0)
            val lp = window.attributes
            // Fixed size of 288 × 317 dp, converted to pixels for the current screen density.
            lp.width  = SizeUtils.dp2px(288f)
            lp.height = SizeUtils.dp2px(317f)
            window.attributes = lp
            window.setWindowAnimations(R.style.popwin_anim_style)
        }
        dialog.show()
    }

    /**
     * Caps the bottom popup at 410 dp, converted to pixels.
     */
    public override fun getMaxHeight(): Int = XPopupUtils.dp2px(context, 410f)

    /**
     * The PayPopup is built on the last activity from ActivityCollector; if there is none, only
     * the toast appears.
     */
    override fun onBalanceNotEnough(message: String) {
        if (message.isNotBlank()) toast(message)
        if (styleType == 1) {
            ActivityCollector.getLastActivity()?.let { activity ->
                XPopup.Builder(activity).asCustom(PayPopup("2", activity)).show()
            }
        } else {
            routerService.routeToPath(context, "ui/charge/main")
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            // Each preset parses its own button text, so these labels must stay plain integers or
            // toInt throws.
            R.id.tv_one -> {
                selectBtn(1)
                assignment(tvOne.text.toString().toInt())
            }
            R.id.tv_five -> {
                selectBtn(2)
                assignment(tvFive.text.toString().toInt())
            }
            R.id.tv_ten -> {
                selectBtn(3)
                assignment(tvTen.text.toString().toInt())
            }
            R.id.tv_sixty_six -> {
                selectBtn(4)
                assignment(tvSixtySix.text.toString().toInt())
            }
            R.id.tv_gif_num -> showGiftCountPopup()
            R.id.tv_gift -> switchViewPager(1)
            R.id.tv_knapsack -> switchViewPager(2)
            R.id.bt_send -> {
                // A second tap within 1000 ms is ignored, which keeps a double tap from sending
                // the gift twice.
                if (ClickGuard.isFastClick(1000)) return
                if (curPosition < 0) { ToastUtils.showShort("请选择礼物"); return }
                // 背包模式下校验余量
                if (giftPager == 2 && knapsackGifts[curPosition].total < giftTotal) {
                    ToastUtils.showShort("数量不足")
                    return
                }
                // The source string tells the presenter whether the item is paid for ("normal") or
                // taken from the knapsack ("backpack").
                giftPresenter.sendGift(
                    if (giftPager == 1) gifts[curPosition] else knapsackGifts[curPosition],
                    recipientId, giftTotal, if (giftPager == 1) "normal" else "backpack"
                )
            }
        }
    }

    public override fun onCreate() {
        super.onCreate()
        // Injection has to come first, because every lateinit service below is used from here on.
        ComponentUtils.inject(this, context)
        giftPresenter.onCreate(this)
        initView()
        // The requests run 150 ms later on the main thread, after initView has bound the views the
        // callbacks write to.
        Handler(Looper.getMainLooper()).postDelayed({
            giftPresenter.refreshClient()
            giftPresenter.requestGift(true)
            giftPresenter.requestKnapsack()
        }, 150)
        // Highlights the 1 button to match the initial giftTotal of 1.
        selectBtn(1)
    }

    public override fun onDestroy() {
        super.onDestroy()
        // Unregisters from the presenter before the bus observer is removed, so no callbacks or
        // dialogs reach a destroyed popup.
        giftPresenter.onDestroy(this)
        EventBus.get("key_gift_send_response_tan", String::class.java).removeObserver(doubleCoinObserver)
    }

    override fun onGiftCountListChanged(giftCounts: List<String>) {
        // Replaces the entries of the count list.
        this.giftCounts.clear()
        this.giftCounts.addAll(giftCounts)
    }

    /**
     * this.gifts holds the same bean objects as the incoming list, so zeroing gifids below also
     * changes the stored beans, and the adapter is built on the incoming list itself.
     */
    override fun onGiftListChanged(gifts: List<GiftBean>) {
        this.gifts.clear()
        this.gifts.addAll(gifts)
        for (i in gifts.indices) { gifts[i].gifids = 0 }
        mRecycleGift.layoutManager = GridLayoutManager(context, 4)
        val giftGridAdapter = GiftGridAdapter(context, gifts, 1)
        mRecycleGift.adapter = giftGridAdapter
        giftAdapters.run { clear(); add(giftGridAdapter) }

        // The selection index is shared with the knapsack grid, so it is only correct while the
        // gift tab is showing, and switchViewPager clears it on every tab change.
        giftGridAdapter.setItemClickListener(object : GiftGridAdapter.OnItemClickListener {
            override fun onItemClick(position: Int, alreadySelected: Boolean) {
                curPosition = position
                // The reset of giftTotal, the buttons and the label happens once per adapter held,
                // so it is skipped only if the list is empty.
                for (giftSelectAdapter in giftAdapters) {
                    giftSelectAdapter.select(-1)
                    giftTotal = 1
                    selectBtn(1)
                    tvGifNum.text = "更多"
                }
                giftGridAdapter.setSelectIndex(position)
            }
            // Repeats the bt_send checks and call, so the grid's own send action follows the same
            // rules as the send button.
            override fun onSendClick(position: Int, alreadySelected: Boolean) {
                if (ClickGuard.isFastClick(1000)) return
                if (curPosition < 0) { ToastUtils.showShort("请选择礼物"); return }
                if (giftPager == 2 && knapsackGifts[curPosition].total < giftTotal) {
                    ToastUtils.showShort("数量不足"); return
                }
                giftPresenter.sendGift(
                    if (giftPager == 1) gifts[curPosition] else knapsackGifts[curPosition],
                    recipientId, giftTotal, if (giftPager == 1) "normal" else "backpack"
                )
            }
        })
    }

    /**
     * On the gift tab the sent bean's total is overwritten with the sent count before it is handed
     * to GiftPlayPopup. On the knapsack tab a fresh list is requested, the selection and count are
     * reset, and knapsackGifts and its grid stay empty until onKnapsackListChanged refills them.
     */
    override fun onGiftSendResponse(success: Boolean) {
        if (success) {
            if (giftPager == 1) {
                // The index is checked against the current list because a refresh may have
                // replaced gifts between the send and its response.
                if (curPosition in gifts.indices) {
                    gifts[curPosition].total = giftTotal
                    XPopup.Builder(context)
                        .asCustom(GiftPlayPopup(context, gifts[curPosition]) { })
                        .show()
                }
            } else {
                // The refill comes back through onKnapsackListChanged; until then the selection
                // and count are reset and the grid shows nothing.
                giftPresenter.requestKnapsack()
                if (curPosition < knapsackGifts.size) {
                    knapsackGifts[curPosition].total = giftTotal
                    XPopup.Builder(context)
                        .asCustom(GiftPlayPopup(context, knapsackGifts[curPosition]) { })
                        .show()
                }
                for (giftSelectAdapter in knapsackGiftAdapters) {
                    giftSelectAdapter.select(-1)
                    selectBtn(1)
                    tvGifNum.text = "更多"
                    giftTotal = 1
                }
                curPosition = -1
                knapsackGifts.clear()
                mRecycleKnapsack.adapter = null
            }
        }
    }

    /**
     * A negative wallet is shown with a prefix and its absolute value, so -12.5 becomes "已欠费12.50"
     * and 3 becomes "3.00". The format uses the default locale, so the decimal mark can differ.
     */
    override fun onInfoUpdated() {
        val wallet = giftPresenter.wallet
        tvWallet.text = if (wallet >= 0) {
            String.format("%.2f", wallet)
        } else {
            String.format("%.2f", -wallet).let { "已欠费$it" }
        }
    }

    /**
     * Replaces the knapsack list and its single adapter but leaves curPosition as it was. An empty
     * list hides the grid, and only switchViewPager makes it visible again.
     */
    override fun onKnapsackListChanged(gifts: List<GiftBean>) {
        knapsackGifts.clear()
        knapsackGifts.addAll(gifts)
        knapsackGiftAdapters.clear()
        if (gifts.isEmpty()) mRecycleKnapsack.visibility = View.GONE
        mRecycleKnapsack.layoutManager = GridLayoutManager(context, 4)
        val adapter = GiftGridAdapter(context, gifts, 1)
        mRecycleKnapsack.adapter = adapter
        knapsackGiftAdapters.add(adapter)

        adapter.setItemClickListener(object : GiftGridAdapter.OnItemClickListener {
            override fun onItemClick(position: Int, alreadySelected: Boolean) {
                curPosition = position
                // This loop variable shadows the outer adapter; after the loop, setSelectIndex
                // acts on the outer one, the grid that was clicked.
                for (adapter in knapsackGiftAdapters) {
                    adapter.select(-1)
                    giftTotal = 1
                    selectBtn(1)
                    tvGifNum.text = "更多"
                }
                adapter.setSelectIndex(position)
            }
            // Same send rules as bt_send, so a send from the knapsack grid is also capped by the
            // item's total.
            override fun onSendClick(position: Int, alreadySelected: Boolean) {
                if (ClickGuard.isFastClick(1000)) return
                if (curPosition < 0) { ToastUtils.showShort("请选择礼物"); return }
                if (giftPager == 2 && knapsackGifts[curPosition].total < giftTotal) {
                    ToastUtils.showShort("数量不足"); return
                }
                giftPresenter.sendGift(
                    if (giftPager == 1) gifts[curPosition] else knapsackGifts[curPosition],
                    recipientId, giftTotal, if (giftPager == 1) "normal" else "backpack"
                )
            }
        })
    }

    override fun toast(message: String) { ToastUtils.showShort(message) }

    /**
     * The popup's content layout, which initView searches for its views.
     */
    public override fun getImplLayoutId(): Int = R.layout.layout_gift_count

    companion object {
        private val logger = org.apache.log4j.Logger.getLogger(GiftPopup::class.java)

        /**
         * Shows by shrinking from half scale to 0.1 and fading out while moving up, with an
         * AnticipateInterpolator that first pulls back. Dismiss restores scale and alpha over 2000
         * ms but leaves the translation.
         */
        class RotateAnimator : PopupAnimator() {
            override fun initAnimator() {
                targetView.scaleX = 0.5f; targetView.scaleY = 0.5f; targetView.alpha = 1f
                targetView.rotation = 0f; targetView.translationX = -300f; targetView.translationY = 500f
            }
            override fun animateShow() {
                targetView.animate().rotation(0f).scaleX(0.1f).scaleY(0.1f).alpha(0f).translationX(0f)
                    .translationY(-500f).setInterpolator(AnticipateInterpolator()).setDuration(1000).start()
            }
            override fun animateDismiss() {
                targetView.animate().rotation(0f).scaleX(1f).scaleY(1f).alpha(1f)
                    .setInterpolator(AccelerateInterpolator()).setDuration(2000).start()
            }
        }
    }
}
