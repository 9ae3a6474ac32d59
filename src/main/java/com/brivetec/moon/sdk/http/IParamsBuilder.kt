/*
 * Declares hooks that fill, sign and turn request parameters into a URI, plus an optional socket
 * factory and user agent.
 */
package com.brivetec.moon.sdk.http

import com.brivetec.moon.sdk.http.annotation.HttpRequest

import javax.net.ssl.SSLSocketFactory

interface IParamsBuilder <Param : IRequestParams> {
    fun buildParams(params: Param)

    /**
     * Does nothing by default.
     */
    fun buildSign(param: Param) {}

    fun buildUri(param: Param, httpRequest: HttpRequest?, path: String? = null): String?

    fun getSSLSocketFactory(): SSLSocketFactory? = null

    fun getUserAgent(): String? = null
}
