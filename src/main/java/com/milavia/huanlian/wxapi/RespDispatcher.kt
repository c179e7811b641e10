package com.milavia.huanlian.wxapi

import android.content.Context
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import org.apache.log4j.Logger

/** Hands a WeChat response that the login flow does not consume to its handler. */
class RespDispatcher private constructor(private val context: Context) {

    /** Handles one response; a mini program's reply carries its extMsg. */
    class RespHandler {
        fun dispatch(context: Context, resp: BaseResp) {
            val extMsg = (resp as? WXLaunchMiniProgram.Resp)?.extMsg
            logger.info("WeChat response type=${resp.type} errCode=${resp.errCode} extMsg=$extMsg from $context")
        }
    }

    fun handler(): RespHandler = RespHandler()

    companion object {
        private val logger = Logger.getLogger(RespDispatcher::class.java)

        @JvmStatic
        fun of(context: Context): RespDispatcher = RespDispatcher(context)
    }
}
