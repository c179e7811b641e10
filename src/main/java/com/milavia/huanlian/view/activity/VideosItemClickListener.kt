/*
 * Handles taps on rows of the owner activity's videostList, leading to playback, comments or likes
 * on videos. Each handler reads its row from owner.videostList by position, so that list must
 * match the adapter's rows. Comments and likes both go through
 * personalDetailPresenter.videoInteraction, which gets 2 plus the text for a comment and 1 plus
 * empty text for a like. After each call the owner's dianji is set to 1 or 0. Avatar, accost and
 * video-click callbacks do nothing.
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

class VideosItemClickListener(private val owner: PersonalDetailActivity) : PersonalFriendCircleAdapter.OnItemClickListener {
    override fun onAvatarClick(position: Int, moment: MomentBean) {
    }

    override fun onItemClick(position: Int, isFromSame: Boolean) {
        // Positions past the end are dropped: with 2 videos, position 2 returns without routing.
        if (position > owner.videostList.size - 1){
            return
        }
        val video = owner.videostList[position].video

        // Same target as moment playback, but this route also passes likeType 1.
        owner.routerService.routeToPath(
                owner, "ui/video/play",
                mapOf(
                        "url" to video,
                        "targetId" to owner.targetId,
                        "videoId" to owner.videostList[position].id,
                        "hasLiked" to owner.videostList[position].has_liked,
                        "listPositon" to position,
                        "likeType" to 1
                )
        )
    }

    override fun onAccost(position: Int) {
    }

    override fun onComment(position: Int) {

        if (ClickGuard.isFastClick()) {
            return
        }

        // Requests chat consumption for the video's author with type "text" before the popup;
        // nothing here uses a result.
        owner.checkService.getChatConsumption(
            owner.videostList[position].user_id,
            "text"
        )


        // Stored before the popup opens, so they point at this row even if the user sends nothing.
        owner.greetPosition = position
        owner.greetTargetId = owner.videostList[position].user_id

        XPopup.Builder(owner)
                .dismissOnBackPressed(true)
                .autoOpenSoftInput(true)
                .dismissOnTouchOutside(false)
                .asCustom(CommentPopup(owner) et@{ content ->
                    PersonalDetailActivity.logger.info(content)
                    // Certification is checked at submit time; if it fails, the popup callback
                    // sends nothing and leaves dianji unchanged.
                    if (!owner.checkService.checkRealCertify()) return@et

                    var subContent: String? = null

                    // Overlong comments are cut to 40 characters
                    if (content.length > 40) {
                        // A 50-character comment sends its first 40 to videoInteraction.
                        subContent = content.substring(0, 40)
                        ToastUtils.make().setBgResource(R.drawable.bg_yellow_round_big).show("限制40个字符哦~")
                    }
                    if (content.isNotEmpty()) {
                        // Type 2 carries the comment text, at most 40 characters after the cut
                        // above. dianji becomes 1 only when a comment request was made.
                        owner.personalDetailPresenter.videoInteraction(owner.videostList[position].id,2,subContent ?: content)
                        owner.dianji = 1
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

        // Uncertified users stop here, after the fast-click check and before greetPosition
        // changes.
        if (!owner.checkService.checkRealCertify()) return

        // An already-liked video, judged by the local has_liked, gets a toast and no request.
        if (owner.videostList[position].has_liked){
            ToastUtils.make().setBgResource(R.drawable.bg_yellow_round_big).show("该动态已点过赞了")
            return
        }
        owner.greetPosition = position
        owner.greetTargetId = owner.videostList[position].user_id
        // Type 1 with empty text is the like request. dianji is reset to 0 after it, so a later
        // like and comment can be told apart by its value.
        owner.personalDetailPresenter.videoInteraction(owner.videostList[position].id,1,"")
        owner.dianji = 0
    }

    override fun onVideoClick(position: Int, videoInfo: MutableList<MomentViewInfo>) {
    }
}
