package com.milavia.huanlian.view.fragment

import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.beltavik.base.mvp.fragment.BaseMainFragment
import com.beltavik.interfaces.beans.base.PortalMenuItem
import com.beltavik.interfaces.beans.laixin.ClientBean
import com.beltavik.interfaces.presenter.IRecommendPresenter
import com.beltavik.interfaces.view.IRecommendFragment
import com.milavia.huanlian.adapter.RecommendAdapter
import io.rong.callkit.R
import javax.inject.Inject

/**
 * The people recommended to the user (ui/recommend/list), shown in the home tab. The list is
 * loaded when the page is first seen; a failure shows its reason in place of the list.
 */
class RecommendFragment : BaseMainFragment(), IRecommendFragment {

    @Inject
    lateinit var recommendPresenter: IRecommendPresenter

    private val people = ArrayList<ClientBean>()
    private lateinit var adapter: RecommendAdapter
    private lateinit var tvEmpty: TextView

    override fun getLayoutId(): Int = R.layout.fragment_recommend_list

    override fun getLogTag(): String = RecommendFragment::class.java.toString()

    override fun initView(rootView: View?) {
        val view = rootView ?: return
        adapter = RecommendAdapter(requireContext(), people)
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
