package com.beltavik.base.rest

/** The class form of BaseObserver, for callers that extend it with `()`. */
abstract class CommonObserver<T> : BaseObserver<T>
