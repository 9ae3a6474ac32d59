/*
 * Uses the same host, default SSL socket factory, null user agent and no signing step as
 * MLApiParamBuilder. Its buildParams is empty, so requests built here carry neither parent
 * parameters nor MoonTROCR headers.
 */
package com.brivetec.moon.ocr.evrozo.internal.http

import com.brivetec.moon.ocr.evrozo.MoonTROCR
import com.brivetec.moon.sdk.http.IRequestParams
import com.brivetec.moon.sdk.http.impl.SdkHttpParamsBuilder
import javax.net.ssl.SSLSocketFactory

class MLWBParamBuilder : SdkHttpParamsBuilder() {
    override fun getDefaultHost(): String = MoonTROCR.signApiHost

    override fun getSSLSocketFactory(): SSLSocketFactory? = SSLSocketFactory.getDefault() as SSLSocketFactory

    override fun getUserAgent(): String? = null

    override fun buildSign(param: IRequestParams.IHttpRequestParams) {
        //非SIGN-SDK，不处理
    }

    /**
     * super.buildParams is not called, so nothing is added to params here.
     */
    override fun buildParams(params: IRequestParams.IHttpRequestParams) {

    }

}
