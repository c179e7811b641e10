package com.beltavik.interfaces.beans.laixin

/**
 * 禁言和key Bean
 */
data class SilenceAndSysKeyBean(
    val isSysKey: Boolean = false,
        //惩罚记录(true:有惩罚记录不能继续操作“去处罚记录”false:无惩罚记, 可继续操作 )
    val isPunishment: Boolean = true,
    val message: String
)
