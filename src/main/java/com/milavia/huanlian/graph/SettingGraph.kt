/*
 * Registers the presenters behind settings, rule pages and the like lists with ComponentUtils, and
 * exposes a table from router path to the activity or fragment class that opens it. Activities and
 * the underscore-suffixed fragment pages share one map, so a path alone decides which class is
 * used. Several paths point at one class, so the class alone does not tell those pages apart.
 */
package com.milavia.huanlian.graph

import android.app.Application
import com.milavia.huanlian.view.activity.AccountSecurityActicity_
import com.milavia.huanlian.view.activity.ActivityRuleActivity_
import com.milavia.huanlian.view.activity.PlatformRuleActivity_
import com.milavia.huanlian.view.activity.PrivacySetActivity_
import com.milavia.huanlian.view.activity.PunishRecordActivity_
import com.beltavik.base.mvp.ComponentUtils
import com.beltavik.interfaces.presenter.ILikePresenter
import com.beltavik.interfaces.presenter.IRuleLikePresenter
import com.beltavik.interfaces.presenter.ISettingPresenter
import com.beltavik.interfaces.router.RouterPath
import com.milavia.huanlian.presenter.LikePresenter
import com.milavia.huanlian.presenter.RuleLikePresenter
import com.milavia.huanlian.presenter.SettingPresenter
import com.milavia.huanlian.view.activity.LikeListActivity
import com.milavia.huanlian.view.activity.SettingActivity
import com.milavia.huanlian.view.fragment.ILikeFragment_
import com.milavia.huanlian.view.fragment.LikeMeFragment_
import com.milavia.huanlian.view.fragment.LookedMeFragment_

/**
 * The settings part of the object graph (settings, account, privacy, rules, punishments) and the
 * like lists: their presenters and the routes of their screens and pages.
 */
object SettingGraph {

    fun register(app: Application) {
        ComponentUtils.factory(ISettingPresenter::class.java) { SettingPresenter() }
        ComponentUtils.factory(IRuleLikePresenter::class.java) { RuleLikePresenter() }
        ComponentUtils.factory(ILikePresenter::class.java) { LikePresenter() }
    }

    /**
     * mapOf keeps only the last value for a repeated key, so each path must appear once here or
     * its earlier entry is silently lost. ACTIVITY_RULES and LIKE_RULE both open
     * ActivityRuleActivity_, and COLLECT_LIKE_LIST and WHO_HAS_SEEN_ME both open LikeListActivity.
     */
    val routes: Map<String, Class<*>> = mapOf(
        RouterPath.LAIXIN.SETTING to SettingActivity::class.java,
        RouterPath.LAIXIN.ACCOUT_SECURITY to AccountSecurityActicity_::class.java,
        RouterPath.LAIXIN.PRIVACY_SET to PrivacySetActivity_::class.java,
        RouterPath.LAIXIN.PLATFORM_RULE to PlatformRuleActivity_::class.java,
        RouterPath.LAIXIN.SELF_PUNISH to PunishRecordActivity_::class.java,
        RouterPath.LAIXIN.ACTIVITY_RULES to ActivityRuleActivity_::class.java,
        RouterPath.LAIXIN.LIKE_RULE to ActivityRuleActivity_::class.java,
        RouterPath.LAIXIN.COLLECT_LIKE_LIST to LikeListActivity::class.java,
        RouterPath.LAIXIN.WHO_HAS_SEEN_ME to LikeListActivity::class.java,
        RouterPath.LAIXIN.I_LIKE_LIST_F to ILikeFragment_::class.java,
        RouterPath.LAIXIN.LIKE_ME_LIST_F to LikeMeFragment_::class.java,
        RouterPath.LAIXIN.LOOKED_ME_LIST_F to LookedMeFragment_::class.java,
        // The mutual likes are a like list as LikeMeFragment shows them.
        RouterPath.LAIXIN.BOTH_LIKE_LIST_F to LikeMeFragment_::class.java
    )
}
