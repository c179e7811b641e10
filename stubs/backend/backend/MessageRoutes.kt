// Part of the backend stand-in (see BackendServer.kt): the endpoints of the message screens.
package backend

import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/** The message screens' state of one server. */
internal class MessageState {
    /** Gift roll switches ("Y" shows it) for men and for women. */
    @Volatile var manPopupSwitch = "Y"
    @Volatile var womanPopupSwitch = "Y"
    /** Banners: image path, title, link path ("" for none), sex shown to (0 = everyone). */
    val banners = CopyOnWriteArrayList<Map<String, Any?>>()
    /** Greetings by account id (GreetingBean fields; status 1 = approved, 0 = in review, 2 = rejected). */
    val greetings = ConcurrentHashMap<String, MutableList<Map<String, Any?>>>()
    /** Fate rocket by account id: 1 off, 2 speeding, 3 speeding for good; an unlisted man has 1. */
    val rocket = ConcurrentHashMap<String, Int>()
    /** Gifts sent on the platform, oldest first: GiftRollResponse fields plus "time" (ms). */
    val giftRoll = CopyOnWriteArrayList<Map<String, Any?>>()
    /** Pending friend requests by the account asked: requester id and time (ms). */
    val friendRequests = ConcurrentHashMap<String, MutableList<Map<String, Any?>>>()
}

private val messageStates = WeakHashMap<BackendServer, MessageState>()

internal val BackendServer.messages: MessageState
    get() = synchronized(messageStates) { messageStates.getOrPut(this) { MessageState() } }

/** Rocket states. */
private const val ROCKET_OFF = 1
private const val ROCKET_SPEEDING = 2
private const val ROCKET_FOREVER = 3

/** How long a sent gift stays in the roll (the app rolls a reply through, then asks again), and how many entries a reply holds. */
private const val GIFT_ROLL_WINDOW_MS = 60 * 1000L
private const val GIFT_ROLL_SIZE = 20
/** Gifts worth this many diamonds or more are shown full-screen (type 1), not in the roll (type 2). */
private const val GIFT_GLORY_COST = 5200
private const val GIFT_ROLL_SECONDS = 5
private const val RANDOM_MATCH_SIZE = 3

internal fun BackendServer.messageRoutes() {
    messages.banners.addAll(listOf(
        mapOf("image" to "/banner/new_user.png", "title" to "新人福利", "link" to "/activity/new_user", "sex" to 0),
        mapOf("image" to "/banner/certify.png", "title" to "完成真人认证，获得更多曝光", "link" to "/activity/certify", "sex" to 2),
        mapOf("image" to "/banner/recharge.png", "title" to "首充优惠", "link" to "/activity/recharge", "sex" to 1)
    ))
    route("GET api/switch/popup") {
        ok(mapOf("manSwitch" to messages.manPopupSwitch, "womanSwitch" to messages.womanPopupSwitch))
    }
    route("GET api/suggest/banners") { call ->
        val sex = account(call)?.let { sexOf(it) } ?: 0
        ok(messages.banners.filter { it["sex"] == 0 || it["sex"] == sex }.map { banner ->
            val link = banner["link"] as String
            mapOf("image" to baseUrl + banner["image"], "title" to banner["title"], "link" to if (link.isEmpty()) "" else baseUrl + link)
        })
    }
    route("GET api/greetings") { call ->
        val self = account(call) ?: return@route denied()
        val all = call.query["all"] == "true"
        ok(messages.greetings[self.id].orEmpty().filter { all || it["status"] == 1 })
    }
    route("POST api/rocket") { call -> account(call)?.let { ok(rocketShown(it)) } ?: denied() }
    route("GET api/rocket/forever") { call -> account(call)?.let { ok(foreverQualified(it)) } ?: denied() }
    route("POST api/rocket/status") { call -> setRocket(call) }
    route("GET api/gifts/popup") { ok(giftRoll(System.currentTimeMillis())) }
    route("GET api/friend/requests") { call ->
        val self = account(call) ?: return@route denied()
        ok(messages.friendRequests[self.id].orEmpty().mapNotNull { request ->
            accounts[request["id"] as String]?.let { client(it) + ("time" to request["time"]) }
        })
    }
    route("GET api/suggest/strangers") { call ->
        val self = account(call) ?: return@route denied()
        val page = call.query["page"]?.toIntOrNull()?.coerceAtLeast(1) ?: 1
        val size = call.query["size"]?.toIntOrNull()?.coerceIn(1, 50) ?: 20
        ok(strangers(self).drop((page - 1) * size).take(size).map { client(it) - "phone" })
    }
    route("GET api/suggest/random") { call ->
        val self = account(call) ?: return@route denied()
        ok(strangers(self).filter { isOnline(it) }.shuffled().take(RANDOM_MATCH_SIZE).map { client(it) - "phone" })
    }
    route("GET api/message/client/*") { call ->
        account(call) ?: return@route denied()
        accounts[call.path.last()]?.let { ok(client(it) - "phone") } ?: fail("用户不存在")
    }
    route("GET api/message/online") { call ->
        val self = account(call) ?: return@route denied()
        ok(strangers(self).filter { isOnline(it) }.randomOrNull()?.let { client(it) - "phone" })
    }
}

/** Records a sent gift for the gift roll (the chat's gift endpoint and tests call it). */
internal fun BackendServer.recordGiftRoll(sender: BackendServer.Account, receiver: BackendServer.Account, giftName: String, count: Int, cost: Int) {
    messages.giftRoll.add(mapOf(
        "total" to cost * count, "cost" to cost * count, "duration" to GIFT_ROLL_SECONDS,
        "text" to "送给 ${nameOf(receiver)} ${count}个 $giftName,真是情深意浓",
        "sender" to mapOf("name" to nameOf(sender), "avatar" to client(sender)["avatar"]),
        "receiver" to mapOf("name" to nameOf(receiver), "avatar" to client(receiver)["avatar"]),
        "gift" to mapOf("name" to giftName),
        "popupType" to if (cost * count >= GIFT_GLORY_COST) 1 else 2,
        "time" to System.currentTimeMillis()
    ))
}

/** The gifts sent within the window, oldest first, at most [GIFT_ROLL_SIZE] of the newest. */
private fun BackendServer.giftRoll(now: Long): List<Map<String, Any?>> =
    messages.giftRoll.filter { now - (it["time"] as Long) <= GIFT_ROLL_WINDOW_MS }.takeLast(GIFT_ROLL_SIZE).map { it - "time" }

private fun nameOf(account: BackendServer.Account): String = (account.profile["nickname"] as? String).orEmpty()

private fun isOnline(account: BackendServer.Account): Boolean = (account.profile["online_status"] as? Number)?.toInt() == 1

/** Other members of the other sex (anyone when the caller's sex is unset), online first, then by id. */
private fun BackendServer.strangers(self: BackendServer.Account): List<BackendServer.Account> {
    val sex = sexOf(self)
    return accounts.values
        .filter { it.id != self.id && it.id != BackendServer.SYSTEM_USER_ID && (sex == 0 || sexOf(it) == 3 - sex) }
        .sortedWith(compareBy({ !isOnline(it) }, { it.id }))
}

/** The rocket only serves men: 0 hides it (women, or speeding for good), else 1 off / 2 speeding. */
private fun BackendServer.rocketShown(account: BackendServer.Account): Int {
    if (sexOf(account) != 1) return 0
    val state = messages.rocket[account.id] ?: ROCKET_OFF
    return if (state == ROCKET_FOREVER) 0 else state
}

/** Speeding for good is offered to men whose real-person certification passed. */
private fun foreverQualified(account: BackendServer.Account): Boolean = sexOf(account) == 1 && account.certify["real_people"] == 1

/** 1 pauses, 2 starts, 3 keeps speeding for good; true when the state changed. */
private fun BackendServer.setRocket(call: BackendServer.Call): BackendServer.Reply {
    val self = account(call) ?: return denied()
    if (sexOf(self) != 1) return fail("加速缘分仅对男士开放")
    val status = call.body.get("status")?.asInt ?: return fail("状态不正确")
    synchronized(messages.rocket) {
        val current = messages.rocket[self.id] ?: ROCKET_OFF
        val next = when (status) {
            ROCKET_OFF -> if (current == ROCKET_FOREVER) ROCKET_FOREVER else ROCKET_OFF
            ROCKET_SPEEDING -> if (current == ROCKET_FOREVER) ROCKET_FOREVER else ROCKET_SPEEDING
            ROCKET_FOREVER -> if (foreverQualified(self)) ROCKET_FOREVER else return fail("暂不符合永久加速缘分的条件")
            else -> return fail("状态不正确")
        }
        messages.rocket[self.id] = next
        return ok(next != current)
    }
}
