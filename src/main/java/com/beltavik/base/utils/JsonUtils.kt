package com.beltavik.base.utils

import com.google.gson.Gson
import okhttp3.MediaType
import okhttp3.RequestBody

object JsonUtils {

    private val gson = Gson()

    /** The JSON text of a request's parameters (a map, list or bean). */
    @JvmStatic
    fun paramsMap2Json(params: Any): String = gson.toJson(params)

    /** The parameters as a JSON request body. */
    @JvmStatic
    fun body(params: Any): RequestBody =
        RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), paramsMap2Json(params))
}
