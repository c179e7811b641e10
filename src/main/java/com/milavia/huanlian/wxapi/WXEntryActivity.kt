/*
 * Receives WeChat SDK callback intents, passes each to the injected wxService.handleIntent, and
 * closes at once without showing any UI. onResp forwards only mini program launch responses to
 * RespDispatcher.
 */
package com.milavia.huanlian.wxapi

import android.os.Bundle
import com.beltavik.base.mvp.CommonActivity
import com.beltavik.interfaces.service.IWxService
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseResp
import javax.inject.Inject
import org.apache.log4j.Logger

class WXEntryActivity : CommonActivity() {
    /**
     * lateinit: reading it in onCreate throws unless it has been injected by then.
     */
    @Inject
    lateinit var wxService: IWxService
    companion object {
        private val logger = Logger.getLogger(WXEntryActivity::class.java)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        wxService.handleIntent(intent)
        // Finishing right after handling keeps this entry activity from staying on the back stack.
        finish()
    }

    /**
     * Only mini program launch responses are dispatched; others are ignored.
     */
    fun onResp(resp: BaseResp) {
        if (resp.type == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            RespDispatcher.of(this).handler().dispatch(this, resp)
        }
    }
}
