/*
 * Shows a platform rules screen whose two rows open the webview route with the user agreement or
 * privacy policy URL taken from loaded settings. AndroidAnnotations binds the views by resource
 * name and runs initView once they are bound. initView requests settings, and the presenter
 * answers through onSettingsResponse, which fills settingsResponse for the two click handlers to
 * read. The presenter is attached in onCreate and detached in onDestroy.
 */
package com.milavia.huanlian.view.activity

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.beltavik.base.mvp.CommonActivity
import com.beltavik.interfaces.beans.laixin.CertifyStatusBean
import com.beltavik.interfaces.beans.laixin.Setting
import com.beltavik.interfaces.beans.laixin.SettingsResponse
import com.beltavik.interfaces.presenter.ISettingPresenter
import com.beltavik.interfaces.router.IRouterService
import com.beltavik.interfaces.view.ISettingActivity
import javax.inject.Inject
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EActivity
import org.androidannotations.annotations.ViewById

@EActivity(resName = "activity_platform_rule")
open class PlatformRuleActivity : CommonActivity(), ISettingActivity {

  @ViewById(resName = "tv_title_content")
  lateinit var mTvTitleContent: TextView

  @ViewById(resName = "ll_back")
  lateinit var ll_back: LinearLayout

  @Inject
  lateinit var settingPresenter: ISettingPresenter

  @Inject
  lateinit var routerService: IRouterService

  /**
   * Stays null until a response arrives, and becomes null again if a response carries none, so
   * both click handlers must treat it as optional.
   */
  private var settingsResponse: SettingsResponse? = null

  @AfterViews
  fun initView() {
    ll_back.setOnClickListener {
      finish()
    }
    mTvTitleContent.visibility = View.VISIBLE
    mTvTitleContent.text = "平台规则"

    // The result is not returned here; it arrives later in onSettingsResponse.
    settingPresenter.getSettings()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Attaching this activity lets the presenter deliver callbacks such as onSettingsResponse back
    // to it.
    settingPresenter.onCreate(this)
  }

  override fun onDestroy() {
    super.onDestroy()
    settingPresenter.onDestroy(this)
  }

  @Click(resName = ["rl_user_policy"])
  fun onUserPolicy() {
    // The result of this reload comes back through onSettingsResponse, so this tap still routes
    // with the value held now. A later tap sees the new one.
    if (settingsResponse == null) {
      settingPresenter.getSettings()
    }
    // Any null along this chain gives a null user.
    val user = settingsResponse?.prootocolUrl?.user
    // The template turns a missing URL into an empty string, so with no settings loaded yet the
    // route gets "url" to "".
    routerService.routeToPath(this, "/ui/webview", mapOf("type" to 0, "title" to "用户协议", "url" to "${user ?: ""}"))
  }

  @Click(resName = ["rl_privacy_policy"])
  fun onPrivacyPolicy() {
    if (settingsResponse == null) {
      settingPresenter.getSettings()
    }
    // Same null handling as the user agreement, but reads the policy URL.
    val policy = settingsResponse?.prootocolUrl?.policy
    routerService.routeToPath(this, "/ui/webview", mapOf("type" to 0, "title" to "隐私政策", "url" to "${policy ?: ""}"))
  }

  override fun onSettingsResponse(success: Boolean, settingsResponse: SettingsResponse?, message: String) {
    // The response is stored even when it is null, so the next policy tap fetches again.
    this.settingsResponse = settingsResponse
  }

  /**
   * This screen uses only the settings callback, so the other ISettingActivity callbacks are left
   * empty.
   */
  override fun onStatusChanged(data: CertifyStatusBean) {
  }

  override fun onCancellationResponse(success: Boolean, message: String) {
  }

  override fun onSkinSettingsResponse(success: Boolean, response: SettingsResponse?, message: String) {
  }

  override fun onSkinSwitchResponse(success: Boolean, setting: Setting?, message: String) {
  }
}
