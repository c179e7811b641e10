/*
 * Data class for one penalty record that turns its numeric type and status into display text.
 */
package com.beltavik.interfaces.beans.laixin

import java.util.Date

data class FreezeBean(
        val duration: String,
        val reason: String,
        val punish_remark: String,
        val createdAt: Date,
        val time_limit: String,
        val type: Int,
        val status: Int
) {

    /**
     * symbolType 2 names crystals and any other value names gold coins; unlisted types fall back
     * to an hours label, so type 5 with duration "24" shows 24 hours.
     */
    fun getTypeStr(symbolType : Int): String {
        return when (type) {
            3 -> "永久封禁"
            1 -> ""
            6 -> "扣除${if(symbolType == 2) "水晶" else "金币" }$duration"
            7 -> "限制提现"
            8 -> "冻结${if(symbolType == 2) "水晶" else "金币" }$duration"
            else -> "处罚时长${duration}小时"
        }
    }


    fun getStatusStr(): String {
        return when (type) {
            1 -> "已处罚"
            6 -> "已处罚"
            else -> if (status == 1) "已解除" else "未解除"
        }
    }

    fun getEndTimeStr(): String {
        return if (time_limit.isNotEmpty() && time_limit != "-1") "结束时间：$time_limit" else ""
    }
}
