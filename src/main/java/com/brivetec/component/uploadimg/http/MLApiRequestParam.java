/*
 * Base request parameters for calls to the upload server. The builder reads the host and headers
 * from MLUploadImg's config each time a request is built, so init must already have run. The
 * response is created lazily and linked back to these parameters every time it is fetched. Its
 * parser reads the status, msg and data fields. After parsing, any nonzero status becomes an
 * HttpException, so a failed reply never reaches the success path.
 */
package com.brivetec.component.uploadimg.http;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.brivetec.component.uploadimg.MLUploadImg;
import com.brivetec.moon.sdk.http.IHttpResponse;
import com.brivetec.moon.sdk.http.IParamsBuilder;
import com.brivetec.moon.sdk.http.IRequestParams;
import com.brivetec.moon.sdk.http.IResponseParser;
import com.brivetec.moon.sdk.http.annotation.HttpIgnoreBuildParam;
import com.brivetec.moon.sdk.http.exception.HttpException;
import com.brivetec.moon.sdk.http.impl.SdkHttpParamsBuilder;
import com.brivetec.moon.sdk.http.impl.SdkHttpRequestParams;
import com.brivetec.moon.sdk.http.impl.SdkHttpRespParser;
import com.brivetec.moon.sdk.http.impl.SdkHttpResponse;

import org.jetbrains.annotations.NotNull;

import java.util.Map;

/**
 * Request to the app's own server for the upload component: the host and headers come from
 * MLUploadImg.getConfig(); the reply is the "status"/"msg"/"data" envelope, status 0 meaning success.
 */
@HttpIgnoreBuildParam
public class MLApiRequestParam extends SdkHttpRequestParams {
    /**
     * fastjson skips this field, so the response object is never serialized along with the request
     * fields.
     */
    @JSONField(serialize = false)
    private IHttpResponse response;

    public MLApiRequestParam() {
        super("", null);
    }

    @NotNull
    @Override
    public IParamsBuilder<IRequestParams.IHttpRequestParams> getDefaultParamBuilder() {
        return new SdkHttpParamsBuilder() {
            @NotNull
            @Override
            public String getDefaultHost() {
                // Read per request, so a config replaced later applies to the next request.
                return MLUploadImg.getConfig().getHost();
            }

            @Override
            public void buildParams(@NotNull IRequestParams.IHttpRequestParams params) {
                super.buildParams(params);
                // Headers with null values are skipped. For example, {"token": null, "app": "x"}
                // adds only "app".
                for (Map.Entry<String, String> header : MLUploadImg.getConfig().getHeaders().entrySet()) {
                    if (header.getValue() != null)
                        params.addHeader(header.getKey(), header.getValue());
                }
            }
        };
    }

    @NotNull
    @Override
    public IHttpResponse getResponse() {
        // Created on first use. setRequestParams is called every time, so a response installed
        // through setResponse is also linked back to these parameters.
        if (response == null) {
            response = new MLApiHttpResponse();
        }
        response.setRequestParams(this);
        return response;
    }

    @Override
    public void setResponse(@NotNull IHttpResponse response) {
        this.response = response;
    }

    static class MLApiHttpResponse extends SdkHttpResponse {

        private IResponseParser parser = new SdkHttpRespParser() {
            @Override
            public void parseCommonData(@NotNull JSONObject json, @NotNull IHttpResponse response) {
                // fastjson's getIntValue returns 0 when "status" is missing, and 0 counts as
                // success below.
                response.setState(json.getIntValue("status"));
                response.setMessage(json.getString("msg"));
                // data is kept as a raw JSON string, and callers parse it into their own types.
                response.setData(json.getString("data"));
            }
        };
        private IRequestParams.IHttpRequestParams params;

        @Override
        public boolean handleParseData(@NotNull String result) {
            super.handleParseData(result);
            // The server's status code and msg go into the thrown HttpException.
            if (getState() != 0) {
                throw new HttpException(getState(), getMessage(), null);
            }
            return true;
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
}
