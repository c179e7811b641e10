package com.milavia.huanlian

import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import backend.chat
import com.beltavik.base.utils.EventBus
import com.milavia.huanlian.view.activity.LoginSwipeActivity_
import com.beltavik.base.mvp.ComponentUtils
import com.beltavik.base.rest.WebApi
import com.beltavik.base.utils.JsonUtils
import com.beltavik.interfaces.beans.laixin.ChatGiftBean
import com.beltavik.interfaces.service.IImService
import com.beltavik.interfaces.service.ILoginService
import com.luck.picture.lib.config.PictureSelectionConfig
import com.luck.picture.lib.entity.LocalMedia
import com.milavia.huanlian.im.TipMessage
import com.milavia.huanlian.im.ValentinesDayNotify
import com.milavia.huanlian.im.VideoEvaluateNotify
import com.milavia.huanlian.im.ViolationNotify
import com.milavia.huanlian.im.VirtualMessageNotify
import com.milavia.huanlian.im.WeakRelationshipReminder
import com.blankj.utilcode.util.SPStaticUtils
import com.milavia.huanlian.view.activity.ConversationActivity
import com.milavia.huanlian.view.activity.PersonalDetailActivity_
import com.milavia.huanlian.view.activity.WebViewActivity
import com.milavia.huanlian.view.fragment.CustomConversationFragment
import com.milavia.huanlian.view.popup.PayPopup
import io.rong.callkit.R
import io.rong.calllib.RongCallClient
import io.rong.calllib.RongCallCommon
import io.rong.imkit.config.RongConfigCenter
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.imlib.model.MessageContent
import io.rong.message.ImageMessage
import io.rong.message.TextMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ChatTest {

    @get:Rule val settle = TestSupport.Settle()

    private val server = TestSupport.startBackend()
    private val app get() = RuntimeEnvironment.getApplication()

    /** Signs in through the app's login service as a new account of this sex and balance. */
    private fun signIn(id: String, sex: Int, diamonds: Int = 0): BackendServer.Account {
        val account = BackendServer.Account(id, "137000$id")
        account.profile.putAll(mapOf("nickname" to "用户$id", "sex" to sex, "wallet" to mapOf("diamondCount" to diamonds)))
        server.accounts[id] = account
        server.smsCodes[account.phone] = "1234"
        val login = ComponentUtils.get(WebApi::class.java)!!
            .loginByPhone(JsonUtils.body(mapOf("phone" to account.phone, "code" to "1234"))).blockingFirst()
        ComponentUtils.get(ILoginService::class.java)!!.onLoginSuccess(login.data, "phone")
        TestSupport.waitUntil { RongIMClient.getInstance().currentUserId == id }
        return account
    }

    /** Opens the chat as the app does (imService.startConversation) and returns its fragment. */
    private fun openChat(targetId: String): CustomConversationFragment {
        ComponentUtils.get(IImService::class.java)!!.startConversation(app, targetId)
        return showChat(shadowOf(app).nextStartedActivity)
    }

    private lateinit var chatScreen: ActivityController<ConversationActivity>

    private fun showChat(intent: Intent): CustomConversationFragment {
        assertEquals(ConversationActivity::class.java.name, intent.component!!.className)
        chatScreen = Robolectric.buildActivity(ConversationActivity::class.java, intent).setup()
        return chatScreen.get().supportFragmentManager.fragments.single() as CustomConversationFragment
    }

    /** Lets the app's clock pass its fast-click guards (up to 1 s). */
    private fun afterClickGuard() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))

    private fun diamonds(account: BackendServer.Account) =
        ((account.profile["wallet"] as Map<*, *>)["diamondCount"] as Number).toDouble()

    /** A short balance offers recharge: one pay popup over the chat. */
    private fun waitForPayPopup(chat: CustomConversationFragment) {
        val decor = chat.requireActivity().window.decorView as ViewGroup
        val shown = { (0 until decor.childCount).count { (decor.getChildAt(it) as? PayPopup)?.isShow == true } }
        TestSupport.waitUntil { shown() > 0 }
        TestSupport.pause()
        assertEquals(1, shown())
    }

    /** The conversation's stored messages, newest first. */
    private fun messages(targetId: String): List<Message> {
        var messages: List<Message>? = null
        RongIMClient.getInstance().getLatestMessages(Conversation.ConversationType.PRIVATE, targetId, 100,
            object : RongIMClient.ResultCallback<List<Message>>() {
                override fun onSuccess(t: List<Message>) {
                    messages = t
                }

                override fun onError(errorCode: RongIMClient.ErrorCode) {}
            })
        TestSupport.waitUntil { messages != null }
        return messages!!
    }

    private fun messageTexts(targetId: String) = messages(targetId).mapNotNull { (it.content as? TextMessage)?.content }

    /** LS-10, CC-01: after two failed logins with a visitor token, customer service opens the system user's chat. */
    @Test
    fun customerServiceOpensTheSystemUsersChat() {
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val login = Robolectric.buildActivity(LoginSwipeActivity_::class.java, Intent(launch)).setup().get()
        val root = login.window.decorView
        TestSupport.waitUntil { login.findViewById<View>(R.id.rl_normal_login).isShown }
        login.findViewById<EditText>(R.id.et_login_account).setText("13811112222")
        TestSupport.tap(root, "同意")
        TestSupport.waitUntil { login.findViewById<View>(R.id.rela_zidong_yanzhengma).isShown }
        val box = login.findViewById<ViewGroup>(R.id.vciv_code)
        val codeField = (0 until box.childCount).map { box.getChildAt(it) }.filterIsInstance<EditText>().single()
        val wrongCodes = listOf("0000", "1111", "2222").filter { it != server.smsCodes["13811112222"] }.take(2)
        for (code in wrongCodes) {
            afterClickGuard()
            ShadowToast.reset()
            codeField.setText(code)
            TestSupport.waitUntil { ShadowToast.getTextOfLatestToast() == "验证码错误" }
        }
        val service = login.findViewById<View>(R.id.tv_customer_service)
        TestSupport.waitUntil { service.isShown }
        afterClickGuard()
        service.performClick()

        val chat = showChat(shadowOf(login).nextStartedActivity)
        assertEquals(BackendServer.SYSTEM_USER_ID, chat.targetId)
        val view = chat.requireView()
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.iv_image_service).visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.ll_bottom_v).visibility)
    }

    /** CC-01, CC-02: an ordinary chat shows the partner's data card, album, tips and free video. */
    @Test
    fun ordinaryChatShowsThePartnersCard() {
        signIn("39001", sex = 1)
        val chat = openChat("20002")
        val view = chat.requireView()
        TestSupport.waitUntil { view.findViewById<View>(R.id.ll_data_card)?.isShown == true }
        TestSupport.waitUntil { view.findViewById<RecyclerView>(R.id.rv_album).adapter!!.itemCount == 3 }
        TestSupport.waitUntil { view.findViewById<TextView>(R.id.tv_age).text.toString() == " 24岁 " }
        TestSupport.waitUntil { TestSupport.findText(view, "平台严禁色情、诈骗，如遇违规请及时举报") != null }
        TestSupport.waitUntil { view.findViewById<View>(R.id.tv_free_video).isShown }  // its own answer
        // The history answer of the open chat adds the not-certified notice once.
        TestSupport.waitUntil { messages("20002").count { it.objectName == "MJ:TipMessage" } == 1 }
        TestSupport.waitUntil { TestSupport.findText(view, "对方暂未实名认证，请注意甄别，谨防诈骗") != null }  // a tip line
    }

    /** CC-01: a text typed into the chat is stored in its conversation and shown in the list. */
    @Test
    fun sentTextShowsInTheList() {
        SPStaticUtils.put("system_user_id", BackendServer.SYSTEM_USER_ID)  // as the settings give it
        val chat = openChat(BackendServer.SYSTEM_USER_ID)
        val view = chat.requireView()
        view.findViewById<EditText>(R.id.rc_edit_text).setText("你好，我想咨询一下")
        view.findViewById<View>(R.id.rc_send_btn).performClick()
        TestSupport.waitUntil { TestSupport.findText(view, "你好，我想咨询一下") != null }
        assertTrue(messageTexts(BackendServer.SYSTEM_USER_ID).contains("你好，我想咨询一下"))
    }

    /** CC-06: a gift is paid from the sender's diamonds and sent as a message; a short balance offers recharge. */
    @Test
    fun giftIsPaidFromTheDiamonds() {
        val me = signIn("39002", sex = 1, diamonds = 25)
        val chat = openChat("20001")
        val rose = ChatGiftBean().apply { giftId = 1; giftName = "玫瑰"; diamondCount = 10 }
        chat.presenter.sendGift("20001", 2, rose)
        TestSupport.waitUntil { messageTexts("20001").contains("[礼物]玫瑰") }
        assertEquals(5.0, diamonds(me), 0.0)
        chat.presenter.sendGift("20001", 1, rose)
        waitForPayPopup(chat)
        assertEquals(5.0, diamonds(me), 0.0)
    }

    /** CC-07: the first video call with a woman uses the free card; the next needs the diamonds. */
    @Test
    fun freeVideoCardCoversOneCall() {
        signIn("39003", sex = 1)
        val chat = openChat("20003")
        TestSupport.waitUntil { chat.requireView().findViewById<View>(R.id.tv_free_video).isShown }
        val partner = ComponentUtils.get(WebApi::class.java)!!.getChatClient(
            ComponentUtils.get(ILoginService::class.java)!!.getToken(), "20003").blockingFirst().data
        chat.presenter.videoContact(chat.requireContext(), partner)
        TestSupport.waitUntil { RongCallClient.getInstance().callSession != null }
        RongCallClient.getInstance().hangUpCall()
        chat.presenter.videoContact(chat.requireContext(), partner)
        waitForPayPopup(chat)
        assertNull(RongCallClient.getInstance().callSession)
    }

    /** CC-07: the voice button calls the partner once the price answer says the diamonds cover it. */
    @Test
    fun voiceButtonStartsTheCall() {
        signIn("39004", sex = 1, diamonds = 150)
        val view = openChat("20001").requireView()
        TestSupport.waitUntil { view.findViewById<View>(R.id.ll_data_card)?.isShown == true }
        afterClickGuard()
        view.findViewById<View>(R.id.rl_voice).performClick()
        TestSupport.waitUntil { RongCallClient.getInstance().callSession != null }
        val session = RongCallClient.getInstance().callSession
        assertEquals(listOf("20001", RongCallCommon.CallMediaType.AUDIO), listOf(session.targetId, session.mediaType))
        RongCallClient.getInstance().hangUpCall()
    }

    /** The text of the latest toast that utilcode's ToastUtils showed (in its own view). */
    private fun toastText() = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    /** A woman to chat with whom no other test talks to (the IM store outlives a test). */
    private fun partner(id: String): String {
        server.accounts[id] = BackendServer.Account(id, "137000$id").apply { profile.putAll(mapOf("nickname" to "用户$id", "sex" to 2)) }
        return id
    }

    /** Opens the chat's gift panel and returns the screen it shows over. */
    private fun openGiftPanel(chat: CustomConversationFragment): View {
        afterClickGuard()
        chat.requireView().findViewById<View>(R.id.rl_gift).performClick()
        return chat.requireActivity().window.decorView
    }

    /** A message from userId arrives; json, where given, is its body as the server sends it. */
    private fun receive(userId: String, content: MessageContent, json: String? = null): Boolean {
        val message = Message.obtain(userId, Conversation.ConversationType.PRIVATE, content).apply { senderUserId = userId }
        return if (json == null) RongIMClient.getInstance().receiveMessage(message)
        else RongIMClient.getInstance().receiveMessage(message, json.toByteArray())
    }

    /** The views of the chat list's messages that are laid out, oldest first. */
    private fun shownMessages(chat: CustomConversationFragment): List<View> {
        val list = chat.requireView().findViewById<RecyclerView>(R.id.rc_message_list)
        return (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<ViewGroup>(R.id.rc_content)?.getChildAt(0) }
    }

    /** CC-03, CC-04: the data card opens the partner's profile and a tip its page; quick replies have no screen here. */
    @Test
    fun cardAndTipsOpenTheirPages() {
        signIn("39005", sex = 1)
        val chat = openChat(partner("39905"))
        val view = chat.requireView()
        val host = shadowOf(chat.requireActivity())
        TestSupport.waitUntil { view.findViewById<View>(R.id.ll_data_card)?.isShown == true }
        view.findViewById<View>(R.id.ll_data_card).performClick()
        val profile = host.nextStartedActivity
        assertEquals(listOf(PersonalDetailActivity_::class.java.name, "39905"), listOf(profile.component!!.className, profile.getStringExtra("targetId")))
        TestSupport.tap(view, "平台严禁色情、诈骗，如遇违规请及时举报")
        val page = host.nextStartedActivity
        assertEquals(listOf(WebViewActivity::class.java.name, server.baseUrl + "/rules/chat"), listOf(page.component!!.className, page.getStringExtra("url")))
        view.findViewById<View>(R.id.iv_quick_replay).performClick()  // ui/list/common_phrases: no screen in this program
        assertNull(host.nextStartedActivity)
    }

    /** CC-05: the pictures picked in the gallery are sent to the partner and shown in the chat. */
    @Test
    fun pickedPicturesAreSent() {
        signIn("39006", sex = 1)
        val chat = openChat(partner("39906"))
        afterClickGuard()
        chat.requireView().findViewById<View>(R.id.rl_image).performClick()
        assertTrue(shadowOf(chat.requireActivity()).nextStartedActivity.component!!.className.startsWith("com.luck.picture.lib."))
        val picture = File.createTempFile("picked", ".jpg")
        PictureSelectionConfig.listener.onResult(mutableListOf(LocalMedia().apply { compressPath = picture.path }))
        TestSupport.waitUntil { messages("39906").any { (it.content as? ImageMessage)?.localUri == Uri.fromFile(picture) } }
        TestSupport.waitUntil { shownMessages(chat).lastOrNull() is ImageView }
    }

    /** CC-08: a partner without photos is invited once to upload them. */
    @Test
    fun partnerWithoutPhotosIsInvitedOnce() {
        signIn("39007", sex = 1)
        val invite = openChat(partner("39907")).requireView().findViewById<View>(R.id.iv_invitation_upload)
        TestSupport.waitUntil { invite.isShown }
        invite.performClick()
        TestSupport.waitUntil { messageTexts("39907") == listOf("请上传头像") }
        invite.performClick()
        TestSupport.waitUntil { toastText() == "已邀请上传" }
        assertEquals(listOf("请上传头像"), messageTexts("39907"))
    }

    /** CC-09: the toolbar's next button opens another chat with unread messages, and nothing while there is none. */
    @Test
    fun nextButtonOpensTheNextUnreadChat() {
        signIn("39012", sex = 1)
        ComponentUtils.get(IImService::class.java)!!.closeAllMessage()
        fun tapNext(chat: CustomConversationFragment) = TestSupport.tapItem(chat.requireActivity().window.decorView, "下一个")
        val alone = openChat(partner("39912"))
        tapNext(alone)
        assertNull(shadowOf(alone.requireActivity()).nextStartedActivity)
        receive(partner("39913"), TextMessage.obtain("在吗"))
        val chat = openChat("39912")
        tapNext(chat)
        val next = showChat(shadowOf(chat.requireActivity()).nextStartedActivity)
        assertEquals("39913", next.requireArguments().getString("targetId"))
    }

    /** GP-01, GP-02: the gift panel shows the wallet, gifts and knapsack; the chosen gifts are paid or taken, sent and played. */
    @Test
    fun giftPanelSendsTheChosenGifts() {
        val me = signIn("39008", sex = 1, diamonds = 200)
        server.chat.knapsack[me.id] = mutableListOf(mutableMapOf("giftId" to 3, "total" to 3, "expire_time" to "2030-01-01"))
        val chat = openChat(partner("39908"))
        val root = openGiftPanel(chat)
        TestSupport.waitUntil { TestSupport.findText(root, "200.00") != null }
        TestSupport.tapItem(root, "爱心")
        TestSupport.tapItem(root, "更多")
        TestSupport.tapItem(root, "2")
        root.findViewById<View>(R.id.bt_send).performClick()
        TestSupport.waitUntil { TestSupport.findText(root, "x2") != null }  // the play popup
        TestSupport.waitUntil { TestSupport.findText(root, "96.00") != null }
        assertEquals(listOf(96.0, 1.0), listOf(diamonds(me), messageTexts("39908").count { it == "[礼物]爱心" }.toDouble()))
        TestSupport.tap(root, "背包")
        TestSupport.tapItem(root, "x3")
        afterClickGuard()
        root.findViewById<View>(R.id.bt_send).performClick()
        TestSupport.waitUntil { TestSupport.findText(root, "x2") != null && server.chat.knapsack[me.id]!!.single()["total"] == 2 }
        TestSupport.waitUntil { messageTexts("39908").contains("[礼物]跑车") }
        assertEquals(96.0, diamonds(me), 0.0)
    }

    /** GP-03, GP-04: recharge and a short balance offer the pay popup; the double-coin event opens one dialog at a time. */
    @Test
    fun giftPanelOffersRechargeAndDoubleCoins() {
        signIn("39009", sex = 1, diamonds = 5)
        val chat = openChat(partner("39909"))
        val root = openGiftPanel(chat)
        TestSupport.tapItem(root, "充值")
        waitForPayPopup(chat)
        TestSupport.tap(root, "取消")
        TestSupport.tapItem(root, "玫瑰")
        afterClickGuard()
        root.findViewById<View>(R.id.bt_send).performClick()
        waitForPayPopup(chat)
        assertEquals("余额不足，请先充值", toastText())
        val coinDialogs = { ShadowDialog.getShownDialogs().filter { (it.context as ContextWrapper).baseContext === chatScreen.get() } }
        repeat(2) { EventBus.get<String>("key_gift_send_response_tan").post("double") }
        val dialog = coinDialogs().single()
        dialog.findViewById<View>(R.id.ll_double_close).performClick()
        TestSupport.pause()
        assertFalse(dialog.isShowing)
        EventBus.get<String>("key_gift_send_response_tan").post("double")
        assertEquals(2, coinDialogs().size)
        // Once the chat is closed, its panel opens no more dialogs.
        coinDialogs().last().dismiss()
        TestSupport.pause()
        chatScreen.pause().stop().destroy()
        EventBus.get<String>("key_gift_send_response_tan").post("double")
        assertEquals(2, coinDialogs().size)
    }

    /** IM-01..06: the app's message types travel encoded and arrive decoded; stored ones show through their providers. */
    @Test
    fun appMessagesArriveThroughTheirProviders() {
        signIn("39010", sex = 1)
        val chat = openChat(partner("39910"))
        val view = chat.requireView()
        assertTrue(receive("39910", TextMessage.obtain("晚上好")))
        TestSupport.waitUntil { TestSupport.findText(view, "晚上好") != null }
        assertEquals(R.id.rc_text, TestSupport.findText(view, "晚上好")!!.id)  // the app's text bubble
        receive("39910", ValentinesDayNotify(), """{"level":3}""")
        receive("39910", ValentinesDayNotify(), """{"level":5}""")
        val level3 = app.getString(R.string.im_valentines_level_3)
        val level5 = app.getString(R.string.im_valentines_level_5)
        TestSupport.waitUntil { TestSupport.findText(view, level3) != null && TestSupport.findText(view, level5) != null }
        // A row recycled for the other level shows that level only.
        val list = view.findViewById<RecyclerView>(R.id.rc_message_list)
        val row = list.findContainingViewHolder(TestSupport.findText(view, level3)!!)!!
        list.adapter!!.bindViewHolder(row, list.adapter!!.itemCount - 1)
        assertEquals(listOf(level5), TestSupport.visibleTexts(row.itemView).filter { it.startsWith("恭喜") })
        val tip = TipMessage.obtain().apply { setmessage("对方已通过实名认证") }
        assertTrue(receive("39910", tip))
        TestSupport.waitUntil { (messages("39910").first().content as? TipMessage)?.getmessage() == "对方已通过实名认证" }
        // Status and call notices are handed on decoded, not stored.
        val heard = ArrayList<MessageContent>()
        RongIMClient.getInstance().addOnReceiveMessageListener { message, _ -> heard.add(message.content); false }
        receive("39910", VideoEvaluateNotify(), """{"femaleId":"39910","rcRoom":"r1","countDown":30}""")
        receive("39910", WeakRelationshipReminder(), """{"targetUserId":"39910"}""")
        receive("39910", VirtualMessageNotify().apply { targetId = "39910" })
        TestSupport.waitUntil { heard.size == 3 }
        assertEquals(listOf("r1", "39910", "39910"), listOf((heard[0] as VideoEvaluateNotify).rcRoom,
            (heard[1] as WeakRelationshipReminder).targetUserId, (heard[2] as VirtualMessageNotify).targetId))
        assertTrue(messages("39910").none { it.objectName in listOf("MJ:VideoEvaluate", "MJ:WeakRelationshipReminder", "MJ:HangoutFakeCall") })
        assertEquals("[视频通话]", RongConfigCenter.conversationConfig().getMessageSummary(app, heard[2]).toString())
    }

    /** IM-04, RC-01: a call from the chat is dialled, answered and hung up; a violation notice ends a call and silences the user. */
    @Test
    fun callsEndCleanly() {
        signIn("39011", sex = 1, diamonds = 1000)
        val chat = openChat(partner("39911"))
        val partner = ComponentUtils.get(WebApi::class.java)!!.getChatClient(
            ComponentUtils.get(ILoginService::class.java)!!.getToken(), "39911").blockingFirst().data
        val calls = RongCallClient.getInstance()
        chat.presenter.videoContact(chat.requireContext(), partner)
        TestSupport.waitUntil { calls.callSession != null }
        calls.remoteAccept()
        calls.hangUpCall()
        assertNull(calls.callSession)
        chat.presenter.videoContact(chat.requireContext(), partner)
        TestSupport.waitUntil { calls.callSession != null }
        calls.remoteHangUp()
        TestSupport.waitUntil { messages("39911").count { (it.content as? TipMessage)?.getmessage() == "视频通话未接通" } == 1 }
        chat.presenter.videoContact(chat.requireContext(), partner)
        TestSupport.waitUntil { calls.callSession != null }
        assertTrue(receive("39911", ViolationNotify(), """{"message":"违规","duration":60,"needEndCall":1}"""))
        TestSupport.waitUntil { calls.callSession == null }
        var silenced = false
        ComponentUtils.get(IImService::class.java)!!.checkSilenceCallBack("39011") { silenced = it }
        assertTrue(silenced)
    }
}
