// Part of the backend stand-in (see BackendServer.kt): the endpoints of a user's page, album,
// moments and short videos, and of what a viewer does there.
package backend

import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger

/** The profile pages' state of one server. Pairs are written "viewerId>id". */
internal class ProfileState {
    /** Moments: id, user_id, content, images (paths), video (path or ""), createdAt. */
    val moments = CopyOnWriteArrayList<Map<String, Any?>>()
    /** Short videos: id, user_id, url (path), status, createdAt. */
    val videos = CopyOnWriteArrayList<Map<String, Any?>>()
    /** Likes of a moment, a photo or a video; a like of a user (follow) is the like lists' (SettingState). */
    val likes: MutableSet<String> = ConcurrentHashMap.newKeySet()
    /** Comments: id (what was commented), user_id (who), content. */
    val comments = CopyOnWriteArrayList<Map<String, Any?>>()
    /** Remark names the viewer gave others. */
    val remarks = ConcurrentHashMap<String, String>()
    /** Users the viewer dislikes (blacklist). */
    val blacklist: MutableSet<String> = ConcurrentHashMap.newKeySet()
    /** Reports: reporter, target and the form's fields. */
    val reports = CopyOnWriteArrayList<Map<String, Any?>>()
    val nextId = AtomicInteger(1)
}

private val profileStates = WeakHashMap<BackendServer, ProfileState>()

internal val BackendServer.profiles: ProfileState
    get() = synchronized(profileStates) { profileStates.getOrPut(this) { ProfileState() } }

/** Comment statuses, as the screens' onDynamicComment reads them. */
private const val COMMENT_SENT = 0
private const val COMMENT_RECHARGE = 1
private const val MOMENT_PAGE = 10

internal fun BackendServer.profileRoutes() {
    seedProfiles()
    profileRoute("GET api/personal/client/*") { self, target, _ ->
        ok(chatClient(target) + mapOf(
            "is_my_like" to liked(self, target.id), "is_like_me" to liked(target, self.id),
            "is_be_black" to ("${self.id}>${target.id}" in profiles.blacklist), "hasChat" to greeted(self, target)
        ))
    }
    profileRoute("GET api/personal/profile/*") { _, target, _ ->
        val profile = target.profile
        ok(profile.filterKeys { it in PROFILE_KEYS } + mapOf(
            "id" to target.id, "user_id" to target.id, "sex" to client(target)["sex"],
            "city" to profile["current_city"], "marital_status" to (profile["marital_status"] ?: -1)
        ))
    }
    profileRoute("GET api/personal/album/*") { self, target, _ ->
        ok(albumUrls(target).mapIndexed { i, url ->
            val id = "${target.id}-$i"
            mapOf("albumId" to id, "signUrl" to urlOf(url), "localPath" to "", "hasBeenLike" to liked(self, id))
        })
    }
    profileRoute("GET api/personal/moments/*") { self, target, call ->
        val offset = call.query["offset"]?.toIntOrNull() ?: 0
        val size = call.query["size"]?.toIntOrNull() ?: MOMENT_PAGE
        ok(profiles.moments.filter { it["user_id"] == target.id }.drop(offset).take(size).map { moment(self, it) })
    }
    profileRoute("GET api/personal/videos/*") { self, target, _ ->
        ok(profiles.videos.filter { it["user_id"] == target.id }.map {
            it + mapOf("url" to urlOf(it["url"] as String), "hasBeenLike" to liked(self, it["id"] as String))
        })
    }
    profileRoute("GET api/personal/relation/*") { self, target, _ ->
        val friend = liked(self, target.id) && liked(target, self.id)
        ok(mapOf("friend" to friend, "close" to (friend || greeted(self, target))))
    }
    profileRoute("GET api/personal/remark/*") { self, target, _ -> ok(profiles.remarks["${self.id}>${target.id}"].orEmpty()) }
    profileRoute("GET api/personal/wechat/*") { _, target, _ ->
        // Certification states -1, 0, 2 read as not set, in review, rejected; a passed one can be exchanged.
        ok(mapOf("status" to when (target.certify["wechat"]) { 1 -> 3; 0 -> 1; 2 -> 2; else -> 0 }))
    }
    profileRoute("POST api/personal/look") { self, target, _ ->
        if (self.id != target.id) setting.visits.add(Relation(self.id, target.id))
        ok(true)
    }
    profileRoute("POST api/personal/remark") { self, target, call ->
        val name = call.body.get("name")?.asString.orEmpty()
        if (name.length > 12) return@profileRoute fail("备注名不能超过12个字")
        if (name.isEmpty()) profiles.remarks.remove("${self.id}>${target.id}") else profiles.remarks["${self.id}>${target.id}"] = name
        ok(true)
    }
    profileRoute("POST api/personal/like", "id") { self, _, call ->
        val id = call.body.get("id").asString
        if (id == self.id) return@profileRoute fail("不能给自己点赞")
        val like = call.body.get("like")?.asBoolean ?: true
        when {
            !accounts.containsKey(id) -> if (like) profiles.likes.add("${self.id}>$id") else profiles.likes.remove("${self.id}>$id")
            !like -> setting.likes.removeIf { it.from == self.id && it.to == id }
            !liked(self, id) -> setting.likes.add(Relation(self.id, id))
        }
        BackendServer.Reply(BackendServer.CODE_OK, if (like) "点赞成功" else "已取消", like)
    }
    profileRoute("POST api/personal/comment", "id") { self, owner, call -> comment(self, owner, call) }
    profileRoute("POST api/personal/report") { self, target, call ->
        val content = call.body.get("content")?.asString.orEmpty()
        if (content.isBlank()) return@profileRoute fail("请填写举报内容")
        profiles.reports.add(mapOf("reporter" to self.id, "target" to target.id) + gson.fromJson(call.body, Map::class.java) as Map<String, Any?>)
        ok(true)
    }
    profileRoute("POST api/personal/blacklist") { self, target, call ->
        val black = call.body.get("black")?.asBoolean ?: true
        if (target.id == self.id) return@profileRoute fail("不能不喜欢自己")
        if (black) profiles.blacklist.add("${self.id}>${target.id}") else profiles.blacklist.remove("${self.id}>${target.id}")
        ok(black)
    }
}

private val PROFILE_KEYS = setOf("avatar", "description", "birthday", "constellation", "hometown", "occupation", "height",
    "weight", "age", "income", "living_situation", "has_house", "has_car")

/**
 * A route about one user or thing: the signed-in caller and the owner of the id, which is the path's
 * last part (GET) or the body's key.
 */
private fun BackendServer.profileRoute(
    pattern: String, key: String = "targetId",
    handler: (BackendServer.Account, BackendServer.Account, BackendServer.Call) -> BackendServer.Reply
) = route(pattern) { call ->
    val self = account(call) ?: return@route denied()
    val id = if (call.method == "GET") call.path.last() else call.body.get(key)?.asString.orEmpty()
    val owner = ownerOf(id) ?: return@route fail("内容不存在")
    handler(self, owner, call)
}

/** Whose the id is: a user's own id, a moment's, a video's, or a photo's ("userId-index"). */
private fun BackendServer.ownerOf(id: String): BackendServer.Account? {
    accounts[id]?.let { return it }
    (profiles.moments + profiles.videos).firstOrNull { it["id"] == id }?.let { return accounts[it["user_id"]] }
    val user = accounts[id.substringBefore('-')] ?: return null
    return user.takeIf { id.substringAfter('-').toIntOrNull() in albumUrls(user).indices }
}

private fun BackendServer.liked(self: BackendServer.Account, id: String) =
    "${self.id}>$id" in profiles.likes || setting.likes.any { it.from == self.id && it.to == id }

/** A moment as the app's MomentBean reads it, with its author and the viewer's like. */
private fun BackendServer.moment(self: BackendServer.Account, moment: Map<String, Any?>): Map<String, Any?> {
    val id = moment["id"] as String
    val author = accounts.getValue(moment["user_id"] as String)
    return moment + mapOf(
        "images" to (moment["images"] as List<*>).map { urlOf(it as String) }, "video" to urlOf(moment["video"] as String),
        "nickname" to author.profile["nickname"], "avatar" to urlOf(author.profile["avatar"] as? String),
        "has_liked" to liked(self, id), "like_count" to profiles.likes.count { it.endsWith(">$id") },
        "comment_count" to profiles.comments.count { it["id"] == id }
    )
}

/** A comment costs the owner's message price, as a message to them would; one's own is free. */
private fun BackendServer.comment(self: BackendServer.Account, owner: BackendServer.Account, call: BackendServer.Call): BackendServer.Reply {
    val content = call.body.get("content")?.asString.orEmpty()
    if (content.isBlank()) return fail("请输入要评论的内容")
    val price = if (owner.id == self.id) 0.0 else prices(owner).getValue("minChatCost").toDouble()
    synchronized(profiles) {
        if (diamonds(self) < price) return BackendServer.Reply(BackendServer.CODE_OK, "余额不足，请先充值", COMMENT_RECHARGE)
        addToWallet(self, "diamondCount", -price)
        addToWallet(owner, "todayCrystalCount", price)
        profiles.comments.add(mapOf("id" to call.body.get("id").asString, "user_id" to self.id, "content" to content))
    }
    return BackendServer.Reply(BackendServer.CODE_OK, "评论成功", COMMENT_SENT)
}

/** The seeded members' moments (a picture each, a video from the women) and the women's short videos. */
private fun BackendServer.seedProfiles() {
    accounts.values.sortedBy { it.id }.forEach { account ->
        val woman = client(account)["sex"] == 2
        profiles.moments.add(mapOf("id" to "m${profiles.nextId.getAndIncrement()}", "user_id" to account.id,
            "content" to "今天天气真好", "images" to listOf("/moment/${account.id}/1.jpg"), "video" to "", "createdAt" to "2024-05-01 10:00"))
        if (woman) {
            profiles.moments.add(mapOf("id" to "m${profiles.nextId.getAndIncrement()}", "user_id" to account.id,
                "content" to "周末去爬山", "images" to emptyList<String>(), "video" to "/video/${account.id}/m.mp4", "createdAt" to "2024-05-02 18:30"))
            profiles.videos.add(mapOf("id" to "v${profiles.nextId.getAndIncrement()}", "user_id" to account.id,
                "url" to "/video/${account.id}/1.mp4", "status" to 1, "createdAt" to "2024-05-03 20:00"))
        }
    }
}
