/*
 * Requests an OAuth2 token for the project and reports the result to an ILoginModel listener. The
 * request uses the project id and secret from NetApplication and device details from
 * SDKApplication. On success, the returned token is written into the shared UserBean before the
 * listener hears of it, so later requests can read it from SDKApplication. Errors are wrapped in a
 * BaseResponse, and a cancel is ignored.
 */
package cn.talreno.esign.tsignsdk2.model;

import cn.talreno.esign.tsignsdk2.SDKApplication;
import cn.talreno.esign.tsignsdk2.bean.BaseResponse;
import cn.talreno.esign.tsignsdk2.bean.UserBean;
import cn.talreno.esign.tsignsdk2.model.Interface.ILoginModel;
import cn.talreno.network.NetApplication;
import cn.talreno.network.TESealNetwork;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.enums.EnumLoginType;
import cn.talreno.network.util.androidCommonMaster.JSONUtils;

import org.json.JSONObject;

public class LoginModel {

    /**
     * May be null: each callback checks it, and without a listener the token is still stored.
     */
    private ILoginModel mIModel;

    public LoginModel(ILoginModel model) {
        mIModel = model;
    }

    public void getOauth2TokenByProjectId() {

        int versionCode = SDKApplication.getInstance().getVersionCode();
        String channel = SDKApplication.getInstance().getChannel();
        String wifilist = SDKApplication.getInstance().getWifiList();
        String os = SDKApplication.getInstance().getOS();

        TESealNetwork.getOauth2Token(
                NetApplication.getInstance().getProjectId(),
                NetApplication.getInstance().getProjectSecret(),
                EnumLoginType.Project.value(),
                "",
                os,
                versionCode,
                wifilist,
                channel,
                new TSealNetworkListener() {

                    @Override
                    public void onComplete(JSONObject jsonObject) {
                        // A response without "token" stores an empty string, which replaces any
                        // earlier token.
                        UserBean userBean = SDKApplication.getInstance().getUserinfo();
                        userBean.setToken(JSONUtils.getString(jsonObject, "token", ""));
                        SDKApplication.getInstance().setUserinfo(userBean);
                        if (mIModel != null) mIModel.onGetOauth2TokenSuccess(jsonObject);
                    }

                    @Override
                    public void onError(JSONObject jsonObject) {
                        if (mIModel != null)
                            mIModel.onGetOauth2TokenError(new BaseResponse(jsonObject));
                    }

                    // A cancel gives the listener no callback at all.
                    @Override
                    public void onCancel(JSONObject jsonObject) {

                    }
                }
        );

    }
}
