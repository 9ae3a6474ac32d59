/*
 * Nullable, serializable signing fields; UploadImgSignCallback copies all of them except userId
 * into card recognition requests.
 */
package com.brivetec.moon.ocr.evrozo.internal

import java.io.Serializable

internal data class SignModel(
        val orderNo: String?,
        val sign: String?,
        val webankAppId: String?,
        val version: String?,
        val nonce: String?,
        val userId: String?
) : Serializable
