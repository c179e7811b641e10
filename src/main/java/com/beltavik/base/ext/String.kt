package com.beltavik.base.ext

/** This text, or default when it is blank. */
fun String.transform(default: String): String = if (isBlank()) default else this
