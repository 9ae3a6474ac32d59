/*
 * Base presenter that receives model callbacks and turns them into view actions. Models call it
 * through IBaseModel. It forwards plain messages to the view and maps the errCode in error JSON to
 * a re-login prompt or a message. The remaining callbacks are empty defaults for subclasses to
 * override. Each view call checks for a null view.
 */
package cn.talreno.esign.tsignsdk2.presenter;

import cn.talreno.esign.tsignsdk2.Contants;
import cn.talreno.esign.tsignsdk2.SDKApplication;
import cn.talreno.esign.tsignsdk2.bean.BaseResponse;
import cn.talreno.esign.tsignsdk2.bean.UserBean;
import cn.talreno.esign.tsignsdk2.model.BaseModel;
import cn.talreno.esign.tsignsdk2.model.Interface.IBaseModel;
import cn.talreno.esign.tsignsdk2.view.Interface.IBaseView;
import cn.talreno.network.util.androidCommonMaster.JSONUtils;

import org.json.JSONObject;

public class BasePresenter implements IBaseModel {

    protected IBaseView mView;
    /**
     * Created with a null listener, so this BaseModel sends no callbacks back to the presenter.
     */
    protected BaseModel mModel;

    protected final String TAG = getClass().getSimpleName() + ":sdkdev";


    public BasePresenter(IBaseView view) {
        mView = view;
        mModel = new BaseModel(null);
    }


    @Override
    public void onShowMessage(String string) {
        if (mView != null) mView.onShowMessage(string);
    }


    @Override
    public void onFileSave(String filePath) {

    }

    @Override
    public void onFileSaveError(BaseResponse base) {

    }

    @Override
    public void OnGetUserInfo(UserBean userBean) {

    }

    @Override
    public void OnGetUserInfoError(BaseResponse base) {

    }

    @Override
    public void onError(JSONObject jsonObject) {

        // A missing errCode reads as -1, which falls to the default branch.
        switch (JSONUtils.getInt(jsonObject, "errCode", -1)) {

            // Code 0 means no error, so nothing is shown.
            case 0:
                break;
            // login expired: ask the user to log in again
            case Contants.ERR_TOKEN_NO_EXIST:
            case Contants.ERR_TOKEN_NULL:
            case Contants.ERR_DEVICE_ID_INVALID:
            case Contants.ERR_USER_NO_EXIST:
                if (mView != null) {
                    mView.onShowMessage("登录信息失效，请重新登录！");
                    mView.onLogin();
                }
                break;
            default:

                // When the server sets errShow, its msg is shown; without msg, errCode 500 would
                // show "发生未知错误(500)".
                if (JSONUtils.getBoolean(jsonObject, "errShow", false)) {
                    if (mView != null)
                        mView.onShowMessage(JSONUtils.getString(jsonObject, "msg", "发生未知错误(" + JSONUtils.getInt(jsonObject, "errCode", -1) + ")"));
                } else {

                    // Without errShow, details appear only in debug builds; release builds show
                    // the generic text with no code.
                    if (SDKApplication.getInstance().isDebug()) {
                        if (mView != null)
                            mView.onShowMessage(JSONUtils.getString(jsonObject, "msg", "发生未知错误(" + JSONUtils.getInt(jsonObject, "errCode", -1) + ")"));
                    } else {
                        if (mView != null)
                            mView.onShowMessage("发生未知错误");
                    }
                }

                break;
        }


    }
}
