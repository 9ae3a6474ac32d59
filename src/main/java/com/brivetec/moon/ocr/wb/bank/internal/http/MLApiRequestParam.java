/*
 * Holds one HTTP request whose default parameter builder is a new MLApiParamBuilder on each call,
 * and whose response is an MLApiHttpResponse made on first use unless one was set.
 */
package com.brivetec.moon.ocr.wb.bank.internal.http;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;
import com.brivetec.moon.sdk.http.IHttpResponse;
import com.brivetec.moon.sdk.http.IParamsBuilder;
import com.brivetec.moon.sdk.http.IRequestParams;
import com.brivetec.moon.sdk.http.annotation.HttpIgnoreBuildParam;
import com.brivetec.moon.sdk.http.impl.SdkHttpRequestParams;

import org.jetbrains.annotations.NotNull;

/**
 * Request to the app's own server ("status"/"msg"/"data" envelope), built by MLApiParamBuilder.
 */
@HttpIgnoreBuildParam
public class MLApiRequestParam extends SdkHttpRequestParams {
    /**
     * Left out of fastjson serialization so the response is not written with the request.
     */
    @JSONField(serialize = false)
    private IHttpResponse response;

    public MLApiRequestParam(String url) {
        super(url, null);
    }

    @NonNull
    @Override
    public IParamsBuilder<IRequestParams.IHttpRequestParams> getDefaultParamBuilder() {
        return new MLApiParamBuilder();
    }

    @NotNull
    @Override
    public IHttpResponse getResponse() {
        if (response == null) {
            response = new MLApiHttpResponse();
        }
        // Relinked on every call, so a response handed to setResponse also points back to this
        // request.
        response.setRequestParams(this);
        return response;
    }

    @Override
    public void setResponse(@NotNull IHttpResponse response) {
        this.response = response;
    }
}
