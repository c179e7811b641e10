package com.beltavik.interfaces.beans.laixin

/**
 * 举报记录列表
 *
 */
data class RiskControlRecordBean(
    val count: Double,
    val list: MutableList<RiskControlRecordItemBean>
)
