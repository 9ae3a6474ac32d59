/*
 * Reads the status fields shared by server JSON replies. It passes defaults to JSONUtils: errShow
 * true, msg empty, errCode -1 and success false.
 */
package cn.talreno.esign.tsignsdk2.bean;

import cn.talreno.esign.tsignsdk2.util.extend.JSONUtils;

import org.json.JSONObject;

/**
 * 基类bean
 */

public class BaseResponse {

    public Boolean errShow;

    public String msg;

    public int errCode;


    public Boolean success;


    public BaseResponse(JSONObject json2) {
        try {
            this.errShow = JSONUtils.getBoolean(json2, "errShow", true);
            this.msg = JSONUtils.getString(json2, "msg", "");
            this.errCode = JSONUtils.getInt(json2, "errCode", -1);
            this.success=JSONUtils.getBoolean(json2, "success", false);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
