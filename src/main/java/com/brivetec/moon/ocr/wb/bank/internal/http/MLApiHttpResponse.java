/*
 * Response for calls whose JSON envelope uses status and msg, and which also tracks an HTTP state
 * of its own. handleParseData checks the envelope and throws HttpException on any nonzero status.
 * A successful body is passed on to the superclass, which parses with the MLApiResponseParser
 * installed by the constructor unless setParser replaces it. The HTTP state is kept in a local
 * field that starts at 0.
 */
package com.brivetec.moon.ocr.wb.bank.internal.http;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.brivetec.moon.sdk.http.IRequestParams;
import com.brivetec.moon.sdk.http.IResponseParser;
import com.brivetec.moon.sdk.http.exception.HttpException;
import com.brivetec.moon.sdk.http.impl.SdkHttpResponse;

import org.jetbrains.annotations.NotNull;

public class MLApiHttpResponse extends SdkHttpResponse {

    private IResponseParser parser;
    private IRequestParams.IHttpRequestParams params;
    /**
     * The getHttpState and setHttpState overrides keep this value here. It reads 0 until something
     * sets it.
     */
    private int httpState = 0;


    public MLApiHttpResponse() {
        parser = new MLApiResponseParser();
    }

    @Override
    public boolean handleParseData(String result) {
        // A null or empty body yields state -1 with the message 未知错误 (unknown error) and returns
        // true, so the superclass never runs.
        if (!TextUtils.isEmpty(result)) {
            JSONObject jsonObject = JSONObject.parseObject(result);
            setState(jsonObject.getInteger("status"));
            setMessage(jsonObject.getString("msg"));

            // Any nonzero status aborts parsing. For example {"status":1,"msg":"x"} throws
            // HttpException(1, "x", null).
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

    @Override
    public int getHttpState() {
        return httpState;
    }

    @Override
    public void setHttpState(int httpState) {
        this.httpState = httpState;
    }
}
