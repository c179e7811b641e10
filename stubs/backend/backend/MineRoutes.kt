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
    /** Punishment records by account id (reason, time). */
    val punishments = ConcurrentHashMap<String, CopyOnWriteArrayList<Map<String, Any?>>>()
    /** The day the backend first counted each invited account for its inviter. */
    val invitedOn = ConcurrentHashMap<String, LocalDate>()
}

/** The crystals of an account that are not free to withdraw, and those already paid out. */
class Ledger {
    @Volatile var frozenCrystals = 0f
    @Volatile var blockedCrystals = 0f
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

internal fun BackendServer.mineRoutes() {
    route("GET api/wallet/withdraw") { call -> account(call)?.let { ok(withdrawInfo(me(it))) } ?: denied() }
    route("GET api/invite/detail") { call -> account(call)?.let { ok(inviteDetail(me(it))) } ?: denied() }
    route("GET api/avatar/frames") { call ->
        val self = account(call) ?: return@route denied()
        ok(mine.frames[self.id].orEmpty().map { mapOf("frame" to baseUrl + it) })
    }
    route("GET api/tasks") { call -> account(call)?.let { ok(mapOf("tasks" to tasks(me(it)))) } ?: denied() }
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
 * blocked or being withdrawn; a punished account may not withdraw.
 */
private fun BackendServer.withdrawInfo(account: BackendServer.Account): Map<String, Any?> {
    val ledger = mine.ledgers.getOrPut(account.id) { Ledger() }
    val crystals = walletValue(account, "todayCrystalCount")
    val punished = mine.punishments[account.id].orEmpty().isNotEmpty()
    return mapOf(
        "diamondCount" to walletValue(account, "diamondCount"),
        "crystalCount" to crystals,
        "hasBeenWithdrawn" to ledger.withdrawn,
        "commissionBonus" to ledger.commission,
        "withdrawn" to ledger.withdrawing,
        "hasBeenWithdrawnRMB" to ledger.withdrawn * CRYSTAL_TO_RMB,
        "freezeCrystalCount" to ledger.frozenCrystals,
        "isWithdrawRestriction" to if (punished) 1 else 0,
        "blockedBalance" to ledger.blockedCrystals,
        "withdrawalBalance" to max(0f, crystals - ledger.frozenCrystals - ledger.blockedCrystals - ledger.withdrawing),
        "todayCrystalCount" to crystals,
        "punishRecords" to punished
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
