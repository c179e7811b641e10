package com.milavia.huanlian.view.activity

import android.os.Bundle
import android.os.PersistableBundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import io.rong.callkit.R
import com.milavia.huanlian.view.fragment.SelfPunishListFragment
import com.beltavik.base.mvp.CommonActivity
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.EActivity
import org.androidannotations.annotations.ViewById

/**
 * 违规记录
 */
@EActivity(resName = "activity_fragment_container")
open class PunishRecordActivity : CommonActivity() {

    @ViewById(resName = "ll_back")
    lateinit var ll_back: LinearLayout

    @ViewById(resName = "tv_title_content")
    lateinit var mTvTitleContent: TextView

    @AfterViews
    fun initView() {
        mTvTitleContent.visibility = View.VISIBLE
        mTvTitleContent.text = "违规记录"
        val selfPunishListFragment = SelfPunishListFragment()
        val fragmentManager = supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        // The list fragment goes into contentFrame of the shared container layout, in place of one
        // restored with the screen. This screen itself only sets the title and the back button.
        fragmentTransaction.replace(R.id.contentFrame, selfPunishListFragment)
        // Allowing state loss avoids an exception if the state was already saved, though the add
        // may then be dropped.
        fragmentTransaction.commitAllowingStateLoss()

        ll_back.setOnClickListener { finish() }

    }

    override fun onCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        super.onCreate(savedInstanceState, persistentState)
    }
}
