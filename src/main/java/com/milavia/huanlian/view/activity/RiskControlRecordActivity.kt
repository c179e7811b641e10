/*
 * Lays two lists under a titled bar and asks the presenter for the punishment records and the
 * article list. When records arrive, they fill the top list and start a self-reposting tick on
 * mHandler that scrolls it one row further every TICK_MS. A new records answer cancels any pending
 * tick before starting again, and an empty list or an error hides the top list.
 */
package com.milavia.huanlian.view.activity

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.beltavik.base.widget.MyLinearLayoutManager
import com.beltavik.interfaces.beans.laixin.AdvertListInfoBean
import com.beltavik.interfaces.beans.laixin.RiskControlArticleBean
import com.beltavik.interfaces.beans.laixin.RiskControlRecordBean
import com.beltavik.interfaces.presenter.IRiskControlPresenter
import com.beltavik.interfaces.view.IRiskControlActivity
import com.milavia.huanlian.adapter.RiskControlArticleAdapter
import com.milavia.huanlian.adapter.RiskControlTextAdapter
import io.rong.callkit.R
import javax.inject.Inject

/**
 * ui/mine/risk_control_record: a ticker of the punished members (RiskControlTextAdapter, rolling
 * one row on every TICK_MS) over the warning articles (RiskControlArticleAdapter).
 */
class RiskControlRecordActivity : TitledActivity(), IRiskControlActivity {

    @Inject
    lateinit var riskPresenter: IRiskControlPresenter

    private val punished = RiskControlTextAdapter()
    private val articles = RiskControlArticleAdapter()
    private lateinit var rvPunished: RecyclerView
    /**
     * Incremented before each scroll, so the first tick scrolls to position 1, the next to 2, and
     * so on.
     */
    private var row = 0
    private val tick = object : Runnable {
        override fun run() {
            rvPunished.smoothScrollToPosition(++row)
            // Reposts itself, so the chain keeps running until removeCallbacks(tick) cancels it.
            mHandler.postDelayed(this, TICK_MS)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitledContent(R.layout.activity_risk_control, getString(R.string.mine_risk))
        rvPunished = findViewById(R.id.rv_punished)
        rvPunished.layoutManager = MyLinearLayoutManager(this)
        rvPunished.adapter = punished
        findViewById<RecyclerView>(R.id.rv_articles).apply {
            layoutManager = MyLinearLayoutManager(this@RiskControlRecordActivity)
            adapter = articles
        }
        riskPresenter.onCreate(this)
        riskPresenter.getRiskControlRecord()
        riskPresenter.getArticleList(1)
    }

    override fun onDestroy() {
        riskPresenter.onDestroy(this)
        super.onDestroy()
    }

    /**
     * A null list is shown as empty.
     */
    override fun onArticleList(bean: AdvertListInfoBean) = articles.setNewData(bean.list.orEmpty())

    override fun onRiskControlArticleList(bean: RiskControlArticleBean) {}

    override fun onRiskControlRecordList(bean: RiskControlRecordBean) {
        punished.mList = bean.list
        punished.notifyDataSetChanged()
        rvPunished.visibility = if (bean.list.isEmpty()) View.GONE else View.VISIBLE
        // Removing first means only one tick chain runs, even when records arrive twice.
        mHandler.removeCallbacks(tick)
        if (bean.list.isNotEmpty()) mHandler.postDelayed(tick, TICK_MS)
    }

    override fun onRiskControlRecordError() {
        rvPunished.visibility = View.GONE
    }

    companion object {
        const val TICK_MS = 2000L
    }
}
