/*
 * Opens the "ui/mine/moment" screen for any friend-circle image tap, passing targetId and
 * userType. The title is the owner's clientBean nickname, which is null when clientBean is null.
 * Position and image are unused.
 */
package com.milavia.huanlian.view.activity

import com.milavia.huanlian.adapter.FriendCircleAdapter

class FriendCircleItemClickListener(private val owner: PersonalDetailActivity) : FriendCircleAdapter.OnItemClickListener {
    override fun onItemClick(position: Int, img: String) {
        owner.routerService.routeToPath(
                owner, "ui/mine/moment",
                mapOf(
                        "targetId" to owner.targetId,
                        "title" to owner.clientBean?.nickname,
                        "userType" to owner.userType
                )
        )
    }
}
