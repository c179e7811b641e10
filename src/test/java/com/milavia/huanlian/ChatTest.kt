package com.milavia.huanlian

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.`4`.LoginSwipeActivity_
import com.beltavik.base.mvp.ComponentUtils
import com.beltavik.base.rest.WebApi
import com.beltavik.base.utils.JsonUtils
import com.beltavik.interfaces.beans.laixin.ChatGiftBean
import com.beltavik.interfaces.service.IImService
import com.beltavik.interfaces.service.ILoginService
import com.blankj.utilcode.util.SPStaticUtils
import com.milavia.huanlian.view.activity.ConversationActivity
import com.milavia.huanlian.view.fragment.CustomConversationFragment
import com.milavia.huanlian.view.popup.PayPopup
import io.rong.callkit.R
import io.rong.calllib.RongCallClient
import io.rong.calllib.RongCallCommon
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.message.TextMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ChatTest {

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

    private fun showChat(intent: Intent): CustomConversationFragment {
        assertEquals(ConversationActivity::class.java.name, intent.component!!.className)
        val activity = Robolectric.buildActivity(ConversationActivity::class.java, intent).setup().get()
        return activity.supportFragmentManager.fragments.single() as CustomConversationFragment
    }

    /** Lets the app's clock pass its fast-click guards (up to 1 s). */
    private fun afterClickGuard() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))

    private fun diamonds(account: BackendServer.Account) =
        ((account.profile["wallet"] as Map<*, *>)["diamondCount"] as Number).toDouble()

    /** A short balance offers recharge: the pay popup over the chat. */
    private fun waitForPayPopup(chat: CustomConversationFragment) {
        val decor = chat.requireActivity().window.decorView as ViewGroup
        TestSupport.waitUntil { (0 until decor.childCount).any { (decor.getChildAt(it) as? PayPopup)?.isShow == true } }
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
        assertTrue(view.findViewById<View>(R.id.tv_free_video).isShown)
        // The history answer of the open chat adds the not-certified notice once.
        TestSupport.waitUntil { messages("20002").count { it.objectName == "MJ:TipMessage" } == 1 }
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
}
