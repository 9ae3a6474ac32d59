/*
 * Holds an authorization ID that starts empty and can be set only through Builder. build returns
 * the builder's own instance, so later configAuthorization calls still change it.
 */
package com.brivetec.moon.ocr

class OCRConfig private constructor() {

    private var authorizationID: String = ""

    fun getAuthorizationID(): String {
        return authorizationID
    }

    class Builder {

        private val config: OCRConfig = OCRConfig()

        fun configAuthorization(auth: String): Builder {
            config.authorizationID = auth

            return this
        }

        fun build(): OCRConfig {
            return config
        }
    }
}
