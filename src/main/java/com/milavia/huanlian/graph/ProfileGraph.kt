/*
 * Registers the profile screens' presenter factories with ComponentUtils when register runs, and
 * exposes a route table that maps the album router path to AlbumActivity.
 */
package com.milavia.huanlian.graph

import android.app.Application
import com.beltavik.base.mvp.ComponentUtils
import com.beltavik.interfaces.presenter.IPersonalDetailPresenter
import com.beltavik.interfaces.presenter.IPhotoPreviewPresenter
import com.beltavik.interfaces.router.RouterPath
import com.milavia.huanlian.presenter.PersonalDetailPresenter
import com.milavia.huanlian.view.activity.AlbumActivity

/** The profile part of the object graph: the page's and photo preview's presenter, the album screen. */
object ProfileGraph {

    fun register(app: Application) {
        ComponentUtils.factory(IPersonalDetailPresenter::class.java) { PersonalDetailPresenter() }
        // The photo preview is served by the same presenter class as the personal detail page.
        ComponentUtils.factory(IPhotoPreviewPresenter::class.java) { PersonalDetailPresenter() }
    }

    val routes: Map<String, Class<*>> = mapOf(
        RouterPath.LAIXIN.ALBUM to AlbumActivity::class.java
    )
}
