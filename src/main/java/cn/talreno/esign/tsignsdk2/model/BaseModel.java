/*
 * Serves as the base for models that fetch the signed-in user's profile. getUserInfo requests the
 * profile, parses it against the stored username and caches the result in SDKApplication. It then
 * reports the outcome to the IBaseModel given at construction.
 */
package cn.talreno.esign.tsignsdk2.model;

import cn.talreno.esign.tsignsdk2.SDKApplication;
import cn.talreno.esign.tsignsdk2.bean.BaseResponse;
import cn.talreno.esign.tsignsdk2.bean.UserBean;
import cn.talreno.esign.tsignsdk2.model.Interface.IBaseModel;
import cn.talreno.network.TESealNetwork;
import cn.talreno.network.TSealNetworkListener;

import org.json.JSONObject;

public class BaseModel {
    /**
     * This is the simple name of the runtime class, so a subclass gets its own name here.
     */
    protected final String TAG = getClass().getSimpleName();
    protected IBaseModel mIMode;

    public BaseModel(IBaseModel iLoginModel) {
        mIMode = iLoginModel;
    }

    /**
     * 获取当前用户信息
     */
    public void getUserInfo() {
        TESealNetwork.getSelfUserInfo(new TSealNetworkListener() {
            @Override
            public void onComplete(JSONObject jsonObject) {
                UserBean userBean = UserBean.ReadFromJson(jsonObject,SDKApplication.getInstance().getUsername());
                // The user is cached before the callback runs, so a handler that reads
                // SDKApplication already sees the new profile.
                SDKApplication.getInstance().setUserinfo(userBean);
                mIMode.OnGetUserInfo(userBean);
            }

            @Override
            public void onError(JSONObject jsonObject) {
                // Errors reach the generic callback first and then the user-info callback. A
                // cancellation reaches only the generic one.
                mIMode.onError(jsonObject);

                mIMode.OnGetUserInfoError(new BaseResponse(jsonObject));
            }

            @Override
            public void onCancel(JSONObject jsonObject) {
                mIMode.onError(jsonObject);
            }
        });
    }
}
