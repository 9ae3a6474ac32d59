/*
 * Parser for envelopes keyed code, msg and result: code becomes the state, and the result value is
 * stored as a raw string in data.
 */
package com.brivetec.moon.ocr.evrozo.internal.http;

import com.alibaba.fastjson.JSONObject;
import com.brivetec.moon.sdk.http.IHttpResponse;
import com.brivetec.moon.sdk.http.impl.SdkHttpRespParser;

public class MLMBResponseParser extends SdkHttpRespParser {

    @Override
    public void parseCommonData(JSONObject json, IHttpResponse response) {
        response.setState(json.getInteger("code"));
        response.setMessage(json.getString("msg"));
        response.setData(json.getString("result"));
    }
}
