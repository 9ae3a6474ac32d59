/*
 * Request parameters whose default builder is MLWBParamBuilder and whose response is an
 * MLWBHttpResponse. That response is created on first use and kept. getResponse re-links it to
 * this request on every call.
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

@HttpIgnoreBuildParam
public class MLWBRequestParam extends SdkHttpRequestParams {
    /**
     * fastjson leaves this field out when it serializes the object, so the response is never part
     * of the request JSON.
     */
    @JSONField(serialize = false)
    private IHttpResponse response;

    public MLWBRequestParam() {
        // This form uses an empty URL. Both constructors pass null as the second super argument.
        super("", null);
    }

    public MLWBRequestParam(String url) {
        super(url, null);
    }

    @NonNull
    @Override
    public IParamsBuilder<IRequestParams.IHttpRequestParams> getDefaultParamBuilder() {
        return new MLWBParamBuilder();
    }

    @NotNull
    @Override
    public IHttpResponse getResponse() {
        // The response is created lazily and reused. setResponse can replace it beforehand.
        if (response == null) {
            response = new MLWBHttpResponse();
        }
        // The link is set each time, so even an injected response ends up pointing at this
        // request.
        response.setRequestParams(this);
        return response;
    }

    @Override
    public void setResponse(@NotNull IHttpResponse response) {
        this.response = response;
    }
}
