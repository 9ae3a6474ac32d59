/*
 * Maps an envelope's status, msg and data onto the response's state, message and data, keeping
 * data as an unparsed JSON string.
 */
package com.brivetec.moon.ocr.wb.bank.internal.http;

import com.alibaba.fastjson.JSONObject;
import com.brivetec.moon.sdk.http.IHttpResponse;
import com.brivetec.moon.sdk.http.impl.SdkHttpRespParser;

public class MLApiResponseParser extends SdkHttpRespParser {
    @Override
    public void parseCommonData(JSONObject json, IHttpResponse response) {
        response.setState(json.getInteger("status"));
        response.setMessage(json.getString("msg"));
        response.setData(json.getString("data"));
    }
}
