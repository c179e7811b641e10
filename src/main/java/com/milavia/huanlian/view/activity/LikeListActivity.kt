package com.milavia.huanlian.view.activity

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.beltavik.interfaces.router.IRouterService
import com.beltavik.interfaces.router.RouterPath
import io.rong.callkit.R
import javax.inject.Inject

/**
 * The like lists (ui/list/collect_like, ui/list/who_has_seen_me), under the `title` param: two
 * tabbed pages, the user's likes and those who like them, or those who looked at them and the
 * mutual likes, each page the list of its type from the router's *_LIST_F paths. The `type`
 * param picks the pair, `position` the page shown first; `isActive` goes to the page of `type`.
 */
class LikeListActivity : TitledActivity() {

    /** A page: its route, the list type it shows, its tab's title. */
    private class Page(val path: String, val type: String, val title: Int)

    @Inject
    lateinit var routerService: IRouterService

    private lateinit var pages: List<Page>
    private lateinit var tabs: List<View>
    private val fragments = HashMap<Int, Fragment>()
    private var current = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_like_list)
        showTitle(intent.getStringExtra("title").orEmpty())
        val type = intent.getStringExtra("type")
        pages = PAIRS.firstOrNull { pair -> pair.any { it.type == type } } ?: PAIRS[0]
        val bar = findViewById<LinearLayout>(R.id.ll_like_tabs)
        tabs = pages.mapIndexed { index, page ->
            (bar.getChildAt(index) as TextView).apply {
                setText(page.title)
                setOnClickListener { select(index) }
            }
        }
        select(intent.getIntExtra("position", 0))
    }

    private fun select(index: Int) {
        if (index == current || index !in pages.indices) {
            return
        }
        val transaction = supportFragmentManager.beginTransaction()
        fragments[current]?.let { transaction.hide(it) }
        val shown = fragments[index]
        if (shown == null) {
            val page = pages[index]
            val isActive = page.type == intent.getStringExtra("type") && intent.getBooleanExtra("isActive", false)
            val fragment = routerService.routeToPath(this, page.path, mapOf("type" to page.type, "isActive" to isActive)) as Fragment
            fragments[index] = fragment
            transaction.add(R.id.fl_like_content, fragment)
        } else {
            transaction.show(shown)
        }
        transaction.commitNow()
        current = index
        tabs.forEachIndexed { i, tab -> tab.isSelected = i == index }
    }

    companion object {
        private val PAIRS = listOf(
            listOf(
                Page(RouterPath.LAIXIN.I_LIKE_LIST_F, "like", R.string.like_tab_like),
                Page(RouterPath.LAIXIN.LIKE_ME_LIST_F, "beLiked", R.string.like_tab_be_liked)
            ),
            listOf(
                Page(RouterPath.LAIXIN.LOOKED_ME_LIST_F, "beLooked", R.string.like_tab_be_looked),
                Page(RouterPath.LAIXIN.BOTH_LIKE_LIST_F, "bothLike", R.string.like_tab_both_like)
            )
        )
    }
}
