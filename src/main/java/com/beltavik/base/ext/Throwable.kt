package com.beltavik.base.ext

import retrofit2.HttpException
import java.io.IOException

/** The message shown to the user for a failed request. */
fun Throwable.showCustomMsg(): String = when (this) {
    is HttpException -> "服务器异常(${code()})"
    is IOException -> "网络连接失败，请检查网络"
    else -> message ?: "请求失败"
}
