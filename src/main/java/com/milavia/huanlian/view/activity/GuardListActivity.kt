/*
 * Lists a user's guards. onCreate registers with the presenter and gives showRecordList the title,
 * an adapter over guards and a loader that requests the list for the targetId extra. onGuardList
 * refreshes guards and reports the count; an avatar tap opens that guard's profile.
 */
package com.milavia.huanlian.view.activity

import android.os.Bundle
import com.beltavik.interfaces.beans.laixin.GuardBean
import com.beltavik.interfaces.presenter.IGuardListPresenter
import com.beltavik.interfaces.router.IRouterService
import com.beltavik.interfaces.view.IGuardListActivity
import com.milavia.huanlian.adapter.ListGuardAdapter
import io.rong.callkit.R
import javax.inject.Inject

/** ui/guard/List [targetId]: who gave that user the most diamonds (ListGuardAdapter); an avatar opens the guard's profile. */
class GuardListActivity : TitledActivity(), IGuardListActivity, ListGuardAdapter.OnItemClickListener {

    @Inject
    lateinit var guardPresenter: IGuardListPresenter

    @Inject
    lateinit var routerService: IRouterService

    /**
     * The adapter holds this same list, so onGuardList replaces its contents in place instead of
     * assigning a new list.
     */
    private val guards = ArrayList<GuardBean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        guardPresenter.onCreate(this)
        val adapter = ListGuardAdapter(this, guards).also { it.itemClickListener = this }
        // The targetId extra is read each time the loader runs; a missing extra is sent as "".
        showRecordList(getString(R.string.mine_guard), adapter) { guardPresenter.requestGuardList(intent.getStringExtra("targetId").orEmpty()) }
    }

    override fun onDestroy() {
        guardPresenter.onDestroy(this)
        super.onDestroy()
    }

    override fun onGuardList(guards: List<GuardBean>) {
        this.guards.clear()
        this.guards.addAll(guards)
        onRecordsShown(guards.size)
    }

    override fun onClickAvatar(position: Int) {
        // The tapped position indexes guards directly, so it relies on the adapter showing the
        // same list in the same order.
        routerService.routeToPath(this, "ui/personal/detail", mapOf("targetId" to guards[position].id))
    }
}
