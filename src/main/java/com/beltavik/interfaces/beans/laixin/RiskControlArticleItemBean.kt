/*
 * Article entry with title, description and link; only image is reassignable.
 */
package com.beltavik.interfaces.beans.laixin

data class RiskControlArticleItemBean(
    val id: String,
    val title: String,
    val description: String,
    var image: String,
    val link: String,
    val status: Int,
    val type: Int
)
