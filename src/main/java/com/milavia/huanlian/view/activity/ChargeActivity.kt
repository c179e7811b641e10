/*
 * The recharge screen. onCreate sets the titled layout, a three-column grid backed by shown and
 * the pay button, then registers with the presenter and asks it for the goods and the wallet.
 * onGoods keeps every package in goods and puts a trimmed copy in shown, and tapping the more row
 * shows the whole of goods. buy looks up the adapter's selected index in shown and passes that
 * package to the presenter; onDestroy unregisters.
 */
package com.milavia.huanlian.view.activity

import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.beltavik.interfaces.beans.laixin.DiamondGoodsBean
import com.beltavik.interfaces.beans.laixin.isMoreItem
import com.beltavik.interfaces.presenter.IChargePresenter
import com.beltavik.interfaces.view.IChargeActivity
import com.milavia.huanlian.adapter.GoodsDiamondAdapter
import io.rong.callkit.R
import javax.inject.Inject

/**
 * ui/charge/main, the recharge centre: the user's coins and the packages on sale
 * (GoodsDiamondAdapter), at first a few and a "more" row that shows them all. The chosen package
 * is bought through the payment service.
 */
class ChargeActivity : TitledActivity(), IChargeActivity, GoodsDiamondAdapter.OnClickHandler {

    @Inject
    lateinit var chargePresenter: IChargePresenter

    /**
     * goods holds every package the presenter sent; shown is the very list the adapter displays,
     * so it is changed in place and never replaced.
     */
    private val goods = ArrayList<DiamondGoodsBean>()
    private val shown = ArrayList<DiamondGoodsBean>()
    private val adapter by lazy { GoodsDiamondAdapter(this, shown, handler = this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitledContent(R.layout.activity_charge, getString(R.string.charge_title))
        findViewById<RecyclerView>(R.id.rv_goods).apply {
            layoutManager = GridLayoutManager(this@ChargeActivity, 3)
            adapter = this@ChargeActivity.adapter
        }
        findViewById<TextView>(R.id.tv_pay).setOnClickListener { buy() }
        chargePresenter.onCreate(this)
        chargePresenter.requestGoods()
        chargePresenter.requestWallet()
    }

    override fun onDestroy() {
        chargePresenter.onDestroy(this)
        super.onDestroy()
    }

    override fun onGoods(goods: List<DiamondGoodsBean>) {
        this.goods.clear()
        this.goods.addAll(goods)
        // With 8 packages, which is more than 6, the first 5 plus a more row make 6 rows; with
        // exactly 6, all of them show and there is no more row.
        show(if (goods.size > FIRST_SHOWN) goods.take(FIRST_SHOWN - 1) + DiamondGoodsBean(more = true) else goods)
    }

    override fun onMoreItemClick() = show(goods)

    private fun show(rows: List<DiamondGoodsBean>) {
        shown.clear()
        shown.addAll(rows)
        // The selection is reset on every change of rows, so an index taken from the old rows
        // cannot point at a different package.
        adapter.selectIndex = -1
        adapter.notifyDataSetChanged()
    }

    override fun onWallet(diamonds: Float) {
        // The balance shows whole coins: toInt truncates, so 12.9 shows as 12.
        findViewById<TextView>(R.id.tv_balance).text = getString(R.string.charge_balance, diamonds.toInt())
    }

    private fun buy() {
        // When nothing is selected (index -1, so getOrNull gives null) or the more row is
        // selected, the choose toast is shown instead of buying.
        val chosen = shown.getOrNull(adapter.selectIndex)?.takeIf { !it.isMoreItem } ?: return showToast(getString(R.string.charge_choose))
        chargePresenter.buy(this, chosen)
    }

    companion object {
        /** Rows shown before "more": packages and the "more" row. */
        const val FIRST_SHOWN = 6
    }
}
