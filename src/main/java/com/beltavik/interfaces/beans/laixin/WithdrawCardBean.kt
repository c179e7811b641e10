/*
 * Carries the withdrawal payout identity: name, ID number, Alipay account and phone, with flags
 * for identity verification, bank card binding and penalty records.
 */
package com.beltavik.interfaces.beans.laixin

/**
 * Every field is var with no default, so each must be passed and any can be reassigned.
 */
data class WithdrawCardBean(
        var name: String,                   //姓名
        var cardNo: String,                 //身份证号
    var alipayAccount: String,              //支付宝账号
    var phone: String,                      //电话
        var idCardVerify: Boolean,          //身份
    var hasBindBankcard: Boolean,           //是否有绑定银行卡
        var punishRecords: Boolean          //true:有惩罚记录不能继续操作“去处罚记录”"
)
