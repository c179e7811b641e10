/*
 * Wires every row by id. The navigation rows from ROWS each open their router path, customer
 * service goes through the presenter, and logout asks the presenter to log out and then closes
 * this screen. The presenter is attached before the layout is set and detached after
 * super.onDestroy.
 */
package com.milavia.huanlian.view.activity

import android.os.Bundle
import android.view.View
import com.beltavik.interfaces.beans.laixin.CertifyStatusBean
import com.beltavik.interfaces.beans.laixin.Setting
import com.beltavik.interfaces.beans.laixin.SettingsResponse
import com.beltavik.interfaces.presenter.ISettingPresenter
import com.beltavik.interfaces.router.IRouterService
import com.beltavik.interfaces.router.RouterPath
import com.beltavik.interfaces.view.ISettingActivity
import io.rong.callkit.R
import javax.inject.Inject

/**
 * 设置 (/ui/laixin/setting): rows that open account security, privacy, the platform rules and the
 * user's punishment record, the customer service chat, and logging out, after which the app
 * starts again at its login.
 */
class SettingActivity : TitledActivity(), ISettingActivity {

    @Inject
    lateinit var settingPresenter: ISettingPresenter

    @Inject
    lateinit var routerService: IRouterService

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        settingPresenter.onCreate(this)
        setContentView(R.layout.activity_setting)
        showTitle(getString(R.string.setting_title))
        // Each pair binds one view id to one router path; a new row needs a new pair, and its id
        // must exist in activity_setting, or findViewById returns null and setting the listener
        // throws.
        for ((id, path) in ROWS) {
            findViewById<View>(id).setOnClickListener { routerService.routeToPath(this, path) }
        }
        findViewById<View>(R.id.tv_customer_service).setOnClickListener { settingPresenter.customerService(this) }
        findViewById<View>(R.id.tv_logout).setOnClickListener {
            settingPresenter.logout()
            // The screen closes right after logout is requested, without waiting for any answer.
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        settingPresenter.onDestroy(this)
    }

    /** This screen asks the presenter for no settings, status or skin answers. */
    override fun onSettingsResponse(success: Boolean, setting: SettingsResponse?, errorMessage: String) {}

    override fun onStatusChanged(bean: CertifyStatusBean) {}

    override fun onCancellationResponse(success: Boolean, errorMessage: String) {}

    override fun onSkinSettingsResponse(success: Boolean, setting: SettingsResponse?, errorMessage: String) {}

    override fun onSkinSwitchResponse(success: Boolean, setting: Setting?, errorMessage: String) {}

    companion object {
        /**
         * Each pair stands alone, so their order does not affect the wiring.
         */
        private val ROWS = listOf(
            R.id.tv_account_security to RouterPath.LAIXIN.ACCOUT_SECURITY,
            R.id.tv_privacy_set to RouterPath.LAIXIN.PRIVACY_SET,
            R.id.tv_platform_rule to RouterPath.LAIXIN.PLATFORM_RULE,
            R.id.tv_punish_record to RouterPath.LAIXIN.SELF_PUNISH
        )
    }
}
