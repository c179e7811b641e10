/*
 * A presenter-driven like list. onCreateView attaches the fragment to likePresenter before the
 * base onCreateView runs. initView wires the refresh layout and RecyclerView and requests the
 * first page of listType. The presenter answers through responseLike for a first page and
 * responseMoreLike for a next page. likeList feeds ListLikeAdapter and is indexed by the avatar
 * listener, and the presenter is detached in onDestroy.
 */
package com.milavia.huanlian.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.milavia.huanlian.adapter.ListLikeAdapter
import com.beltavik.base.mvp.fragment.BaseMainFragment
import com.beltavik.base.widget.MyLinearLayoutManager
import com.beltavik.interfaces.beans.base.PortalMenuItem
import com.beltavik.interfaces.beans.laixin.FemaleCostBean
import com.beltavik.interfaces.beans.laixin.LikeBean
import com.beltavik.interfaces.presenter.ILikePresenter
import com.beltavik.interfaces.router.IRouterService
import com.beltavik.interfaces.router.RouterPath
import com.beltavik.interfaces.service.ICheckService
import com.beltavik.interfaces.service.IImService
import com.beltavik.interfaces.service.ILoginService
import com.beltavik.interfaces.view.ILikeActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import io.rong.callkit.R
import javax.inject.Inject
import org.androidannotations.annotations.EFragment

/**
 * 喜欢我的: the list of the `type` argument ("beLiked" unless given; the like lists' host also
 * shows the mutual likes, "bothLike", here) in ListLikeAdapter's rows; an avatar opens that
 * member's profile. Pull to reload, push for more.
 */
@EFragment
open class LikeMeFragment : BaseMainFragment(), ILikeActivity {

    @Inject
    lateinit var loginService: ILoginService

    @Inject
    lateinit var routerService: IRouterService

    @Inject
    lateinit var imService: IImService

    @Inject
    lateinit var likePresenter: ILikePresenter

    @Inject
    lateinit var checkService: ICheckService

    /**
     * These views are assigned in initView, so a response handled before then would throw on these
     * lateinit fields.
     */
    private lateinit var srl_like: SmartRefreshLayout
    private lateinit var tv_nothing: TextView
    /**
     * Passed to ListLikeAdapter and read by row position in the avatar listener, so its order must
     * match the rows shown.
     */
    private val likeList = ArrayList<LikeBean>()

    /**
     * Built on first use in initView. "isActive" is false when the argument is absent or there are
     * no arguments.
     */
    private val adapter: ListLikeAdapter by lazy {
        ListLikeAdapter(requireContext(), likeList, arguments?.getBoolean("isActive") ?: false).apply {
            itemClickListener = object : ListLikeAdapter.OnItemClickListener {
                override fun onClickAvatar(position: Int) {
                    // Routes to the profile of the clicked row's followed_id, looked up by the
                    // row's position in likeList.
                    routerService.routeToPath(requireContext(), RouterPath.LAIXIN.PERSONAL_DETAIL, mapOf("targetId" to likeList[position].followed_id))
                }
            }
        }
    }

    /** The list type this page shows. */
    open val listType: String
        get() = arguments?.getString("type") ?: "beLiked"

    override fun getLayoutId(): Int = R.layout.fragment_i_like

    override fun initView(rootView: View?) {
        // Throws NullPointerException if the base class passes a null root.
        val root = rootView!!
        srl_like = root.findViewById(R.id.srl_like)
        tv_nothing = root.findViewById(R.id.tv_nothing)
        tv_nothing.setText(R.string.mine_list_nothing)
        root.findViewById<RecyclerView>(R.id.rv_like).also {
            it.layoutManager = MyLinearLayoutManager(requireContext())
            it.adapter = adapter
        }
        // A pull re-requests the first page of the current listType, and the result replaces the
        // rows in responseLike.
        srl_like.setOnRefreshListener { likePresenter.getLikeList(listType, true) }
        // Load-more requests the next page, which responseMoreLike appends.
        srl_like.setOnLoadMoreListener { likePresenter.getMoreLikeList(listType, true) }
        // The first load makes the same call as a pull-to-refresh.
        likePresenter.getLikeList(listType, true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Attaching before the base onCreateView, and detaching in onDestroy after the base call,
        // keeps the presenter bound across the whole view setup and teardown.
        likePresenter.onCreate(this)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        likePresenter.onDestroy(this)
    }

    override fun responseLike(list: List<LikeBean>) {
        // The refresh spinner stops even when the page is empty.
        srl_like.finishRefresh()
        // Example: an empty page shows tv_nothing and leaves no rows; a page of 3 replaces the
        // previous 5 rows with those 3.
        tv_nothing.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
        // Clearing and notifying before addData makes the new page replace the old rows rather
        // than extend them.
        likeList.clear()
        adapter.notifyDataSetChanged()
        adapter.addData(list)
    }

    override fun responseMoreLike(list: List<LikeBean>) {
        // Appends only. An empty next page adds nothing and leaves tv_nothing as it was.
        srl_like.finishLoadMore()
        adapter.addData(list)
    }

    /** These rows offer no calls or greetings. */
    override fun onRefreshList(index: Int) {}

    /**
     * Cost and greeting callbacks from ILikeActivity are ignored here.
     */
    override fun onFemaleCost(cost: FemaleCostBean) {}

    override fun onStrangerHi(code: Int, message: String) {}

    /**
     * The tag is the class's toString, i.e. "class " and the qualified name.
     */
    override fun getLogTag(): String = LikeMeFragment::class.java.toString()

    override fun registerPortalMenu() {
    }

    override fun onPortletMenuItemClick(item: MenuItem?, portalItem: PortalMenuItem?) {
    }
}
