/*
 * Gives any object a TAG equal to its class's simple name. Anonymous classes have a null
 * simpleName, which makes the !! throw.
 */
@file:JvmName("ILoggerKt")

package com.brivetec.moon.sdk.log

val Any.TAG: String
    get() = this::class.simpleName!!
