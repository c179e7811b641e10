package com.beltavik.interfaces.beans.laixin

/**
 * 飞屏普通礼物
 *
 */

data class GiftRollResponse(
    /** 获得总金额  */
    var total: Int,
    /** 消费金币  */
    var cost: Int,
    /** 展示时间 s  */
    var duration: Int,
    /** 描述  */
    var text: String,
    /** 发送者  */
    var sender: GiftUserBean,
    /** 接收者  */
    var receiver: GiftUserBean,
    /** 礼物  */
    var gift: GiftCustomBean,
    /** 飞屏类型  */
    var popupType: Int
)
