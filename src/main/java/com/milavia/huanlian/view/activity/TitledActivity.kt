package com.milavia.huanlian.view.activity

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.beltavik.base.mvp.CommonActivity
import com.beltavik.base.widget.MyLinearLayoutManager
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import io.rong.callkit.R

/**
 * Base of the small screens of the mine area: a title bar whose back button ends the screen, over
 * their own layout, their content, or a record list that loads again when pulled down.
 */
abstract class TitledActivity : CommonActivity() {

    private val records by lazy { findViewById<RecyclerView>(R.id.rv_charge_list) }

    /** Shows layout (none for 0) under the title bar with this title; the content is returned. */
    fun setTitledContent(layout: Int, title: String): ViewGroup {
        setContentView(R.layout.activity_fragment_container)
        showTitle(title)
        val content = findViewById<ViewGroup>(R.id.contentFrame)
        if (layout != 0) layoutInflater.inflate(layout, content, true)
        return content
    }

    /** The content view's title bar shows title; its back button ends the screen. */
    fun showTitle(title: String) {
        findViewById<View>(R.id.ll_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_title_content).apply { visibility = View.VISIBLE; text = title }
    }

    /** Shows adapter's records under the title bar and loads them, again when the list is pulled down. */
    fun showRecordList(title: String, adapter: RecyclerView.Adapter<*>, load: () -> Unit) {
        setTitledContent(R.layout.fragment_charge_list, title)
        records.layoutManager = MyLinearLayoutManager(this)
        records.adapter = adapter
        findViewById<SmartRefreshLayout>(R.id.srl_charge_list).apply {
            setEnableLoadMore(false)
            setOnRefreshListener { load() }
        }
        load()
    }

    /** The records have arrived (count of them): the list shows them, or the empty hint shows. */
    fun onRecordsShown(count: Int) {
        findViewById<SmartRefreshLayout>(R.id.srl_charge_list).finishRefresh()
        findViewById<View>(R.id.ll_nothing).visibility = if (count == 0) View.VISIBLE else View.GONE
        records.adapter?.notifyDataSetChanged()
    }
}
