/*
 * Plays a short video from the grid by routing to "ui/video/play" with the cover's signUrl,
 * localPath, albumId and hasBeenLike, plus likeType 1. Covers whose localPath is null or blank
 * return early, so no route is taken without a url.
 */
package com.milavia.huanlian.view.activity

import com.milavia.huanlian.adapter.VideoGridAdapter
import com.beltavik.interfaces.beans.laixin.CoverBean

class ShortVideoItemClickListener(private val owner: PersonalDetailActivity) : VideoGridAdapter.OnItemClickListener {

    override fun onItemClick(postion: Int, cover: CoverBean) {

        if (cover.localPath.isNullOrBlank()) {
            return
        }

        owner.routerService.routeToPath(
            owner, "ui/video/play",
            mapOf(
                "cover" to cover.signUrl,
                "url" to cover.localPath,
                "targetId" to owner.targetId,
                "videoId" to cover.albumId,
                "likeType" to 1,
                "hasLiked" to cover.hasBeenLike
            )
        )
    }
}
