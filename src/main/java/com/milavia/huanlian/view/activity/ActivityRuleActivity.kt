/*
 * Shows the activity rules screen: once views are bound it sets a centered title and shows one of
 * two images chosen by the logged-in user's sex. It attaches itself to the injected rule presenter
 * in onCreate and detaches in onDestroy.
 */
package com.milavia.huanlian.view.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView

import com.beltavik.base.mvp.CommonActivity
import com.beltavik.interfaces.presenter.IRuleLikePresenter
import com.beltavik.interfaces.service.ILoginService
import com.beltavik.interfaces.view.IRuleLikeActivity

import javax.inject.Inject

import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.EActivity
import org.androidannotations.annotations.ViewById
import org.apache.log4j.Logger

/**
 * 活动规则
 */
@EActivity(resName = "activity_rule_like")
open class ActivityRuleActivity : CommonActivity(), IRuleLikeActivity {

    @ViewById(resName = "iv_man")
    lateinit var iv_man: ImageView

    @ViewById(resName = "iv_female")
    lateinit var iv_female: ImageView

    @Inject
    lateinit var ruleLikePresenter: IRuleLikePresenter

    /**
     * Read only in initView, where its sex value picks the image.
     */
    @Inject
    lateinit var loginService: ILoginService


    /**
     * AndroidAnnotations calls this after the ViewById fields are bound, so iv_man and iv_female
     * can be touched here; reading them before binding would throw
     * UninitializedPropertyAccessException.
     */
    @AfterViews
    fun initView() {
        createCenterTitle("活动规则")
        // Exactly one image stays visible: iv_man only when sex is 1, and iv_female for every
        // other value.
        if (loginService.sex == 1) {
            // For example, sex 1 shows only iv_man, while 0 or 2 falls to the else branch.
            iv_man.visibility = View.VISIBLE
            iv_female.visibility = View.GONE
        } else {
            iv_man.visibility = View.GONE
            iv_female.visibility = View.VISIBLE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with onDestroy, which hands this activity back to the same presenter.
        ruleLikePresenter.onCreate(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        ruleLikePresenter.onDestroy(this)
    }

    companion object {
        private val logger: Logger = Logger.getLogger(ActivityRuleActivity::class.java)
    }
}
