// Stand-in for the app's backend, which cannot be had: a small HTTP server on 127.0.0.1 with its
// state in memory. It serves the endpoints that WebApi declares and does their work. Tests and
// the start command run it; it is not part of the app.
package backend

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.time.LocalDate
import java.time.Period
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import java.util.logging.Logger
import kotlin.random.Random

class BackendServer(port: Int = 0) {

    /** A request as the handlers see it. */
    class Call(val method: String, val path: List<String>, val query: Map<String, String>, val token: String?, val body: JsonObject)

    /** A reply: the app's ResponseBean shape. */
    class Reply(val code: Int, val msg: String, val data: Any?)

    class Account(val id: String, val phone: String) {
        var token = ""
        var isNew = true
        val profile = LinkedHashMap<String, Any?>()
        /** Certification states: -1 not started, 0 in review, 1 passed, 2 rejected. */
        val certify = linkedMapOf<String, Int>(
            "phone" to 1, "wechat" to -1, "bank_card" to -1, "alipay" to -1, "id_card" to -1,
            "real_people" to -1, "real_people_photo" to -1, "real_people_video" to -1
        )
    }

    private val logger = Logger.getLogger("backend")
    internal val gson = Gson()
    internal val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
    private val routes = ArrayList<Pair<String, (Call) -> Reply>>()

    // State
    val smsCodes = ConcurrentHashMap<String, String>()
    val accounts = ConcurrentHashMap<String, Account>()
    private val nextId = AtomicInteger(10001)
    val devices = ArrayList<Map<String, Any?>>()
    var baseUrl = ""
        private set
    /** The newest app version offered. */
    var version = VERSION

    val port: Int get() = server.address.port

    init {
        route("GET api/settings") { ok(settings()) }
        route("POST api/device") { call -> synchronized(devices) { devices.add(gson.fromJson(call.body, Map::class.java) as Map<String, Any?>) }; ok(null) }
        route("POST api/token/temporary") {
            val visitor = "visitor" + Random.nextInt(100000, 999999)
            ok(mapOf("rongyunToken" to "$visitor@im", "user" to mapOf("id" to visitor, "nickname" to "访客")))
        }
        route("GET api/version") { ok(mapOf("version" to version, "url" to "$baseUrl/download/app.apk", "force" to false, "desc" to "")) }
        route("POST api/sms/code") { call -> requestCode(call) }
        route("POST api/login/phone") { call -> loginByPhone(call) }
        route("GET api/nickname/random") { ok(NICK_FIRST.random() + NICK_SECOND.random()) }
        route("GET api/client/*") { call -> account(call)?.let { ok(client(it)) } ?: denied() }
        route("PUT api/client/*") { call -> updateClient(call) }
        route("GET api/certify/status") { call -> account(call)?.let { ok(it.certify) } ?: denied() }
        route("POST api/login/onekey") { fail("一键登录不可用：没有运营商认证服务") }
        route("POST api/login/wx") { fail("微信登录不可用：无法连接微信服务") }
        seedUsers()
        homeRoutes()
        placeholderImages()
        messageRoutes()
        mineRoutes()
        chatRoutes()
        settingRoutes()
        profileRoutes()
        server.createContext("/") { exchange -> handle(exchange) }
    }

    fun start(): BackendServer {
        server.start()
        baseUrl = "http://127.0.0.1:$port"
        logger.info("backend stand-in at $baseUrl")
        return this
    }

    fun stop() = server.stop(0)

    internal fun route(pattern: String, handler: (Call) -> Reply) {
        routes.add(pattern to handler)
    }

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path.trim('/').split('/')
        val query = exchange.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }
            .associate { it.substringBefore('=') to java.net.URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        val text = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        val body = if (text.isBlank()) JsonObject() else JsonParser.parseString(text).let { if (it.isJsonObject) it.asJsonObject else JsonObject() }
        val call = Call(exchange.requestMethod, path, query, exchange.requestHeaders.getFirst("token"), body)
        val handler = routes.firstOrNull { (pattern, _) -> matches(pattern, call) }?.second
        val reply = handler?.invoke(call) ?: Reply(404, "没有这个接口", null)
        val json = gson.toJson(mapOf("code" to reply.code, "msg" to reply.msg, "data" to reply.data)).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(200, json.size.toLong())
        exchange.responseBody.use { it.write(json) }
    }

    private fun matches(pattern: String, call: Call): Boolean {
        val (method, path) = pattern.split(' ')
        val parts = path.split('/')
        return method == call.method && parts.size == call.path.size &&
            parts.indices.all { parts[it] == "*" || parts[it] == call.path[it] }
    }

    internal fun ok(data: Any?) = Reply(CODE_OK, "success", data)

    internal fun fail(msg: String) = Reply(CODE_FAIL, msg, null)

    internal fun denied() = Reply(CODE_TOKEN, "登录已失效，请重新登录", null)

    internal fun account(call: Call): Account? = accounts.values.firstOrNull { it.token.isNotEmpty() && it.token == call.token }

    private fun settings() = mapOf(
        "prootocolUrl" to mapOf("user" to "$baseUrl/protocol/user", "policy" to "$baseUrl/protocol/policy"),
        "systemUser" to mapOf("id" to SYSTEM_USER_ID, "name" to "欢恋小助手", "avatar" to "$baseUrl/avatar/system.png")
    ) + mineSettings()

    private fun requestCode(call: Call): Reply {
        val phone = call.body.get("phone")?.asString.orEmpty()
        if (!Regex("^1[3-9]\\d{9}$").matches(phone)) return fail("手机号格式不正确")
        val code = (1..CODE_LENGTH).joinToString("") { Random.nextInt(10).toString() }
        smsCodes[phone] = code
        logger.info("SMS code for $phone: $code")
        println("[backend] SMS code for $phone: $code")
        return ok(null)
    }

    private fun loginByPhone(call: Call): Reply {
        val phone = call.body.get("phone")?.asString.orEmpty()
        val code = call.body.get("code")?.asString.orEmpty()
        if (code.isEmpty() || smsCodes[phone] != code) return fail("验证码错误")
        smsCodes.remove(phone)
        val account = accounts.values.firstOrNull { it.phone == phone }?.also { it.isNew = false }
            ?: Account(nextId.getAndIncrement().toString(), phone).also { accounts[it.id] = it }
        account.token = java.util.UUID.randomUUID().toString()
        call.body.get("invite_code")?.takeIf { !it.isJsonNull }?.let { account.profile["inviter_code"] = it.asString }
        return ok(mapOf(
            "token" to account.token, "token2" to account.token, "id" to account.id,
            "imToken" to "${account.id}@im", "is_new" to account.isNew, "user" to client(account)
        ))
    }

    private fun updateClient(call: Call): Reply {
        val account = account(call) ?: return denied()
        if (call.path.last() != account.id) return fail("只能修改自己的资料")
        for ((key, value) in call.body.entrySet()) {
            account.profile[key] = if (value.isJsonNull) null else gson.fromJson(value, Any::class.java)
        }
        return ok(null)
    }

    /** Other members of the app: a few women and men with profiles, so feeds and chats have people. */
    private fun seedUsers() {
        val seeds = listOf(
            Triple("小雨", 2, "杭州"), Triple("晴天", 2, "上海"), Triple("安然", 2, "成都"),
            Triple("阿杰", 1, "北京"), Triple("大伟", 1, "广州")
        )
        seeds.forEachIndexed { i, (nickname, sex, city) ->
            val account = Account((20001 + i).toString(), "1390000000$i")
            account.isNew = false
            account.profile.putAll(mapOf(
                "nickname" to nickname, "sex" to sex, "age" to 22 + i * 2, "current_city" to city,
                "avatar" to "/avatar/${account.id}.png", "online_status" to (i % 2), "description" to "你好，我是$nickname"
            ))
            accounts[account.id] = account
        }
    }

    /** The account as the app's ClientBean reads it, with the sizes of its like lists and the age its birthday gives. */
    fun client(account: Account): Map<String, Any?> = linkedMapOf<String, Any?>(
        "id" to account.id, "phone" to account.phone, "nickname" to "", "avatar" to "", "sex" to 0
    ).apply { putAll(me(account).profile) }.apply {
        (get("sex") as? Number)?.let { put("sex", it.toInt()) }
        (get("birthday") as? String)?.let { runCatching { LocalDate.parse(it) }.getOrNull() }
            ?.let { put("age", Period.between(it, LocalDate.now()).years) }
        putAll(likeCounts(account.id))
    }

    companion object {
        const val CODE_OK = 0
        const val CODE_FAIL = 1
        const val CODE_TOKEN = 401
        const val CODE_LENGTH = 4
        const val VERSION = "1.0.0"
        const val SYSTEM_USER_ID = "10000"
        private val NICK_FIRST = listOf("温柔的", "快乐的", "安静的", "爱笑的", "勇敢的", "可爱的")
        private val NICK_SECOND = listOf("小鹿", "星星", "海风", "橘子", "白云", "月亮")

        /** Runs the stand-in on its own: `BackendServer [port]`. */
        @JvmStatic
        fun main(args: Array<String>) {
            BackendServer(args.firstOrNull()?.toInt() ?: 8081).start()
        }
    }
}
