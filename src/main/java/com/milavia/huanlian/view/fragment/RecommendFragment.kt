package com.milavia.huanlian.view.fragment

import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.beltavik.base.utils.EventBus
import com.beltavik.base.mvp.fragment.BaseMainFragment
import com.beltavik.interfaces.beans.base.PortalMenuItem
import com.beltavik.interfaces.beans.laixin.ClientBean
import com.beltavik.interfaces.presenter.IRecommendPresenter
import com.beltavik.interfaces.router.IRouterService
import com.beltavik.interfaces.service.ICheckService
import com.beltavik.interfaces.service.IImService
import com.beltavik.interfaces.view.IRecommendFragment
import com.milavia.huanlian.adapter.RecommendAdapter
import com.milavia.huanlian.service.CheckService
import io.rong.callkit.R
import com.beltavik.base.utils.ClickGuard
import javax.inject.Inject

/**
 * The people recommended to the user (ui/recommend/list), shown in the home tab. The list is
 * loaded when the page is first seen; a failure shows its reason in place of the list. A card
 * opens the person's profile; greeting, chat and calls need the real-person check first, as in
 * the chat screen.
 */
open class RecommendFragment : BaseMainFragment(), IRecommendFragment, RecommendAdapter.ItemClickListener {

    @Inject
    lateinit var recommendPresenter: IRecommendPresenter

    @Inject
    lateinit var routerService: IRouterService

    @Inject
    lateinit var checkService: ICheckService

    @Inject
    lateinit var imService: IImService

    /** The card of the last greeting, marked 私聊 once it is sent. */
    private var greetPosition = -1

    private val people = ArrayList<ClientBean>()
    private lateinit var adapter: RecommendAdapter
    private lateinit var tvEmpty: TextView

    override fun getLayoutId(): Int = R.layout.fragment_recommend_list

    override fun getLogTag(): String = RecommendFragment::class.java.toString()

    override fun initView(rootView: View?) {
        val view = rootView ?: return
        adapter = RecommendAdapter(requireContext(), people)
        adapter.itemClickListener = this
        val list = view.findViewById<RecyclerView>(R.id.rv_recommend)
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = adapter
        tvEmpty = view.findViewById(R.id.tv_recommend_empty)
        recommendPresenter.onCreate(this)
    }

    override fun onFragmentFirstVisible() {
        recommendPresenter.getRecommendList()
    }

    override fun onRecommendList(list: List<ClientBean>?, message: String) {
        people.clear()
        list?.let { people.addAll(it) }
        adapter.notifyDataSetChanged()
        tvEmpty.text = if (list == null) message else getString(R.string.home_recommend_empty)
        tvEmpty.visibility = if (people.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun onItemClick(position: Int, view: View) {
        routerService.routeToPath(requireContext(), "ui/personal/detail", mapOf("targetId" to people[position].id))
    }

    override fun onItemLongClick(position: Int, view: View) {
        // A long press has no action of its own.
    }

    /** 搭讪 greets; after a greeting the button reads 私聊 and opens the chat. */
    override fun onItemGreet(position: Int, view: View) {
        if (people[position].hasChat) return onItemChat(position, view)
        if (ClickGuard.isFastClick(1000) || !checkService.checkRealCertify()) return
        greetPosition = position
        recommendPresenter.strangerHi(people[position].id)
    }

    override fun onItemChat(position: Int, view: View) {
        if (checkService.checkRealCertify()) imService.startConversation(requireContext(), people[position].id)
    }

    override fun onItemAudio(position: Int, view: View) = call(position, CheckService.TYPE_VOICE_CALL)

    override fun onVideoClick(position: Int) = call(position, CheckService.TYPE_VIDEO_CALL)

    private fun call(v: Int, type: String) {
        if (checkService.checkRealCertify()) recommendPresenter.call(people[v].id, type)
    }

    override fun onStrangerHi(status: Int, message: String) {
        when (status) {
            0 -> {
                showToast(message)
                adapter.setChatStatus(greetPosition, true)
            }
            1 -> EventBus.get<Boolean>(CheckService.KEY_SHOW_PAY_POPUP).post(true)
            3 -> {
                showToast(message)
                routerService.routeToPath(requireContext(), "ui/greeting/record")
            }
            4 -> onItemChat(greetPosition, requireView())
            else -> showToast(message)
        }
    }

    override fun onDestroyView() {
        recommendPresenter.onDestroy(this)
        super.onDestroyView()
    }

    override fun registerPortalMenu() {
        // The list adds no items to the toolbar.
    }

    override fun onPortletMenuItemClick(item: MenuItem?, portalItem: PortalMenuItem?) {
        // No toolbar items of its own (see registerPortalMenu).
    }
}
