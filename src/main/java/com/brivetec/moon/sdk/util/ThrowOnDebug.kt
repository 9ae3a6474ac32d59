/*
 * Debug builds throw and release builds log. This needs CommonSdk installed, because environment()
 * throws otherwise.
 */
package com.brivetec.moon.sdk.util

import com.brivetec.moon.sdk.CommonSdk
import com.brivetec.moon.sdk.log.LogUtil

/**
 * 调试包直接抛出异常，正式包只打印日志。
 */
fun throwOnDebug(throwable: Throwable) {
    if (CommonSdk.environment().isDebug) throw throwable
    LogUtil.e(throwable)
}

@JvmName("throwOnDebugSelf")
fun Throwable.throwOnDebug() = throwOnDebug(this)
