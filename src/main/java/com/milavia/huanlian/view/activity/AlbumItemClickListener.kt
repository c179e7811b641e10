/*
 * Routes any album item tap to the "ui/album" screen with the owner activity's targetId and
 * userType. The tapped position and cover are not used, so every item opens the same screen.
 */
package com.milavia.huanlian.view.activity

import com.milavia.huanlian.adapter.AlbumAdapter
import com.beltavik.interfaces.beans.laixin.CoverBean

class AlbumItemClickListener(private val owner: PersonalDetailActivity) : AlbumAdapter.OnItemClickListener {
    override fun onItemClick(position: Int, cover: CoverBean) {
        owner.routerService.routeToPath(
                owner, "ui/album",
                mapOf("targetId" to owner.targetId, "userType" to owner.userType)
        )
    }
}
