/*
 * Serializable holder for one user profile, with every field starting from a default. Kotlin gives
 * the val fields no setter, so only code that writes fields directly can change them, while var
 * fields can be edited in place. A non-null wallet must itself be Serializable for Java
 * serialization to succeed.
 */
package com.beltavik.interfaces.beans.laixin

import java.io.Serializable

class ClientBean : Serializable {
    val isNearby = false
    val id = ""
    val open_id = ""
    var avatar: String? = ""
    var wallet: Wallet? = null
    val minChatCost = 0
    var voice_duration = 0
    val minVideoCost = 0
    val minVoiceCost = 0
    val wx_id = ""
    val name = ""

    val sex = 0
    val age = 0
    var password = ""
    var nickname = ""
    var note = ""
    val appcode = ""
    val phone = ""
    val status = 0

    val height = ""
    val income = ""
    /**
     * Defaults to -1, unlike the other integer fields, which start at 0.
     */
    val marital_status = -1
    val description = ""
    val channel_id = ""
    val hometown = ""
    val current_city = ""
    val login_time: Long = 0

    val logout_time: Long = 0

    val rt_status = 0

    // 服务认证    real_name 姓名 video_verify_status视频验证  real_photo_verify_status 真人认证   id_card_verify_status 身份认证
    val real_name = false
    /**
     * The three verification fields are integer codes, unlike the boolean real_name and
     * real_people flags.
     */
    var video_verify_status = 0
    var real_photo_verify_status = 0
    var id_card_verify_status = 0
    val real_people = false
    var voice: String = ""

    val occupation = ""
    var shortVideo: String = ""
    var shortVideoCover: String = ""
    var albums = arrayOf<String>()
    var beLooked_amount = 0
    var beLiked_amount = 0
    var like_amount = 0
    var is_like_me = false
    var is_my_like = false
    var is_be_black = false
    var hasChat = false
    val longitude = 0f
    val latitude = 0f
    val online_status = 0
    val ranking_total = 0
    val is_high_quality = false
    val is_white_female = false
    val is_new = false
    var bothLike_amount = 0

    val is_on_voice_call = 0
    val is_on_video_call = 0
}
