// Part of the backend stand-in (see BackendServer.kt): the endpoints of the home screens.
package backend

import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.time.LocalDate
import java.time.MonthDay
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap
import javax.imageio.ImageIO

/** The home screens' state of one server. */
class HomeState {
    /** Soul matches used by account id: the day and how many that day. */
    val soulMatchesUsed = ConcurrentHashMap<String, Pair<LocalDate, Int>>()
    /** The new functions (the home tab's feature tiles) are offered. */
    @Volatile var newFunctions = true
    /** The Valentine activity runs on these days of each year. */
    @Volatile var valentineFrom: MonthDay = MonthDay.of(2, 7)
    @Volatile var valentineTo: MonthDay = MonthDay.of(2, 14)
    /** Task rewards already claimed, by account id: the task types. */
    val claimedRewards = ConcurrentHashMap<String, MutableSet<String>>()
}

private val homeStates = WeakHashMap<BackendServer, HomeState>()

val BackendServer.home: HomeState
    get() = synchronized(homeStates) { homeStates.getOrPut(this) { HomeState() } }

/** Soul matches each user may start a day. */
const val SOUL_MATCHES_PER_DAY = 5
/** The most people one recommendation holds. */
const val RECOMMEND_SIZE = 50

internal fun BackendServer.homeRoutes() {
    route("GET api/recommend/list") { call ->
        val self = account(call) ?: return@route denied()
        ok(recommended(self).take(RECOMMEND_SIZE).map { recommendCard(it) })
    }
    route("GET api/match/soul/count") { call ->
        val self = account(call) ?: return@route denied()
        ok(soulMatchesLeft(self, LocalDate.now()))
    }
    route("GET api/home/function/new") { ok(home.newFunctions) }
    route("GET api/home/video/free") { call ->
        val self = account(call) ?: return@route denied()
        ok((chat.freeVideoCards[self.id] ?: FREE_VIDEO_CARDS) > 0)
    }
    route("GET api/task/state") { call ->
        val self = account(call) ?: return@route denied()
        val claimed = home.claimedRewards[self.id].orEmpty()
        ok(finishedTasks(self).count { it !in claimed }.toLong())
    }
    // A new registration is awarded a message card, offered until the account signs in again.
    route("GET api/award/register") { call -> account(call)?.let { ok(it.isNew) } ?: denied() }
    route("GET api/activity/valentine") {
        val today = MonthDay.now()
        ok(!today.isBefore(home.valentineFrom) && !today.isAfter(home.valentineTo))
    }
}

private fun isOnline(account: BackendServer.Account): Boolean = (account.profile["online_status"] as? Number)?.toInt() == 1

/** Members of the other sex (anyone when the user's sex is unset), online ones first, then by id. */
private fun BackendServer.recommended(self: BackendServer.Account): List<BackendServer.Account> {
    val sex = sexOf(self)
    return accounts.values
        .filter { it.id != self.id && it.id != BackendServer.SYSTEM_USER_ID && (sex == 0 || sexOf(it) == 3 - sex) }
        .sortedWith(compareBy({ !isOnline(it) }, { it.id }))
}

/** A member as the recommend list's ClientBean reads it: pictures as URLs, online as rt_status 1. */
private fun BackendServer.recommendCard(account: BackendServer.Account): Map<String, Any?> =
    (client(account) - "phone" - "wallet").toMutableMap().apply {
        put("avatar", urlOf(account.profile["avatar"] as? String))
        put("albums", (account.profile["albums"] as? List<*>).orEmpty().filterIsInstance<String>().map { urlOf(it) })
        put("rt_status", if (isOnline(account)) 1 else 0)
        put("real_people", account.certify["real_people"] == 1)
        put("is_new", account.isNew)
    }

private fun BackendServer.soulMatchesLeft(account: BackendServer.Account, today: LocalDate): Int {
    val used = home.soulMatchesUsed[account.id]?.takeIf { it.first == today }?.second ?: 0
    return maxOf(0, SOUL_MATCHES_PER_DAY - used)
}

/** The tasks with a reward that the user has finished: a woman's new-user tasks (the task centre's). */
private fun finishedTasks(account: BackendServer.Account): List<String> {
    if (sexOf(account) != 2) return emptyList()
    return listOfNotNull(
        "avatar".takeIf { !(account.profile["avatar"] as? String).isNullOrBlank() },
        "description".takeIf { !(account.profile["description"] as? String).isNullOrBlank() },
        "real_people".takeIf { account.certify["real_people"] == 1 },
        "id_card".takeIf { account.certify["id_card"] == 1 }
    )
}

/** The pictures the stand-in names, by path prefix: each kind is one solid placeholder, told apart by colour. */
private val PLACEHOLDER_COLOURS = mapOf("avatar" to 0xF48FB1, "banner" to 0x64B5F6, "album" to 0x81C784, "gift" to 0xFFB74D,
    "moment" to 0xBA68C8, "video" to 0x4DB6AC)

/** Serves every /avatar/…, /banner/…, /album/…, /gift/…, /moment/… and /video/… path (a video as its cover) as its kind's placeholder PNG. */
internal fun BackendServer.placeholderImages() {
    for ((kind, rgb) in PLACEHOLDER_COLOURS) {
        val image = BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB)
        image.setRGB(0, 0, 64, 64, IntArray(64 * 64) { rgb }, 0, 64)
        val png = ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
        server.createContext("/$kind/") { exchange ->
            exchange.responseHeaders.add("Content-Type", "image/png")
            exchange.sendResponseHeaders(200, png.size.toLong())
            exchange.responseBody.use { it.write(png) }
        }
    }
}
