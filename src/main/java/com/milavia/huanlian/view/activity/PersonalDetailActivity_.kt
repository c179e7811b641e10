/*
 * Completes PersonalDetailActivity by binding its layout. onCreate registers this instance with a
 * private notifier around super.onCreate, then sets activity_personal_detail, and the
 * setContentView override calls onViewChanged. There every view field is looked up by id, clicks
 * are routed to the superclass's handlers, and initView runs once all of that is in place. Several
 * views share one handler that receives the clicked view, so that handler must tell them apart
 * itself.
 */
package com.milavia.huanlian.view.activity

import android.os.Bundle
import android.view.View
import io.rong.callkit.R
import org.androidannotations.api.view.HasViews
import org.androidannotations.api.view.OnViewChangedListener
import org.androidannotations.api.view.OnViewChangedNotifier

/**
 * The screen PersonalDetailActivity declares: its layout, its @ViewById views, its @Click listeners
 * and its @AfterViews call, bound once the layout is set.
 */
class PersonalDetailActivity_ : PersonalDetailActivity(), HasViews, OnViewChangedListener {

    /**
     * Per-instance notifier; notifyViewChanged in setContentView reaches onViewChanged through it.
     */
    private val onViewChangedNotifier_ = OnViewChangedNotifier()

    override fun onCreate(savedInstanceState: Bundle?) {
        // replaceNotifier returns the notifier that was current, and it is restored after
        // super.onCreate, so this screen's registration does not carry over to the next one.
        val previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_)
        OnViewChangedNotifier.registerOnViewChangedListener(this)
        super.onCreate(savedInstanceState)
        OnViewChangedNotifier.replaceNotifier(previousNotifier)
        // The layout is set only after super.onCreate, so the views are unbound during it unless
        // it sets a layout itself.
        setContentView(R.layout.activity_personal_detail)
    }

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        // Every setContentView call rebinds all fields and listeners against the new layout.
        onViewChangedNotifier_.notifyViewChanged(this)
    }

    /**
     * The cast is unchecked; T follows the type of the field being assigned, so a view of another
     * type fails at that assignment.
     */
    override fun <T : View?> internalFindViewById(id: Int): T = findViewById<View>(id) as T

    override fun onViewChanged(hasViews: HasViews) {
        iv_personal_bg = hasViews.internalFindViewById(R.id.iv_personal_bg)
        tv_top_nickname = hasViews.internalFindViewById(R.id.tv_top_nickname)
        tv_remarks_name = hasViews.internalFindViewById(R.id.tv_remarks_name)
        iv_remarks_name = hasViews.internalFindViewById(R.id.iv_remarks_name)
        iv_avatar = hasViews.internalFindViewById(R.id.iv_avatar)
        tv_edit_info = hasViews.internalFindViewById(R.id.tv_edit_info)
        tv_nickname = hasViews.internalFindViewById(R.id.tv_nickname)
        tv_real_man = hasViews.internalFindViewById(R.id.tv_real_man)
        tv_real_name = hasViews.internalFindViewById(R.id.tv_real_name)
        rela_man_name = hasViews.internalFindViewById(R.id.rela_man_name)
        tv_phone_auth = hasViews.internalFindViewById(R.id.tv_phone_auth)
        tv_appcode = hasViews.internalFindViewById(R.id.tv_appcode)
        tv_description = hasViews.internalFindViewById(R.id.tv_description)
        iv_sms_love = hasViews.internalFindViewById(R.id.iv_sms_love)
        iv_sms_chat = hasViews.internalFindViewById(R.id.iv_sms_chat)
        tv_sms_love = hasViews.internalFindViewById(R.id.tv_sms_love)
        ll_contact = hasViews.internalFindViewById(R.id.ll_contact)
        iv_online = hasViews.internalFindViewById(R.id.iv_online)
        ll_online = hasViews.internalFindViewById(R.id.ll_online)
        tv_online = hasViews.internalFindViewById(R.id.tv_online)
        iv_nearby = hasViews.internalFindViewById(R.id.iv_nearby)
        iv_operation = hasViews.internalFindViewById(R.id.iv_operation)
        iv_audio = hasViews.internalFindViewById(R.id.iv_audio)
        rv_basic_info = hasViews.internalFindViewById(R.id.rv_basic_info)
        srl_moment = hasViews.internalFindViewById(R.id.srl_moment)
        nsv = hasViews.internalFindViewById(R.id.nsv)
        vp_person = hasViews.internalFindViewById(R.id.vp_person)
        stl = hasViews.internalFindViewById(R.id.stl)
        rl_moment = hasViews.internalFindViewById(R.id.rl_moment)
        rv_moment = hasViews.internalFindViewById(R.id.rv_moment)
        tv_audio = hasViews.internalFindViewById(R.id.tv_audio)
        iv_like = hasViews.internalFindViewById(R.id.iv_like)
        tv_like = hasViews.internalFindViewById(R.id.tv_like)
        ll_audio = hasViews.internalFindViewById(R.id.ll_audio)
        tv_volume_tishi = hasViews.internalFindViewById(R.id.tv_volume_tishi)
        tvWechat = hasViews.internalFindViewById(R.id.tv_wechat)
        llWeChat = hasViews.internalFindViewById(R.id.ll_wechat)
        ll_sms_contact = hasViews.internalFindViewById(R.id.ll_sms_contact)
        linear_tong_hua = hasViews.internalFindViewById(R.id.linear_tong_hua)
        recycle_banner = hasViews.internalFindViewById(R.id.recycle_banner)
        banner_cover = hasViews.internalFindViewById(R.id.banner_cover)
        top_bar = hasViews.internalFindViewById(R.id.top_bar)
        rl_short_video = hasViews.internalFindViewById(R.id.rl_short_video)
        rv_short_video = hasViews.internalFindViewById(R.id.rv_short_video)
        rl_album = hasViews.internalFindViewById(R.id.rl_album)
        iv_add_album = hasViews.internalFindViewById(R.id.iv_add_album)
        rv_album = hasViews.internalFindViewById(R.id.rv_album)
        tv_free_video = hasViews.internalFindViewById(R.id.tv_free_video)
        iv_avatar.setOnClickListener { onAvatar() }
        iv_add_album.setOnClickListener { onAddAlbum() }
        // Views without a field are looked up only to attach their listener.
        hasViews.internalFindViewById<View>(R.id.tv_moment_more).setOnClickListener { onMomentMore() }
        hasViews.internalFindViewById<View>(R.id.tv_album_more).setOnClickListener { onAlbumMore() }
        iv_like.setOnClickListener { onLike() }
        iv_audio.setOnClickListener { onAudioIv() }
        tv_audio.setOnClickListener { onAudioTv() }
        llWeChat.setOnClickListener { onWechat() }
        tv_edit_info.setOnClickListener { onEditInfo() }
        // The remark text and its icon both go to onRemarksName, along with the view that was
        // clicked.
        tv_remarks_name.setOnClickListener { onRemarksName(it) }
        iv_remarks_name.setOnClickListener { onRemarksName(it) }
        // Three contact entry points share onContact; the view passed in is how the handler can
        // tell which one was used.
        ll_sms_contact.setOnClickListener { onContact(it) }
        hasViews.internalFindViewById<View>(R.id.iv_video_contact).setOnClickListener { onContact(it) }
        linear_tong_hua.setOnClickListener { onContact(it) }
        hasViews.internalFindViewById<View>(R.id.iv_back).setOnClickListener { onBack() }
        iv_operation.setOnClickListener { onOperation() }
        // Last, so initView sees every field above assigned and every listener attached.
        initView()
    }
}
