/*
 * Shows a full-screen photo preview on top of a preview base activity, with a bottom bar for
 * liking the photo, commenting on it and greeting its owner. onCreate injects the services,
 * attaches the presenter, binds the views and, unless the viewer is the owner, asks the presenter
 * for the owner's profile; onClientResponse then makes the bar visible and stores that profile.
 * The like, contact and comment clicks pass a fast-click guard and then call the presenter. The
 * presenter answers through the on* callbacks, which update views, send IM messages or post
 * event-bus signals.
 */
package com.milavia.huanlian.view.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.ToastUtils
import io.rong.callkit.R
import com.milavia.huanlian.view.popup.CommentPopup
import com.beltavik.base.mvp.ComponentUtils
import com.beltavik.interfaces.beans.laixin.ClientBean
import com.beltavik.interfaces.presenter.IPhotoPreviewPresenter
import com.beltavik.interfaces.router.IRouterService
import com.beltavik.interfaces.service.ICheckService
import com.beltavik.interfaces.service.IImService
import com.beltavik.interfaces.service.ILoginService
import com.beltavik.interfaces.view.IPhotoPreviewActivity
import com.previewlibrary.GPreviewActivity
import com.beltavik.base.utils.ActivityHelper
import com.beltavik.base.utils.ClickGuard
import com.beltavik.base.utils.EventBus
import com.lxj.xpopup.XPopup
import javax.inject.Inject

class PhotoPreviewActivity : GPreviewActivity(), IPhotoPreviewActivity {

  private lateinit var ll_bottom_view: LinearLayout
  private lateinit var rl_comment: RelativeLayout
  private lateinit var ll_like: LinearLayout
  private lateinit var ll_contact: LinearLayout
  private lateinit var iv_sms_love: ImageView
  private lateinit var iv_sms_chat: ImageView
  private lateinit var iv_like: ImageView
  private lateinit var tv_sms: TextView
  private lateinit var iv_back: ImageView

  /**
   * Owner profile, null until onClientResponse runs; the contact click and code 4 in onStrangerHi
   * read it.
   */
  private var clientBean: ClientBean? = null

  /**
   * Intent extras are read lazily on first access; a missing string becomes "" and a missing
   * position becomes 0.
   */
  private val photoId: String by lazy {
    intent.getStringExtra("photoId") ?: ""
  }
  private val listPositon: Int by lazy {
    intent.getIntExtra("listPositon", 0)
  }
  private val hasLiked: Boolean by lazy {
    intent.getBooleanExtra("hasLiked", false)
  }

  private val targetId: String by lazy {
    intent.getStringExtra("targetId") ?: ""
  }

  @Inject
  lateinit var loginService: ILoginService

  @Inject
  lateinit var photoPreviewPresenter: IPhotoPreviewPresenter

  @Inject
  lateinit var routerService: IRouterService

  @Inject
  lateinit var imService: IImService

  @Inject
  lateinit var checkService: ICheckService

  override fun setContentLayout(): Int {
    return R.layout.activity_photo_preview
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    ActivityHelper.prepare(this)
    super.onCreate(savedInstanceState)
    // Injection must come before the presenter is used on the next line; attaching it with this
    // view lets its callbacks reach the activity.
    ComponentUtils.inject(this)
    photoPreviewPresenter.onCreate(this)

    com.blankj.utilcode.util.BarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.transparent))
    ll_bottom_view = findViewById(R.id.ll_bottom_view)
    rl_comment = findViewById(R.id.rl_comment)
    ll_like = findViewById(R.id.ll_like)
    ll_contact = findViewById(R.id.ll_contact)
    iv_sms_love = findViewById(R.id.iv_sms_love)
    iv_sms_chat = findViewById(R.id.iv_sms_chat)
    iv_like = findViewById(R.id.iv_like)
    tv_sms = findViewById(R.id.tv_sms)
    iv_back = findViewById(R.id.iv_back)
    setOnClickListenter()
    // Only the liked state comes from the intent; otherwise the layout's default icon stays.
    if (hasLiked) {
      iv_like.setImageResource(R.drawable.ic_zang_sel)
    }

    // Viewing one's own photo skips the profile request, so onClientResponse never fires and
    // clientBean stays null.
    if (loginService.getUserId() != targetId) {
      photoPreviewPresenter.getClient(targetId)
    }
  }

  override fun onDestroy() {
    super.onDestroy()
    photoPreviewPresenter.onDestroy(this)
  }

  private fun setOnClickListenter() {
    iv_back.setOnClickListener {
      finish()
    }
    ll_like.setOnClickListener {
      if (ClickGuard.isFastClick()) return@setOnClickListener
      // Like and contact proceed only when the real-identity check passes; comment checks it
      // later, on submit.
      if (checkService.checkRealCertify()) {
        photoPreviewPresenter.dynamicLike(photoId)
      }
    }
    ll_contact.setOnClickListener {
      if (ClickGuard.isFastClick()) return@setOnClickListener
      if (checkService.checkRealCertify()) {
        photoPreviewPresenter.strangerHi(clientBean!!.id)
      }
    }
    rl_comment.setOnClickListener {
      if (ClickGuard.isFastClick()) return@setOnClickListener
      // Requested each time before the popup opens; nothing here reads its result.
      checkService.getChatConsumption(targetId, "text")
      XPopup.Builder(this).hasShadowBg(true).destroyOnDismiss(true).dismissOnTouchOutside(false)
        .asCustom(CommentPopup(this) {
          // The popup hands the typed text in as it. A 45-character text shows the limit toast and
          // still submits its first 40 characters; an empty text only shows the prompt toast.
          if (!checkService.checkRealCertify()) return@CommentPopup
          // Overlong comments are cut to 40 characters.
          if (it.length > 40) {
            ToastUtils.make().setBgResource(R.drawable.bg_yellow_round_big).show("限制40个字符哦~")
          }
          if (it.isNotEmpty()) {
            photoPreviewPresenter.dynamicComment(photoId, it.take(40), targetId)
          } else {
            ToastUtils.make().setBgResource(R.drawable.bg_yellow_round_big).show("请输入要评论的内容")
          }
        }).show()
    }
  }

  override fun onToast(text: String) {
    ToastUtils.make().setBgResource(R.drawable.bg_yellow_round_big).show(text)
  }

  override fun onClientResponse(client: ClientBean) {
    ll_bottom_view.visibility = View.VISIBLE
    clientBean = client
    if (client.hasChat) {
      tv_sms.text = "私聊"
    } else {
      tv_sms.text = "搭讪"
    }
  }

  /**
   * Code 0 means the greeting went out: the label switches to the chat text and a refresh signal
   * is posted. Code 1 asks for the pay popup, 3 routes to the greeting-recording path, and 4
   * passes the loaded profile to smsContact. Any other code does nothing.
   */
  override fun onStrangerHi(code: Int, message: String) {
    when (code) {
      0 -> {
        onToast(message)
        tv_sms.text = "私聊"
        EventBus.get<Boolean>("refresh_button")
          .post(true)
      }

      1 -> {
        EventBus.get<Boolean>("key_show_pay_popup")
          .post(true)
      }

      2 -> {
        onToast(message)
      }

      3 -> {
        onToast("请设置招呼语")
        routerService.routeToPath(this, "ui/greeting/record")
      }

      4 -> {
        if (clientBean != null) {
          photoPreviewPresenter.smsContact(this, clientBean!!)
        }
      }
    }
  }

  /**
   * On code 0 the accepted comment text is also sent to targetId as an IM message; codes 1 and 2
   * are handled as in onStrangerHi.
   */
  override fun onDynamicComment(code: Int, msg: String, text: String) {
    when (code) {
      0 -> {
        if (msg.isNotEmpty()) {
          onToast(msg)
        }
        imService.sendMessage(targetId, text)
      }

      1 -> {
        EventBus.get<Boolean>("key_show_pay_popup")
          .post(true)
      }

      2 -> {
        onToast(msg)
      }
    }
  }

  /**
   * The liked argument is not read; the icon is set to the liked state and listPositon is posted
   * on the like-refresh event.
   */
  override fun onDynamicLike(liked: Boolean?) {
    onToast("点赞成功")
    iv_like.setImageResource(R.drawable.ic_zang_sel)
    EventBus.get<Int>("dianzan_refresh_notify")
      .post(listPositon)
  }

  override fun onResume() {
    super.onResume()
    // Consumption for a video call is re-queried on every resume, not just once at creation.
    checkService.getConsumption(targetId, "videoCall")
  }
}
