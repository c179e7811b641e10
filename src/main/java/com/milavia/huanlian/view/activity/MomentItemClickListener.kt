/*
 * Turns taps on rows of the owner activity's momentList into playback navigation, comments or
 * likes. Each handler reads its row from owner.momentList by position, so that list must match
 * what the adapter shows. Comment and like first pass ClickGuard's fast-click check. They then
 * store greetPosition and greetTargetId on the owner before calling personalDetailPresenter.
 * Avatar, accost and video-click callbacks do nothing.
 */
package com.milavia.huanlian.view.activity

import com.blankj.utilcode.util.ToastUtils
import com.milavia.huanlian.adapter.PersonalFriendCircleAdapter
import com.milavia.huanlian.view.popup.CommentPopup
import com.beltavik.base.widget.MomentViewInfo
import com.beltavik.interfaces.beans.laixin.MomentBean
import com.beltavik.base.utils.ClickGuard
import io.rong.callkit.R
import com.lxj.xpopup.XPopup

class MomentItemClickListener(private val owner: PersonalDetailActivity) : PersonalFriendCircleAdapter.OnItemClickListener {
    override fun onAvatarClick(position: Int, moment: MomentBean) {

    }

    override fun onItemClick(position: Int, isFromSame: Boolean) {
        // Positions past the end are dropped: with 3 moments, position 3 returns without routing.
        if (position > owner.momentList.size - 1){
            return
        }
        val video = owner.momentList[position].video

        owner.routerService.routeToPath(
                owner, "ui/video/play",
                mapOf(
                        "url" to video,
                        "targetId" to owner.targetId,
                        "videoId" to owner.momentList[position].id,
                        "hasLiked" to owner.momentList[position].has_liked,
                        "listPositon" to position
                )
        )

    }

    override fun onAccost(position: Int) {


    }

    override fun onComment(position: Int) {
        if (ClickGuard.isFastClick()) {
            return
        }

        // Requests chat consumption for the moment's author with type "text" before the popup
        // opens; nothing here uses a result.
        owner.checkService.getChatConsumption(
            owner.momentList[position].user_id,
            "text"
        )


        // Set before the popup shows, so they hold this row even if no comment is sent.
        owner.greetPosition = position
        owner.greetTargetId = owner.momentList[position].user_id

        XPopup.Builder(owner)
                .dismissOnBackPressed(true)
                .autoOpenSoftInput(true)
                .dismissOnTouchOutside(false)
                .asCustom(CommentPopup(owner) et@{ content ->
                    PersonalDetailActivity.logger.info(content)
                    // Certification is checked only on submit, so an uncertified user can open the
                    // popup but nothing is sent.
                    if (!owner.checkService.checkRealCertify()) return@et

                    var subContent: String? = null

                    // Overlong comments are cut to 40 characters
                    if (content.length > 40) {
                        // A 50-character comment sends its first 40 to dynamicComment.
                        subContent = content.substring(0, 40)
                        ToastUtils.make().setBgResource(R.drawable.bg_yellow_round_big).show("限制40个字符哦~")
                    }
                    // Emptiness is checked on the untrimmed input, so empty text gets the prompt
                    // toast and no presenter call.
                    if (content.isNotEmpty()) {
                        owner.personalDetailPresenter.dynamicComment(owner.momentList[position].id, subContent ?: content, owner.momentList[position].user_id)
                    } else {
                        ToastUtils.make().setBgResource(R.drawable.bg_yellow_round_big).show("请输入要评论的内容")
                    }
                })
                .show()

    }

    override fun onFabulous(position: Int) {
        if (ClickGuard.isFastClick()) {
            return
        }

        // Uncertified users are stopped after the fast-click check, before any owner state
        // changes.
        if (!owner.checkService.checkRealCertify()) return

        // has_liked comes from the local list; an already-liked moment gets a toast and no like
        // request.
        if (owner.momentList[position].has_liked) {
            ToastUtils.make().setBgResource(R.drawable.bg_yellow_round_big).show("该动态已点过赞了")
            return
        }
        owner.greetPosition = position
        owner.greetTargetId = owner.momentList[position].user_id
        owner.personalDetailPresenter.dynamicLike(owner.momentList[position].id)
    }

    override fun onVideoClick(position: Int, videoInfo: MutableList<MomentViewInfo>) {
    }
}
