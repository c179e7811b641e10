package com.milavia.huanlian

import android.Manifest
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import backend.home
import backend.recordGiftRoll
import bus.EventBus
import com.beltavik.base.mvp.ComponentUtils
import com.beltavik.base.rest.WebApi
import com.beltavik.base.utils.JsonUtils
import com.beltavik.interfaces.service.ICheckService
import com.beltavik.interfaces.service.ILoginService
import com.milavia.huanlian.service.CheckService
import com.milavia.huanlian.view.activity.MainActivity
import io.rong.callkit.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
class HomeTest {

    private val server = TestSupport.startBackend()
    private val checkService get() = ComponentUtils.get(ICheckService::class.java)!!
    private val loginService get() = ComponentUtils.get(ILoginService::class.java)!!

    /** The text of the latest toast; the services' toasts (utilcodex) carry it in their own view. */
    private fun toastText(): String? =
        ShadowToast.getLatestToast()?.view?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    /** Signs in through the app's login service as a new account of this sex and balance. */
    private fun signIn(id: String, sex: Int, diamonds: Int = 0): BackendServer.Account {
        val account = BackendServer.Account(id, "136000$id")
        account.profile.putAll(mapOf("nickname" to "用户$id", "sex" to sex, "wallet" to mapOf("diamondCount" to diamonds)))
        server.accounts[id] = account
        server.smsCodes[account.phone] = "1234"
        val login = ComponentUtils.get(WebApi::class.java)!!
            .loginByPhone(JsonUtils.body(mapOf("phone" to account.phone, "code" to "1234"))).blockingFirst()
        loginService.onLoginSuccess(login.data, "phone")
        return account
    }

    /** HN-01, HN-04, HN-05, HF-01, HF-03: the home tab opens with the tiles, matches left, recommended women, gift ticker. */
    @Test
    @Config(qualifiers = "w360dp-h1200dp")
    fun homeTabShowsRecommendedPeople() {
        val me = signIn("38001", sex = 1)
        server.home.soulMatchesUsed[me.id] = LocalDate.now() to 2
        server.recordGiftRoll(server.accounts["20002"]!!, me, "玫瑰", 1, 10)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val root = activity.window.decorView
        TestSupport.waitUntil { TestSupport.findText(root, "今日剩余 3 次") != null }
        TestSupport.waitUntil { (activity.findViewById<RecyclerView>(R.id.rv_recommend)?.childCount ?: 0) >= 3 }
        val texts = TestSupport.visibleTexts(root)
        assertTrue(texts.containsAll(listOf("缘分匹配", "小雨", "晴天", "安然")))
        assertFalse(texts.contains("阿杰"))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.btn_charge).visibility)
        TestSupport.waitUntil { activity.findViewById<TextView>(R.id.tv_sender_name).run { isShown && text.isNotEmpty() } }
        assertTrue(activity.findViewById<TextView>(R.id.tv_gift).text.contains("个"))
    }

    /** A woman needs the passed real-person certification to contact anyone; a man does not. */
    @Test
    fun realCertifyIsAskedOfWomen() {
        val me = signIn("38002", sex = 2)
        assertFalse(checkService.checkRealCertify())
        assertEquals(CheckService.MSG_REAL_CERTIFY, toastText())
        me.certify["real_people"] = 1
        // A refusal reloads the status, so a later check sees the passed certification.
        TestSupport.waitUntil { checkService.checkRealCertify() }
        signIn("38003", sex = 1)
        assertTrue(checkService.checkRealCertify())
    }

    /** A price answer covers the action only with enough diamonds; a short balance opens the pay popup. */
    @Test
    fun consumptionNeedsTheDiamonds() {
        signIn("38004", sex = 1, diamonds = 150)
        val answers = ArrayList<CheckService.Consumption>()
        val payPopups = ArrayList<Boolean>()
        EventBus.get<CheckService.Consumption>(CheckService.KEY_CHAT_CONSUMPTION).observeForever(Observer { answers.add(it) })
        EventBus.get<Boolean>(CheckService.KEY_SHOW_PAY_POPUP).observeForever(Observer { payPopups.add(it) })
        checkService.getChatConsumption("20001", CheckService.TYPE_VIDEO_CALL)
        TestSupport.waitUntil { answers.isNotEmpty() }
        assertFalse(answers.single().enough)
        assertEquals(listOf(true), payPopups)
        assertTrue(checkService.checkConsumption("20001", CheckService.TYPE_VOICE_CALL))
        assertFalse(checkService.checkConsumption("20001", CheckService.TYPE_VIDEO_CALL))
        assertEquals(CheckService.MSG_BALANCE_SHORT, toastText())
    }

    /** Calls need the camera and microphone: missing ones are asked for with request code 0. */
    @Test
    fun callPermissionIsAskedFor() {
        signIn("38005", sex = 1)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertFalse(checkService.checkCallPermission())
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(CheckService.REQUEST_CALL_PERMISSION, request.requestCode)
        assertTrue(request.requestedPermissions.contains(Manifest.permission.RECORD_AUDIO))
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        assertTrue(checkService.checkCallPermission())
    }
}
