// Part of the backend stand-in (see BackendServer.kt): the endpoints of the chat screens.
package backend

import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/** The chat's state of one server: the tips shown over chats, the gift catalogue, free video cards. */
internal class ChatState {
    /** Marquee tips over a chat: title and the path of the page it links to ("" for none). */
    val tips = CopyOnWriteArrayList<Map<String, Any?>>()
    /** Gifts by id: name, image, animation, price in diamonds. */
    val gifts = ConcurrentHashMap<Int, Map<String, Any?>>()
    /** Free video calls left, by account id; an account not yet listed has [FREE_VIDEO_CARDS]. */
    val freeVideoCards = ConcurrentHashMap<String, Int>()
    /** Who greeted whom: "senderId>targetId". */
    val greeted: MutableSet<String> = ConcurrentHashMap.newKeySet()
    /** Gifts owned (the knapsack), by account id: giftId, total, expire_time. */
    val knapsack = ConcurrentHashMap<String, MutableList<MutableMap<String, Any?>>>()
}

private val chatStates = WeakHashMap<BackendServer, ChatState>()

internal val BackendServer.chat: ChatState
    get() = synchronized(chatStates) { chatStates.getOrPut(this) { ChatState() } }

/** A failed call or gift because the caller's diamonds do not cover it; the app then offers recharge. */
const val CODE_NO_BALANCE = 402
const val FREE_VIDEO_CARDS = 1

/** The counts the gift panel offers besides its presets. */
private val GIFT_COUNTS = listOf("2", "99", "520", "1314")

/** Default prices (diamonds per message / per minute) of a woman who set none; men charge nothing. */
private val FEMALE_PRICES = mapOf("minChatCost" to 20, "minVoiceCost" to 100, "minVideoCost" to 200)
private val CALL_PRICE_KEYS = mapOf("voiceCall" to "minVoiceCost", "videoCall" to "minVideoCost")

internal fun BackendServer.chatRoutes() {
    seedChat()
    route("GET api/chat/tips") {
        ok(chat.tips.map { tip -> tip + ("link" to urlOf(tip["link"] as String)) })
    }
    route("GET api/chat/client/*") { call ->
        account(call) ?: return@route denied()
        val target = accounts[call.path.last()] ?: return@route fail("用户不存在")
        ok(chatClient(target))
    }
    route("GET api/chat/album/*") { call ->
        account(call) ?: return@route denied()
        val target = accounts[call.path.last()] ?: return@route fail("用户不存在")
        ok(albumUrls(target).mapIndexed { i, url ->
            mapOf("albumId" to "${target.id}-$i", "signUrl" to urlOf(url), "localPath" to "", "hasBeenLike" to false)
        })
    }
    route("GET api/chat/video/free/*") { call ->
        val self = account(call) ?: return@route denied()
        val target = accounts[call.path.last()] ?: return@route fail("用户不存在")
        ok(hasFreeVideo(self, target))
    }
    route("GET api/chat/cost/*") { call ->
        val self = account(call) ?: return@route denied()
        val target = accounts[call.path.last()] ?: return@route fail("用户不存在")
        ok(prices(target) + ("remainDiamonds" to diamonds(self)))
    }
    route("POST api/chat/call") { call -> startCall(call) }
    route("POST api/chat/gift") { call -> sendGift(call) }
    route("POST api/chat/greet") { call -> greet(call) }
    route("GET api/gifts") { call ->
        account(call) ?: return@route denied()
        ok(chat.gifts.values.sortedBy { it["giftId"] as Int }.map { giftBean(it) })
    }
    route("GET api/gifts/knapsack") { call ->
        val self = account(call) ?: return@route denied()
        ok(chat.knapsack[self.id].orEmpty().mapNotNull { owned -> chat.gifts[owned["giftId"]]?.let { giftBean(it) + owned } })
    }
    route("GET api/gifts/counts") { ok(GIFT_COUNTS) }
}

/** A catalogue gift as the gift panel's GiftBean reads it. */
private fun BackendServer.giftBean(gift: Map<String, Any?>): Map<String, Any?> = mapOf(
    "id" to gift["giftId"], "cost" to gift["diamondCount"], "name" to gift["giftName"],
    "image" to urlOf(gift["giftImage"] as String), "ae" to urlOf(gift["giftAe"] as String)
)

private fun BackendServer.seedChat() {
    chat.tips.addAll(listOf(
        mapOf("image" to "", "title" to "平台严禁色情、诈骗，如遇违规请及时举报", "link" to "/rules/chat"),
        mapOf("image" to "", "title" to "请勿轻信对方的转账、投资要求", "link" to "/rules/fraud"),
        mapOf("image" to "", "title" to "文明聊天，互相尊重", "link" to "")
    ))
    listOf(Triple(1, "玫瑰", 10), Triple(2, "爱心", 52), Triple(3, "跑车", 520)).forEach { (id, name, price) ->
        chat.gifts[id] = mapOf("giftId" to id, "giftName" to name, "giftImage" to "/gift/$id.png", "giftAe" to "/gift/$id.svga", "diamondCount" to price)
    }
    // The seeded members show a few photos.
    accounts.values.forEach { account ->
        account.profile.putIfAbsent("albums", (1..3).map { "/album/${account.id}/$it.jpg" })
    }
}

/** A stored path (picture, page) as an address on this server; full addresses stay as they are. */
internal fun BackendServer.urlOf(path: String?): String = when {
    path.isNullOrEmpty() -> ""
    path.contains("://") -> path
    else -> baseUrl + path
}

internal fun sexOf(account: BackendServer.Account): Int = (account.profile["sex"] as? Number)?.toInt() ?: 0

/** Whether either of the pair has greeted the other. */
internal fun BackendServer.greeted(a: BackendServer.Account, b: BackendServer.Account) =
    "${a.id}>${b.id}" in chat.greeted || "${b.id}>${a.id}" in chat.greeted

internal fun albumUrls(account: BackendServer.Account): List<String> =
    (account.profile["albums"] as? List<*>)?.filterIsInstance<String>().orEmpty()

/** The user's prices: those set in the profile, else the defaults of their sex. */
internal fun prices(account: BackendServer.Account): Map<String, Int> = FEMALE_PRICES.mapValues { (key, default) ->
    (account.profile[key] as? Number)?.toInt() ?: if (sexOf(account) == 2) default else 0
}

/** The wallet as ClientBean reads it: profile "wallet" {diamondCount, todayCrystalCount}. */
@Suppress("UNCHECKED_CAST")
private fun wallet(account: BackendServer.Account): MutableMap<String, Any?> =
    (account.profile["wallet"] as? Map<String, Any?>)?.toMutableMap()
        ?: mutableMapOf("diamondCount" to 0, "todayCrystalCount" to 0)

internal fun diamonds(account: BackendServer.Account): Double =
    (wallet(account)["diamondCount"] as? Number)?.toDouble() ?: 0.0

internal fun addToWallet(account: BackendServer.Account, key: String, amount: Double) {
    val wallet = wallet(account)
    wallet[key] = ((wallet[key] as? Number)?.toDouble() ?: 0.0) + amount
    account.profile["wallet"] = wallet
}

private fun BackendServer.hasFreeVideo(self: BackendServer.Account, target: BackendServer.Account): Boolean =
    self.id != target.id && sexOf(self) != sexOf(target) && (chat.freeVideoCards[self.id] ?: FREE_VIDEO_CARDS) > 0

/** Another user's data card: the profile, their prices and certification badges. */
internal fun BackendServer.chatClient(target: BackendServer.Account): Map<String, Any?> =
    client(target).toMutableMap().apply {
        remove("phone")
        remove("wallet")
        put("avatar", urlOf(target.profile["avatar"] as? String))
        put("albums", albumUrls(target).map { urlOf(it) })
        putAll(prices(target))
        put("real_name", target.certify["id_card"] == 1)
        put("real_people", target.certify["real_people"] == 1)
    }

/** A call may start when the caller's diamonds cover its first minute; a free video card covers a video call. */
private fun BackendServer.startCall(call: BackendServer.Call): BackendServer.Reply {
    val self = account(call) ?: return denied()
    val target = accounts[call.body.get("targetId")?.asString.orEmpty()] ?: return fail("用户不存在")
    val type = call.body.get("type")?.asString.orEmpty()
    if (type != "voiceCall" && type != "videoCall") return fail("不支持的通话类型")
    if (target.id == self.id) return fail("不能和自己通话")
    if (type == "videoCall" && hasFreeVideo(self, target)) {
        chat.freeVideoCards.merge(self.id, FREE_VIDEO_CARDS - 1) { left, _ -> left - 1 }
        return ok(mapOf("free" to true))
    }
    val price = prices(target).getValue(CALL_PRICE_KEYS.getValue(type))
    if (diamonds(self) < price) return BackendServer.Reply(CODE_NO_BALANCE, "余额不足，请先充值", null)
    return ok(mapOf("free" to false))
}

/**
 * Pays count gifts from the sender's diamonds, or takes them from the knapsack (type "backpack");
 * the receiver earns their price as crystals, and the gift joins the gift roll.
 */
private fun BackendServer.sendGift(call: BackendServer.Call): BackendServer.Reply {
    val self = account(call) ?: return denied()
    val target = accounts[call.body.get("targetId")?.asString.orEmpty()] ?: return fail("用户不存在")
    val gift = chat.gifts[call.body.get("giftId")?.asInt ?: -1] ?: return fail("礼物不存在")
    val count = call.body.get("count")?.asInt ?: 0
    if (count <= 0) return fail("礼物数量不正确")
    if (target.id == self.id) return fail("不能给自己送礼物")
    val total = (gift["diamondCount"] as Int).toDouble() * count
    synchronized(chat) {
        if (call.body.get("type")?.asString == "backpack") {
            val owned = chat.knapsack[self.id]?.firstOrNull { it["giftId"] == gift["giftId"] }
            val left = (owned?.get("total") as? Int ?: 0) - count
            if (left < 0) return fail("数量不足")
            if (left == 0) chat.knapsack.getValue(self.id).remove(owned) else owned!!["total"] = left
        } else {
            if (diamonds(self) < total) return BackendServer.Reply(CODE_NO_BALANCE, "余额不足，请先充值", null)
            addToWallet(self, "diamondCount", -total)
        }
        addToWallet(target, "todayCrystalCount", total)
        recordGuard(self, target, total.toInt())
    }
    recordGiftRoll(self, target, gift["giftName"] as String, count, gift["diamondCount"] as Int)
    return ok(wallet(self))
}

/** Greeting statuses, as the screens' onStrangerHi reads them. */
private const val GREET_SENT = 0
private const val GREET_RECHARGE = 1
private const val GREET_SET_GREETING = 3
private const val GREET_CHAT = 4

/**
 * A greeting costs the target's message price. A woman greets with an approved greeting of her
 * own; a pair that has greeted before goes straight to the chat.
 */
private fun BackendServer.greet(call: BackendServer.Call): BackendServer.Reply {
    val self = account(call) ?: return denied()
    val target = accounts[call.body.get("targetId")?.asString.orEmpty()] ?: return fail("用户不存在")
    if (target.id == self.id) return fail("不能和自己打招呼")
    if (greeted(self, target)) {
        return ok(GREET_CHAT)
    }
    if (sexOf(self) == 2 && messages.greetings[self.id].orEmpty().none { it["status"] == 1 }) {
        return BackendServer.Reply(BackendServer.CODE_OK, "请设置招呼语", GREET_SET_GREETING)
    }
    val price = prices(target).getValue("minChatCost").toDouble()
    synchronized(chat) {
        if (diamonds(self) < price) return BackendServer.Reply(BackendServer.CODE_OK, "余额不足，请先充值", GREET_RECHARGE)
        addToWallet(self, "diamondCount", -price)
        addToWallet(target, "todayCrystalCount", price)
        chat.greeted.add("${self.id}>${target.id}")
    }
    return BackendServer.Reply(BackendServer.CODE_OK, "打招呼成功", GREET_SENT)
}
