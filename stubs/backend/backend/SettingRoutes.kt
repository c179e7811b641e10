// Part of the backend stand-in (see BackendServer.kt): the endpoints of the settings screens
// (account deletion, privacy switches) and of the like lists.
package backend

import java.text.SimpleDateFormat
import java.util.Date
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/** One member's like or visit of another, at a time (epoch ms). */
data class Relation(val from: String, val to: String, val at: Long = System.currentTimeMillis())

/** The settings' and like lists' state of one server. */
class SettingState {
    val likes = CopyOnWriteArrayList<Relation>()
    val visits = CopyOnWriteArrayList<Relation>()
    /** Shown to members of the same city (1) or not (0), by account id; 1 until set. */
    val citySwitch = ConcurrentHashMap<String, Int>()
    /** Announcements on or off, by account id; on until set. */
    val noticeSwitch = ConcurrentHashMap<String, Boolean>()
}

private val settingStates = WeakHashMap<BackendServer, SettingState>()

val BackendServer.setting: SettingState
    get() = synchronized(settingStates) { settingStates.getOrPut(this) { SettingState() } }

/** Rows in one page of a like list. */
const val LIKE_PAGE_SIZE = 20

internal fun BackendServer.settingRoutes() {
    route("POST api/account/cancel") { call ->
        val self = account(call) ?: return@route denied()
        accounts.remove(self.id)
        setting.likes.removeIf { self.id == it.from || self.id == it.to }
        setting.visits.removeIf { self.id == it.from || self.id == it.to }
        BackendServer.Reply(BackendServer.CODE_OK, "账号已注销", null)
    }
    route("GET api/switch/city") { call -> account(call)?.let { ok(setting.citySwitch[it.id] ?: 1) } ?: denied() }
    route("POST api/switch/city") { call ->
        val self = account(call) ?: return@route denied()
        val type = call.body.get("type")?.asInt
        if (type != 0 && type != 1) return@route fail("参数错误")
        setting.citySwitch[self.id] = type
        ok(type)
    }
    route("POST api/switch") { call ->
        val self = account(call) ?: return@route denied()
        val on = call.body.get("switch")?.asBoolean ?: return@route fail("参数错误")
        setting.noticeSwitch[self.id] = on
        ok(null)
    }
    route("GET api/likes") { call ->
        val self = account(call) ?: return@route denied()
        val page = call.query["page"]?.toIntOrNull() ?: 1
        val members = likeList(self.id, call.query["type"].orEmpty()) ?: return@route fail("没有这个列表")
        ok(members.drop((page - 1) * LIKE_PAGE_SIZE).take(LIKE_PAGE_SIZE).mapNotNull { (id, at) ->
            accounts[id]?.let { likeRow(self, it, at) }
        })
    }
}

/**
 * The members of a list with the time they got in it, newest first: those the user likes
 * ("like"), who like the user ("beLiked"), whom both like ("bothLike"), who looked at the user
 * ("beLooked", each once, at their last visit).
 */
private fun BackendServer.likeList(self: String, type: String): List<Pair<String, Long>>? {
    val likes = setting.likes
    val relations = when (type) {
        "like" -> likes.filter { it.from == self }.map { it.to to it.at }
        "beLiked" -> likes.filter { it.to == self }.map { it.from to it.at }
        "bothLike" -> likes.filter { it.from == self && likes.any { back -> back.from == it.to && back.to == self } }.map { it.to to it.at }
        "beLooked" -> setting.visits.filter { it.to == self }.groupBy { it.from }.map { (from, seen) -> from to seen.maxOf { it.at } }
        else -> return null
    }
    return relations.sortedByDescending { it.second }
}

/** The sizes of the user's like lists as the user's record carries them: like_amount, beLiked_amount, beLooked_amount, bothLike_amount. */
internal fun BackendServer.likeCounts(self: String): Map<String, Int> =
    listOf("like", "beLiked", "beLooked", "bothLike").associate { type -> "${type}_amount" to likeList(self, type)!!.count { accounts.containsKey(it.first) } }

/** A row as the app's LikeBean reads it: the member (user_*, followed_id) and the list's owner (follower_*). */
private fun BackendServer.likeRow(owner: BackendServer.Account, member: BackendServer.Account, at: Long) = mapOf(
    "followed_id" to member.id,
    "user_name" to member.profile["nickname"],
    "user_avatar" to urlOf(member.profile["avatar"] as? String),
    "follower_name" to owner.profile["nickname"],
    "follower_avatar" to urlOf(owner.profile["avatar"] as? String),
    "createdAt" to SimpleDateFormat("yyyy-MM-dd HH:mm").format(Date(at))
)
