/*
 * Wraps the WeChat SDK for the app. initService must run first, because every other call goes
 * through api and does nothing, or reports false, while api is null. handleIntent passes an intent
 * from WeChat to the SDK with this object as the handler, and the SDK then calls onReq or onResp.
 * Only sign-in answers are acted on: success hands the code to loginService, and any other error
 * code posts true on LoginService's failure key.
 */
package com.milavia.huanlian.service

import android.content.Context
import android.content.Intent
import com.beltavik.base.utils.EventBus
import com.beltavik.interfaces.service.ILoginService
import com.beltavik.interfaces.service.IWxService
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import io.rong.callkit.R
import org.apache.log4j.Logger

/** The WeChat SDK: registers the app and turns a WeChat sign-in answer into a login. */
class WxService(private val context: Context, private val loginService: ILoginService) : IWxService, IWXAPIEventHandler {

    private var api: IWXAPI? = null

    override fun initService() {
        val appId = context.getString(R.string.wechat_app_id)
        // Each call to initService builds and registers a new api, replacing the previous one.
        api = WXAPIFactory.createWXAPI(context, appId, true).also { it.registerApp(appId) }
    }

    override fun isWechatInit(): Boolean = api != null

    /**
     * Comparing with true turns a null api, or a null answer, into false.
     */
    override fun isWechatInstall(): Boolean = api?.isWXAppInstalled == true

    override fun handleIntent(intent: Intent?) {
        api?.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq) {
        logger.info("WeChat request type=${req.type} is not handled by this app")
    }

    override fun onResp(resp: BaseResp) {
        // Responses of every other kind, such as share results, are ignored without logging.
        if (resp !is SendAuth.Resp) {
            return
        }
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            loginService.loginWithWx(resp.code)
        } else {
            EventBus.get(LoginService.KEY_WX_LOGIN_FAILED, Boolean::class.java).post(true)
        }
    }

    companion object {
        private val logger = Logger.getLogger(WxService::class.java)
    }
}
