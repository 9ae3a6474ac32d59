/*
 * Supplies HTTP request settings: the host from MoonTROCR.signApiHost, the platform default SSL
 * socket factory and no user agent. It skips signing, and it adds every header in
 * MoonTROCR.mSignHeaders on top of the parent's parameters.
 */
package com.brivetec.moon.ocr.evrozo.internal.http

import com.brivetec.moon.ocr.evrozo.MoonTROCR
import com.brivetec.moon.sdk.http.IRequestParams
import com.brivetec.moon.sdk.http.impl.SdkHttpParamsBuilder
import javax.net.ssl.SSLSocketFactory

class MLApiParamBuilder : SdkHttpParamsBuilder() {

    override fun getDefaultHost(): String = MoonTROCR.signApiHost

    override fun getSSLSocketFactory(): SSLSocketFactory? = SSLSocketFactory.getDefault() as SSLSocketFactory

    override fun getUserAgent(): String? = null

    override fun buildSign(param: IRequestParams.IHttpRequestParams) {
        //非SIGN-SDK，不处理
    }

    override fun buildParams(params: IRequestParams.IHttpRequestParams) {
        // The parent's parameters go first, and the shared headers are added to that same request
        // afterwards.
        super.buildParams(params)
        MoonTROCR.mSignHeaders.forEach { (name, value) ->
            params.addHeader(name, value)
        }
    }

}
