/*
 * Receives WeChat pay callback intents, hands each to the injected wxService.handleIntent, and
 * finishes immediately without showing anything.
 */
package com.milavia.huanlian.wxapi

import android.os.Bundle
import com.beltavik.base.mvp.CommonActivity
import com.beltavik.interfaces.service.IWxService
import javax.inject.Inject
import org.apache.log4j.Logger

class WXPayEntryActivity : CommonActivity() {
    /**
     * Must be injected before onCreate reads it, or the lateinit access throws.
     */
    @Inject
    lateinit var wxService: IWxService
    companion object {
        private val logger = Logger.getLogger(WXPayEntryActivity::class.java)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        wxService.handleIntent(intent)
        finish()
    }

}
