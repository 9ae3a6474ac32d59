/*
 * Callbacks through which a model reports outcomes to its caller: a message to show, file save and
 * user info results with their failures, and a raw JSON error.
 */
package cn.talreno.esign.tsignsdk2.model.Interface;

import cn.talreno.esign.tsignsdk2.bean.BaseResponse;
import cn.talreno.esign.tsignsdk2.bean.UserBean;

import org.json.JSONObject;

public interface IBaseModel {


    void onShowMessage(String string);


    void onFileSave(String filePath);

    void onFileSaveError(BaseResponse base);

    void OnGetUserInfo(UserBean userBean);

    void OnGetUserInfoError(BaseResponse base);

    void onError(JSONObject jsonObject);
}
