package com.milavia.huanlian.im

import android.app.Application
import android.content.pm.PackageManager
import com.milavia.huanlian.im.provider.RcTextMessageItemProvider
import com.milavia.huanlian.im.provider.TipMessageProvider
import com.milavia.huanlian.im.provider.ValentinesDayProvider
import com.milavia.huanlian.im.provider.VirtualMessageProvider
import io.rong.imkit.IMCenter
import io.rong.imkit.config.RongConfigCenter
import io.rong.imkit.conversation.messgelist.provider.TextMessageItemProvider
import io.rong.imlib.model.MessageContent

/**
 * Starts the IM kit once, from Application.onCreate: the SDK, the app's message types and their
 * item providers. (The IM service itself, when built, follows the store and sets the call listener.)
 */
object ImSetup {

    /** Manifest meta-data holding the RongCloud app key. */
    private const val APP_KEY_META = "RONG_CLOUD_APP_KEY"

    /** RcTextMessageItemProvider mode: 2 would show read state, which private chats here don't. */
    private const val TEXT_PROVIDER_MODE = 1

    @JvmStatic
    fun init(application: Application) {
        IMCenter.init(application, appKey(application), true)
        IMCenter.getInstance().registerMessageType(
            listOf<Class<out MessageContent>>(
                TipMessage::class.java,
                ValentinesDayNotify::class.java,
                VideoEvaluateNotify::class.java,
                ViolationNotify::class.java,
                VirtualMessageNotify::class.java,
                WeakRelationshipReminder::class.java
            )
        )
        val conversationConfig = RongConfigCenter.conversationConfig()
        conversationConfig.replaceMessageProvider(
            TextMessageItemProvider::class.java, RcTextMessageItemProvider(TEXT_PROVIDER_MODE)
        )
        conversationConfig.addMessageProvider(ValentinesDayProvider())
        conversationConfig.addMessageProvider(VirtualMessageProvider())
        conversationConfig.addMessageProvider(TipMessageProvider())
    }

    private fun appKey(application: Application): String {
        val info = application.packageManager
            .getApplicationInfo(application.packageName, PackageManager.GET_META_DATA)
        return info.metaData?.getString(APP_KEY_META).orEmpty()
    }
}
