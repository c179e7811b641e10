package com.beltavik.base.utils

import com.bumptech.glide.request.RequestOptions
import io.rong.callkit.R

/** Glide options for avatars: round crop, with the default portrait while loading and on failure. */
class AvatarOptions : RequestOptions() {
    init {
        circleCrop()
        placeholder(R.drawable.rc_default_portrait)
        error(R.drawable.rc_default_portrait)
    }
}
