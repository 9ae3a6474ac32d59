/*
 * Response for calls whose JSON envelope reports its outcome under code rather than status.
 * handleParseData reads code and msg and throws HttpException on any nonzero code. Only a
 * successful body is passed on to the superclass. The constructor installs an MLMBResponseParser,
 * which reads the same code and msg keys and takes the payload from result. The request params
 * object is supplied later through setRequestParams.
 */
package com.brivetec.moon.ocr.evrozo.internal.http;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.brivetec.moon.sdk.http.IRequestParams;
import com.brivetec.moon.sdk.http.IResponseParser;
import com.brivetec.moon.sdk.http.exception.HttpException;
import com.brivetec.moon.sdk.http.impl.SdkHttpResponse;

import org.jetbrains.annotations.NotNull;

public class MLWBHttpResponse extends SdkHttpResponse {

    private IResponseParser parser;
    private IRequestParams.IHttpRequestParams params;


    public MLWBHttpResponse() {
        parser = new MLMBResponseParser();
    }

    @Override
    public boolean handleParseData(String result) {
        // When the body is null or empty, the response records state -1 with the message 未知错误
        // (unknown error). It then returns true and skips superclass parsing.
        if (!TextUtils.isEmpty(result)) {
            JSONObject jsonObject = JSONObject.parseObject(result);
            setState(jsonObject.getInteger("code"));
            setMessage(jsonObject.getString("msg"));

            // A body such as {"code":5,"msg":"fail"} throws HttpException(5, "fail", null). The
            // superclass only ever sees bodies whose code is 0.
            if (getState() != 0) {
                throw new HttpException(getState(), getMessage(), null);
            }
        } else {
            setState(-1);
            setMessage("未知错误");
            return true;
        }
        return super.handleParseData(result);
    }

    @NotNull
    @Override
    public IResponseParser getParser() {
        return parser;
    }

    @Override
    public void setParser(@NotNull IResponseParser parser) {
        this.parser = parser;
    }

    @NotNull
    @Override
    public IRequestParams.IHttpRequestParams getRequestParams() {
        return params;
    }

    @Override
    public void setRequestParams(@NotNull IRequestParams.IHttpRequestParams params) {
        this.params = params;
    }
}
