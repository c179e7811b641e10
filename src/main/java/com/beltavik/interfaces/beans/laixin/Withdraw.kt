/*
 * Holds one account's withdrawal figures as Float: diamond and pearl totals, frozen amounts,
 * income by source and withdrawn sums, plus an Int restriction field and the penalty-record flag.
 */
package com.beltavik.interfaces.beans.laixin

/**
 * Only withdrawalBalance and punishRecords are var, so only they can change after construction; no
 * field has a default.
 */
data class Withdraw(
        val diamondCount: Float,                //钻石总数
        val crystalCount: Float,                //珍珠总数
    val hasBeenWithdrawn: Float,            //已提余额
    val commissionBonus: Float,             //佣金奖金
        val chatIncome: Float,                  //聊天收益
        val giftIncome: Float,                  //礼物收益
        val withdrawn: Float,                   //已提现
    val hasBeenWithdrawnRMB: Float,         //已提现人民币
    val freezeDiamondCount: Float,          //冻结钻石数量
    val freezeCrystalCount: Float,          //冻结珍珠数量
    val isWithdrawRestriction: Int,
    val blockedBalance: Float,              //个人冻结钻石
        var withdrawalBalance: Float,           //可提余额
        val todayCrystalCount: Float,           //可提数量crystalCount
    var punishRecords: Boolean              //true:有惩罚记录不能继续操作“去处罚记录”"
)
