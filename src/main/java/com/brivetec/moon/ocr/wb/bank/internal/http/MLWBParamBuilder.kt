/*
 * Sets up HTTP requests to MoonWBOCR.signApiHost with no user agent, the JVM default SSL socket
 * factory and no signing step. Unlike MLApiParamBuilder, it adds nothing to the request: neither
 * base parameters nor MoonWBOCR.mSignHeaders.
 */
package com.brivetec.moon.ocr.wb.bank.internal.http

import com.brivetec.moon.ocr.wb.bank.MoonWBOCR
import com.brivetec.moon.sdk.http.IRequestParams
import com.brivetec.moon.sdk.http.impl.SdkHttpParamsBuilder

import javax.net.ssl.SSLSocketFactory

class MLWBParamBuilder : SdkHttpParamsBuilder() {

    override fun buildParams(params: IRequestParams.IHttpRequestParams) {
    }

    override fun getSSLSocketFactory(): SSLSocketFactory? {
        return SSLSocketFactory.getDefault() as SSLSocketFactory
    }

    override fun getUserAgent(): String? {
        return null
    }

    override fun getDefaultHost(): String {
        return MoonWBOCR.signApiHost
    }

    override fun buildSign(param: IRequestParams.IHttpRequestParams) {

    }
}
