package com.beltavik.interfaces.beans.laixin

/**
 * 举报记录列表
 *
 */
data class RiskControlRecordItemBean(
    val nickname: String,
    val phone: String,
    val punish: String
)
