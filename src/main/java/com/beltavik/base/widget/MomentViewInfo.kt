package com.beltavik.base.widget

import com.previewlibrary.entity.IThumbViewInfo

/** One image of a moment, as the image preview shows it. */
class MomentViewInfo(private val url: String) : IThumbViewInfo {
    override fun getUrl(): String = url
}
