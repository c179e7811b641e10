/*
 * Shows a pull-to-refresh list of FreezeBean records for the signed-in user, with a placeholder
 * when none exist. initView binds the views, attaches the adapter and requests the list right
 * away. The presenter answers through onPunishListResponse or onPunishListResponseError. Both
 * callbacks stop the refresh animation and toggle the placeholder. The presenter is attached in
 * onCreateView and detached in onDestroy, so callbacks are tied to this fragment's lifetime.
 */
package com.milavia.huanlian.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.milavia.huanlian.adapter.PunishAdapter
import com.beltavik.base.mvp.fragment.BaseMainFragment
import com.beltavik.base.widget.MyLinearLayoutManager
import com.beltavik.interfaces.beans.base.PortalMenuItem
import com.beltavik.interfaces.beans.laixin.FreezeBean
import com.beltavik.interfaces.presenter.IFreezeListPresenter
import com.beltavik.interfaces.service.ILoginService
import com.beltavik.interfaces.view.IFreezeListActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import io.rong.callkit.R
import javax.inject.Inject
import org.androidannotations.annotations.EFragment
import org.apache.log4j.Logger

@EFragment
open class SelfPunishListFragment: BaseMainFragment(),
    IFreezeListActivity {
    @Inject
    lateinit var loginService: ILoginService

    @Inject
    lateinit var chargePresenter: IFreezeListPresenter

    lateinit var srl_charge_list: SmartRefreshLayout

    lateinit var rv_charge_list: RecyclerView

    lateinit var ll_nothing: LinearLayout
    /**
     * This same list instance is passed into the adapter's constructor, so it is the adapter's
     * starting data.
     */
    private val chargeList: MutableList<FreezeBean> by lazy {
        ArrayList()
    }
    /**
     * Lazy creation delays requireContext and the injected loginService until first use in
     * initView, when the fragment is attached and injected.
     */
    private val adapter: PunishAdapter by lazy {
        PunishAdapter(
            requireContext(),
            loginService.sex,
            chargeList
        )
    }

    override fun initView(view: View?) {
        if (view == null) {
            return
        }
        srl_charge_list = view.findViewById(R.id.srl_charge_list)
        rv_charge_list = view.findViewById(R.id.rv_charge_list)
        ll_nothing = view.findViewById(R.id.ll_nothing)
        rv_charge_list.layoutManager = MyLinearLayoutManager(requireContext())
        rv_charge_list.adapter = adapter
        // Load-more is disabled, so only pull-to-refresh re-requests. The load-more listener would
        // fetch the whole list again rather than a next page.
        srl_charge_list.setEnableLoadMore(false)
        srl_charge_list.apply {
            setOnRefreshListener {
                chargePresenter.requestPunishList()
            }
            setOnLoadMoreListener {
                chargePresenter.requestPunishList()
            }
        }
        // Initial load; the result arrives through onPunishListResponse.
        chargePresenter.requestPunishList()
    }

    override fun getLogTag(): String
        = SelfPunishListFragment::class.java.toString()

    override fun getLayoutId(): Int {
        return R.layout.fragment_charge_list
    }

    override fun registerPortalMenu() {}

    override fun onPortletMenuItemClick(item: MenuItem?, portalItem: PortalMenuItem?) {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The presenter is registered before the base class creates the view and is released in
        // onDestroy.
        chargePresenter.onCreate(this)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        chargePresenter.onDestroy(this)
    }

    override fun onPunishListResponse(list: List<FreezeBean>) {
        // The refresh animation stops on both success and error, so a failed request does not
        // leave the spinner running.
        srl_charge_list.finishRefresh()
        if (list.isNotEmpty()) {
            ll_nothing.visibility = View.GONE
        } else {
            ll_nothing.visibility = View.VISIBLE
        }
        // Clearing before addData means a refresh replaces the previous rows rather than appending
        // to them. For example, 3 new items after 5 shown should leave 3.
        chargeList.clear()
        adapter.addData(list)
    }

    /**
     * On error the placeholder is shown but the rows already held are left as they were.
     */
    override fun onPunishListResponseError() {
        srl_charge_list.finishRefresh()
        ll_nothing.visibility = View.VISIBLE
    }

    /**
     * Not used by this screen; only the punish-list callbacks carry data here.
     */
    override fun onListResponse(list: List<FreezeBean>) {

    }

    override fun onListResponseError() {

    }

    companion object {
        private val logger = Logger.getLogger(SelfPunishListFragment::class.java)
    }
}
