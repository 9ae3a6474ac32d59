/*
 * Sets up HTTP requests to MoonWBOCR.signApiHost with no user agent, the JVM default SSL socket
 * factory and no signing step. Each request gets the base parameters and then every
 * MoonWBOCR.mSignHeaders entry as a header.
 */
package com.brivetec.moon.ocr.wb.bank.internal.http

import com.brivetec.moon.ocr.wb.bank.MoonWBOCR
import com.brivetec.moon.sdk.http.IRequestParams
import com.brivetec.moon.sdk.http.impl.SdkHttpParamsBuilder

import javax.net.ssl.SSLSocketFactory

class MLApiParamBuilder : SdkHttpParamsBuilder() {

    override fun getUserAgent(): String? {
        return null
    }


    override fun getDefaultHost(): String {
        return MoonWBOCR.signApiHost
    }

    override fun getSSLSocketFactory(): SSLSocketFactory? {
        return SSLSocketFactory.getDefault() as SSLSocketFactory
    }

    override fun buildParams(params: IRequestParams.IHttpRequestParams) {
        super.buildParams(params)
        // The shared map is read at each build, so headers added to it later reach later requests.
        for ((key, value) in MoonWBOCR.mSignHeaders) {
            params.addHeader(key, value)
        }
    }

    override fun buildSign(param: IRequestParams.IHttpRequestParams) {

    }
}
