/*
 * Adds success and error callbacks for an OAuth2 token request on top of the base model callbacks.
 */
package cn.talreno.esign.tsignsdk2.model.Interface;

import cn.talreno.esign.tsignsdk2.bean.BaseResponse;

import org.json.JSONObject;

public interface ILoginModel extends IBaseModel {



    void onGetOauth2TokenError(BaseResponse base);

    void onGetOauth2TokenSuccess(JSONObject jsonObject);

}
