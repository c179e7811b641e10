/*
 * Shows the people the user likes, with pull-to-refresh, load-more and per-row actions for
 * profile, video call, message and greeting. Requests go out through likePresenter, which is
 * attached in onCreateView and detached in onDestroy. Results come back through the ILikeActivity
 * callbacks such as responseLike and onStrangerHi. Row actions save the chosen id or position in
 * fields before calling the presenter, because the matching callback reads those fields later. For
 * sex 1, the video path first checks cost and places the call only from onFemaleCost.
 */
package com.milavia.huanlian.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.milavia.huanlian.adapter.ListLookAdapter
import com.beltavik.base.mvp.fragment.BaseMainFragment
import com.beltavik.base.widget.MyLinearLayoutManager
import com.beltavik.interfaces.beans.base.PortalMenuItem
import com.beltavik.interfaces.beans.laixin.FemaleCostBean
import com.beltavik.interfaces.beans.laixin.LikeBean
import com.beltavik.interfaces.presenter.ILikePresenter
import com.beltavik.interfaces.router.IRouterService
import com.beltavik.interfaces.service.ICheckService
import com.beltavik.interfaces.service.ILoginService
import com.beltavik.interfaces.view.ILikeActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import io.rong.callkit.R
import com.beltavik.base.utils.ClickGuard
import com.beltavik.base.utils.EventBus
import javax.inject.Inject
import org.androidannotations.annotations.EFragment
import org.apache.log4j.Logger

@EFragment
open class ILikeFragment : BaseMainFragment(), ILikeActivity {

    companion object {
        private val logger = Logger.getLogger(ILikeFragment::class.java)
    }

    @Inject
    lateinit var routerService: IRouterService

    @Inject
    lateinit var loginService: ILoginService

    @Inject
    lateinit var likePresenter: ILikePresenter

    @Inject
    lateinit var checkService: ICheckService

    private lateinit var rv_like: RecyclerView
    private lateinit var srl_like: SmartRefreshLayout
    private lateinit var tv_tishi: TextView
    private lateinit var tv_nothing: TextView

    /**
     * The video and message clicks write targetId, and onFemaleCost reads it again. The greeting
     * click writes greetTargetId and greetPosition, and onStrangerHi reads them.
     */
    var targetId = ""
    var greetTargetId = ""
    var greetPosition = 0
    /**
     * Handed to the adapter and indexed by row position in every click handler, so it must line up
     * with the rows on screen.
     */
    val likeList: MutableList<LikeBean> by lazy {
        mutableListOf()
    }

    /**
     * Built on first access, which happens in initView, so the fragment must have a context by
     * then.
     */
    private val lookAdapter: ListLookAdapter by lazy {
        ListLookAdapter(requireContext(), likeList, true).apply {
            setItemClickListener(object : ListLookAdapter.OnItemClickListener {
                override fun onClickAvatar(position: Int) {
                    routerService.routeToPath(requireContext(), "ui/personal/detail", mapOf("targetId" to likeList.get(position).followed_id))
                }

                override fun onClickVideo(position: Int) {
                    if (!ClickGuard.isFastClick() && checkService.checkRealCertify()) {
                        targetId = likeList.get(position).followed_id
                        // When getSex() returns 1, the call waits for a cost check handled in
                        // onFemaleCost. Otherwise it is placed at once.
                        if (loginService.getSex() == 1) {
                            likePresenter.checkConsumption(targetId, "videoCall")
                            return
                        }
                        likePresenter.videoContact(requireContext(), targetId)
                    }
                }

                override fun onClickMessage(position: Int) {
                    if (!ClickGuard.isFastClick() && checkService.checkRealCertify()) {
                        targetId = likeList.get(position).followed_id
                        likePresenter.smsContact(requireContext(), targetId)
                    }
                }

                override fun onClickAccost(position: Int) {
                    // The greeting passes an explicit 1000 to the fast-click guard, while the
                    // other actions use the default.
                    if (!ClickGuard.isFastClick(1000) && checkService.checkRealCertify()) {
                        greetPosition = position
                        greetTargetId = likeList.get(position).followed_id
                        likePresenter.strangerHi(likeList.get(position).followed_id)
                    }
                }
            })
        }
    }

    private fun showChangePopup() {
        EventBus.get<Boolean>("key_show_pay_popup").post(true)
    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
    }

    override fun onFragmentResume() {
        super.onFragmentResume()
    }

    override fun onFragmentPause() {
        super.onFragmentPause()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_i_like
    }

    override fun getLogTag(): String {
        return ILikeFragment::class.java.toString()
    }

    override fun onPortletMenuItemClick(item: MenuItem?, portalItem: PortalMenuItem?) {
    }

    override fun initView(rootView: View?) {
        // A null rootView throws here.
        rv_like = rootView!!.findViewById(R.id.rv_like)
        srl_like = rootView.findViewById(R.id.srl_like)
        tv_tishi = rootView.findViewById(R.id.tv_tishi)
        tv_nothing = rootView.findViewById(R.id.tv_nothing)

        tv_tishi.setText("你喜欢的人，会出现在此列表")

        rv_like.layoutManager = MyLinearLayoutManager(requireContext())
        rv_like.setAdapter(lookAdapter)

        // Refresh and load-more both pass the same "like" and true arguments as the first load
        // below.
        srl_like.setOnRefreshListener {
            likePresenter.getLikeList("like", true)
        }

        srl_like.setOnLoadMoreListener {
            likePresenter.getMoreLikeList("like", true)
        }

        likePresenter.getLikeList("like", true)
    }

    override fun registerPortalMenu() {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The presenter is attached before the base view creation, so any request made while the
        // view is set up has a view to report to. onDestroy detaches it only after super.
        likePresenter.onCreate(this)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        likePresenter.onDestroy(this)
    }

    override fun onRefreshList(index: Int) {
    }

    override fun responseLike(list: List<LikeBean>) {
        // Stops the refresh spinner and shows the empty hint only when the new list is empty.
        // likeList is then cleared before addData, so a refresh starts from an empty likeList.
        srl_like.finishRefresh()
        if (list.isEmpty()) {
            tv_nothing.visibility = View.VISIBLE
            tv_nothing.setText("暂无你喜欢的人，快去找人聊聊吧~")
        } else {
            tv_nothing.visibility = View.GONE
        }
        likeList.clear()
        lookAdapter.addData(list)
    }

    override fun responseMoreLike(list: List<LikeBean>) {
        // Load-more only ends the spinner and adds rows, and leaves the empty hint as it was.
        srl_like.finishLoadMore()
        lookAdapter.addData(list)
    }

    override fun onFemaleCost(cost: FemaleCostBean) {
        // Example: remainDiamonds 5 with minVideoCost 10 shows the pay popup. With 10 and 10 the
        // call goes through, since only a strictly smaller balance blocks it.
        if (cost.remainDiamonds < cost.minVideoCost) {
            showChangePopup()
        } else {
            likePresenter.videoContact(requireContext(), targetId)
        }
    }

    override fun onStrangerHi(status: Int, msg: String) {
        // Statuses outside 0 to 4 are ignored.
        when (status) {
            //0.成功   1.跳转到充值弹框   2.直接显示错误信息   3.跳转开通招呼语
            0 -> {
                if (msg.isNotEmpty()) {
                    showToastLong(msg)
                }
                // Marks as greeted the row that onClickAccost saved in greetPosition.
                lookAdapter.setChatStatus(greetPosition, true)
            }
            1 -> {
                EventBus.get<Boolean>("key_show_pay_popup").post(true)
            }
            2 -> {
                showToastLong(msg)
            }
            3 -> {
                showToast("请设置招呼语")
                routerService.routeToPath(this@ILikeFragment.context, "ui/greeting/record")
            }
            4 -> { // 直接跳转到私聊
                likePresenter.smsContact(requireContext(), greetTargetId)
            }
        }
    }

}
