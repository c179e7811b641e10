package com.beltavik.interfaces.beans.laixin

/**
 * A diamond (coin) package of the charge list. cost is in fen (600 = ￥6); the discount rates are
 * percentages; a package with bonus rewards carries video or message cards.
 */
data class DiamondGoodsBean(
    val amount: Int = 0,
    val cost: Int = 0,
    val isNew: Boolean = false,
    val amount_discount_rate: Int = 0,
    val cost_discount_rate: Int = 0,
    val is_bonus_rewards: Boolean = false,
    val videoCardIds: List<String> = emptyList(),
    val msgCardIds: List<String> = emptyList(),
    /** Set by the screen on the extra "更多" row it appends; never sent by the backend. */
    val more: Boolean = false
)

/** Whether this row is the "更多" (more packages) entry rather than a package. */
val DiamondGoodsBean.isMoreItem: Boolean
    get() = more
