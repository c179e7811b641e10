/*
 * Shows a user's photos in a three-column grid that fills the whole screen. onCreate wires the tap
 * handler, subscribes to the like key and requests the album with the signed-in user's token. A
 * tapped photo opens PhotoPreviewActivity through GPreviewBuilder, carrying its id, position, like
 * state and owner. Positions posted on KEY_LIKED flag the matching CoverBean, and onDestroy drops
 * the pending request and that observer.
 */
package com.milavia.huanlian.view.activity

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.beltavik.base.utils.EventBus
import com.milavia.huanlian.view.activity.PhotoPreviewActivity
import com.beltavik.base.mvp.CommonActivity
import com.beltavik.base.rest.WebApi
import com.beltavik.base.rest.answer
import com.beltavik.base.widget.MomentViewInfo
import com.beltavik.interfaces.beans.laixin.CoverBean
import com.beltavik.interfaces.service.ILoginService
import com.milavia.huanlian.adapter.PhotoListAdapter
import com.previewlibrary.GPreviewBuilder
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

/**
 * ui/album [targetId, userType]: the user's photos in a grid. A photo opens its own preview, where the
 * viewer likes, comments on or greets them; a like there marks the photo here.
 */
class AlbumActivity : CommonActivity() {

    @Inject
    lateinit var webApi: WebApi

    @Inject
    lateinit var loginService: ILoginService

    /**
     * A missing extra becomes "" and is still sent to getAlbum as is.
     */
    private val targetId by lazy { intent.getStringExtra("targetId").orEmpty() }
    private val photos = ArrayList<CoverBean>()
    private val adapter by lazy { PhotoListAdapter(this, photos) }
    private val requests = CompositeDisposable()
    /**
     * getOrNull ignores positions outside the list. The flag is changed without notifying the
     * adapter; preview later reads it as hasLiked.
     */
    private val liked = Observer<Int> { photos.getOrNull(it)?.hasBeenLike = true }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adapter.itemClickListener = object : PhotoListAdapter.OnItemClickListener {
            override fun onItemClick(position: Int, coverBean: CoverBean) = preview(position, coverBean)
        }
        setContentView(RecyclerView(this).also {
            it.layoutManager = GridLayoutManager(this, COLUMNS)
            it.adapter = adapter
        })
        // observeForever is not tied to the lifecycle, so it has to be paired with the
        // removeObserver call in onDestroy.
        EventBus.get<Int>(KEY_LIKED).observeForever(liked)
        webApi.getAlbum(loginService.getToken(), targetId).answer(requests, {
            photos.addAll(it.data.orEmpty())
            adapter.notifyDataSetChanged()
            // Photos are added before the success check, so a failed response that still carries
            // data shows those photos along with a toast of its message.
            if (!it.isSuccess) showToast(it.msg.orEmpty())
        }, ::showToast)
    }

    override fun onDestroy() {
        requests.clear()
        EventBus.get<Int>(KEY_LIKED).removeObserver(liked)
        super.onDestroy()
    }

    private fun preview(position: Int, photo: CoverBean) {
        val extras = Bundle().apply {
            putString("photoId", photo.albumId)
            putInt("listPositon", position)
            putBoolean("hasLiked", photo.hasBeenLike)
            putString("targetId", targetId)
        }
        // The preview gets a one-item list at index 0, so it shows only the tapped photo; the
        // position travels in the extras so a like can be mapped back to this list.
        GPreviewBuilder.from(this).to(PhotoPreviewActivity::class.java, extras)
            .setData(listOf(MomentViewInfo(photo.signUrl.orEmpty())))
            .setCurrentIndex(0)
            .setType(GPreviewBuilder.IndicatorType.Dot)
            .start()
    }

    companion object {
        private const val COLUMNS = 3
        /** PhotoPreviewActivity's like: the position of the photo liked. */
        private const val KEY_LIKED = "dianzan_refresh_notify"
    }
}
