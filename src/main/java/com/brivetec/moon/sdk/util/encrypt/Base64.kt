/*
 * Thin pass-through to android.util.Base64, so callers share its flag values and output.
 */
package com.brivetec.moon.sdk.util.encrypt

/**
 * Base64 编码，参数与 android.util.Base64 一致。
 */
object Base64 {
    const val DEFAULT = android.util.Base64.DEFAULT

    @JvmStatic
    fun encodeToString(input: ByteArray?, flags: Int): String = android.util.Base64.encodeToString(input, flags)
}
