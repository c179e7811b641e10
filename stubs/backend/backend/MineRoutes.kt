// Part of the backend stand-in (see BackendServer.kt): the endpoints of the mine screens.
package backend

import java.time.LocalDate
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.max

/** The mine screens' state of one server. */
class MineState {
    /** The next public number (ClientBean appcode) given out. */
    val nextAppcode = AtomicInteger(6180001)
    /** Crystal ledger by account id: frozen, blocked, being withdrawn, withdrawn, invite commission. */
    val ledgers = ConcurrentHashMap<String, Ledger>()
    /** Avatar frames (picture paths) an account owns, newest first. */
    val frames = ConcurrentHashMap<String, CopyOnWriteArrayList<String>>()
    /**
     * Punishment records by account id, as the app's FreezeBean reads them: type 7 restricts
     * withdrawals, type 8 freezes duration crystals; status 1 = lifted.
     */
    val punishments = ConcurrentHashMap<String, CopyOnWriteArrayList<Map<String, Any?>>>()
    /** The day the backend first counted each invited account for its inviter. */
    val invitedOn = ConcurrentHashMap<String, LocalDate>()
    /** Guards: the diamonds each giver spent on an account in gifts, by account id, then giver id. */
    val guards = ConcurrentHashMap<String, ConcurrentHashMap<String, Int>>()
    /** Withdrawal requests by account id: the day and the crystals. */
    val withdrawals = ConcurrentHashMap<String, CopyOnWriteArrayList<Pair<LocalDate, Float>>>()
    /** The Alipay payee each account last withdrew to: name, idCard, account, phone. */
    val payees = ConcurrentHashMap<String, Map<String, String>>()
    /** Risk-control articles: picture path, title, link path. */
    val articles = CopyOnWriteArrayList(listOf(
        mapOf("image" to "/banner/risk1.png", "title" to "谨防网络诈骗", "link" to "/rules/fraud"),
        mapOf("image" to "/banner/risk2.png", "title" to "文明交友公约", "link" to "/rules/chat"),
        mapOf("image" to "/banner/risk3.png", "title" to "违规处罚说明", "link" to "/rules/punish")
    ))
}

/** The crystals of an account that are not free to withdraw, and those already paid out. */
class Ledger {
    @Volatile var frozenCrystals = 0f
    @Volatile var withdrawing = 0f
    @Volatile var withdrawn = 0f
    @Volatile var commission = 0f
}

private val mineStates = WeakHashMap<BackendServer, MineState>()

val BackendServer.mine: MineState
    get() = synchronized(mineStates) { mineStates.getOrPut(this) { MineState() } }

/** Coins an inviter earns for each account that signs up with their code. */
const val INVITE_REWARD_COINS = 50
/** Invitation earnings can be withdrawn from this many coins on. */
const val INVITE_WITHDRAW_LIMIT = 100f
/** What one crystal pays out in RMB. */
const val CRYSTAL_TO_RMB = 0.1f
/** The part of a withdrawal kept as the fee. */
const val WITHDRAWAL_FEE = 0.05f
/** Coins a finished task pays. */
const val TASK_REWARD_COINS = 20
/** Risk-control articles per page. */
const val ARTICLE_PAGE_SIZE = 10
/** The diamond packages on sale: diamonds and their price in fen. */
val DIAMOND_GOODS = listOf(60 to 600, 300 to 3000, 980 to 9800, 1980 to 19800, 3280 to 32800, 6480 to 64800, 12980 to 129800)

internal fun BackendServer.mineRoutes() {
    route("GET api/wallet/withdraw") { call -> account(call)?.let { ok(withdrawInfo(me(it))) } ?: denied() }
    route("GET api/invite/detail") { call -> account(call)?.let { ok(inviteDetail(me(it))) } ?: denied() }
    route("GET api/avatar/frames") { call ->
        val self = account(call) ?: return@route denied()
        ok(mine.frames[self.id].orEmpty().map { mapOf("frame" to baseUrl + it) })
    }
    route("GET api/tasks") { call ->
        val tasks = tasks(me(account(call) ?: return@route denied()))
        ok(mapOf("tasks" to tasks, "coins" to tasks.count { it["isCompleted"] == false } * TASK_REWARD_COINS))
    }
    route("GET api/certify/alipay/*") { call -> account(call)?.let { ok(it.certify["alipay"]) } ?: denied() }
    route("POST api/certify/wechat") { fail("微信绑定不可用：无法连接微信服务") }
    route("GET api/withdraw/card") { call -> account(call)?.let { ok(card(it)) } ?: denied() }
    route("GET api/income/two_month") { call ->
        val self = account(call) ?: return@route denied()
        val since = LocalDate.now().minusMonths(2)
        ok(mine.withdrawals[self.id].orEmpty().filter { !it.first.isBefore(since) }.sumOf { it.second.toDouble() })
    }
    route("POST api/wallet/withdraw") { call -> withdraw(call) }
    route("GET api/freeze/list") { call -> account(call)?.let { ok(records(it).filter { r -> r["type"] == FREEZE }) } ?: denied() }
    route("GET api/punish/list") { call -> account(call)?.let { ok(records(it)) } ?: denied() }
    route("GET api/guard/*") { call ->
        account(call) ?: return@route denied()
        ok(mine.guards[call.path.last()].orEmpty().entries.sortedByDescending { it.value }.mapNotNull { (id, total) ->
            accounts[id]?.let { mapOf("id" to id, "nickname" to it.profile["nickname"], "avatar" to urlOf(it.profile["avatar"] as? String), "total" to total) }
        })
    }
    route("GET api/risk/records") { call ->
        account(call) ?: return@route denied()
        val punished = accounts.values.filter { records(it).isNotEmpty() }
        ok(mapOf("count" to punished.size, "list" to punished.map {
            mapOf("nickname" to it.profile["nickname"], "phone" to it.phone.take(3) + "****" + it.phone.takeLast(4), "punish" to records(it).last()["reason"])
        }))
    }
    route("GET api/risk/articles") { call ->
        account(call) ?: return@route denied()
        val page = call.query["page"]?.toIntOrNull() ?: 1
        ok(mapOf("list" to mine.articles.drop((page - 1) * ARTICLE_PAGE_SIZE).take(ARTICLE_PAGE_SIZE).map { it + ("image" to urlOf(it["image"] as? String)) }))
    }
    route("GET api/charge/goods") { call -> account(call)?.let { ok(DIAMOND_GOODS.map { (amount, cost) -> mapOf("amount" to amount, "cost" to cost) }) } ?: denied() }
    route("POST api/charge/paid") { call ->
        val self = account(call) ?: return@route denied()
        val amount = call.body.get("amount")?.asInt
        if (DIAMOND_GOODS.none { it.first == amount }) return@route fail("没有这个充值套餐")
        synchronized(self) { addToWallet(me(self), "diamondCount", amount!!.toDouble()) }
        ok(withdrawInfo(self))
    }
}

/** The settings of the income screens: withdraw rates and ways, the explanation and invitation pages. */
internal fun BackendServer.mineSettings(): Map<String, Any?> = mapOf(
    "rate" to mapOf("withdrawalFee" to WITHDRAWAL_FEE, "rateOfCrystalToRMB" to CRYSTAL_TO_RMB),
    "isEnableAlipayWithdraw" to "Y", "isEnableBankcardWithdraw" to "Y",
    "earningsInstructionsUrl" to "$baseUrl/pages/earnings", "invitationUrl" to "$baseUrl/pages/invite"
)

/** Records that a giver spent diamonds on an account in gifts, for its guard ranking. */
internal fun BackendServer.recordGuard(giver: BackendServer.Account, target: BackendServer.Account, diamonds: Int) {
    mine.guards.getOrPut(target.id) { ConcurrentHashMap() }.merge(giver.id, diamonds, Int::plus)
}

private const val RESTRICT_WITHDRAW = 7
private const val FREEZE = 8

private fun BackendServer.records(account: BackendServer.Account): List<Map<String, Any?>> = mine.punishments[account.id].orEmpty()

/** The payee last withdrawn to and whether the ID card was sent in and the bank card bound. */
private fun BackendServer.card(account: BackendServer.Account): Map<String, Any?> {
    val payee = mine.payees[account.id].orEmpty()
    return mapOf(
        "name" to payee["name"].orEmpty(), "cardNo" to payee["idCard"].orEmpty(),
        "alipayAccount" to payee["account"].orEmpty(), "phone" to payee["phone"].orEmpty(),
        "idCardVerify" to (account.certify["id_card"] != -1), "hasBindBankcard" to (account.certify["bank_card"] == 1),
        "punishRecords" to records(account).any { it["status"] == 0 }
    )
}

/**
 * A withdrawal request (type 0 bank card, 1 Alipay with its payee): the crystals must be free to
 * withdraw and withdrawals not restricted; they are then being withdrawn.
 */
private fun BackendServer.withdraw(call: BackendServer.Call): BackendServer.Reply {
    val self = me(account(call) ?: return denied())
    val amount = call.body.get("amount")?.asString?.toFloatOrNull() ?: 0f
    val alipay = call.body.get("type")?.asInt == 1
    val payee = listOf("name", "idCard", "account", "phone").associateWith { call.body.get(it)?.asString.orEmpty() }
    synchronized(self) {
        val info = withdrawInfo(self)
        when {
            amount <= 0f -> return fail("请输入提现金额")
            info["isWithdrawRestriction"] == 1 -> return fail("你的收益存在争议，暂不能提现")
            !alipay && self.certify["bank_card"] != 1 -> return fail("请先绑定银行卡")
            alipay && payee.values.any { it.isEmpty() } -> return fail("请填写支付宝收款信息")
            amount > info["withdrawalBalance"] as Float -> return fail("可提现水晶不足")
        }
        mine.ledgers.getValue(self.id).withdrawing += amount
        mine.withdrawals.getOrPut(self.id) { CopyOnWriteArrayList() }.add(LocalDate.now() to amount)
        if (alipay) mine.payees[self.id] = payee
    }
    return ok(withdrawInfo(self))
}

/**
 * The account with its mine data in the profile, so the user the app loads (client()) carries
 * them: the public number (appcode) and a wallet ({diamondCount, todayCrystalCount}, as the chat
 * reads it), given on first use.
 */
fun BackendServer.me(account: BackendServer.Account): BackendServer.Account {
    synchronized(account) {
        if (account.profile["appcode"] == null) {
            account.profile["appcode"] = mine.nextAppcode.getAndIncrement().toString()
        }
        if (account.profile["wallet"] !is Map<*, *>) {
            account.profile["wallet"] = mapOf("diamondCount" to 0, "todayCrystalCount" to 0)
        }
    }
    return account
}

private fun walletValue(account: BackendServer.Account, key: String): Float =
    ((account.profile["wallet"] as? Map<*, *>)?.get(key) as? Number)?.toFloat() ?: 0f

/**
 * The wallet as the app's Withdraw reads it: crystals are free to withdraw once not frozen,
 * blocked by a freeze record or being withdrawn; an open restriction record forbids withdrawals.
 */
private fun BackendServer.withdrawInfo(account: BackendServer.Account): Map<String, Any?> {
    val ledger = mine.ledgers.getOrPut(account.id) { Ledger() }
    val crystals = walletValue(account, "todayCrystalCount")
    val open = records(account).filter { it["status"] == 0 }
    val blocked = open.filter { it["type"] == FREEZE }.sumOf { (it["duration"] as String).toDouble() }.toFloat()
    return mapOf(
        "diamondCount" to walletValue(account, "diamondCount"),
        "crystalCount" to crystals,
        "hasBeenWithdrawn" to ledger.withdrawn,
        "commissionBonus" to ledger.commission,
        "withdrawn" to ledger.withdrawing,
        "hasBeenWithdrawnRMB" to ledger.withdrawn * CRYSTAL_TO_RMB,
        "freezeCrystalCount" to ledger.frozenCrystals,
        "isWithdrawRestriction" to if (open.any { it["type"] == RESTRICT_WITHDRAW }) 1 else 0,
        "blockedBalance" to blocked,
        "withdrawalBalance" to max(0f, crystals - ledger.frozenCrystals - blocked - ledger.withdrawing),
        "todayCrystalCount" to crystals,
        "punishRecords" to open.isNotEmpty()
    )
}

/** The accounts that signed in with this account's code, in all and today, and what they earned today. */
private fun BackendServer.inviteDetail(account: BackendServer.Account): Map<String, Any?> {
    val code = account.profile["appcode"]
    val invited = accounts.values.filter { it.id != account.id && it.profile["inviter_code"] == code }
    val today = LocalDate.now()
    val invitedToday = invited.count { (mine.invitedOn.putIfAbsent(it.id, today) ?: today) == today }
    return mapOf(
        "inviteTodayCoin" to invitedToday * INVITE_REWARD_COINS,
        "inviteWithdrawLimit" to INVITE_WITHDRAW_LIMIT,
        "invitedCount" to invited.size,
        "invitedTodayCount" to invitedToday
    )
}

/**
 * The task centre serves women: new-user tasks that complete as the profile and certification
 * do; a finished task is hidden. Others have none.
 */
private fun tasks(account: BackendServer.Account): List<Map<String, Any?>> {
    if ((account.profile["sex"] as? Number)?.toInt() != 2) return emptyList()
    val done = linkedMapOf(
        "上传头像" to ("avatar" to !(account.profile["avatar"] as? String).isNullOrBlank()),
        "完善个人签名" to ("description" to !(account.profile["description"] as? String).isNullOrBlank()),
        "完成真人认证" to ("real_people" to (account.certify["real_people"] == 1)),
        "完成实名认证" to ("id_card" to (account.certify["id_card"] == 1))
    )
    return done.map { (name, typeDone) ->
        mapOf("task_name" to name, "type" to typeDone.first, "isCompleted" to typeDone.second,
            "isHidden" to typeDone.second, "is_new_user" to 1)
    }
}
