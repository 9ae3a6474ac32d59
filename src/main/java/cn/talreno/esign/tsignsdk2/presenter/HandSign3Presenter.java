/*
 * Converts a pen colour constant and a file path into a seal request for SealModel and relays the
 * result to an IHandSign3View. The error path first reaches BasePresenter.onError, which can show
 * a message or ask for login. Only then does the view's specific error callback run. The tech
 * image merge callbacks are left empty.
 */
package cn.talreno.esign.tsignsdk2.presenter;

import cn.talreno.esign.tsignsdk2.Contants;
import cn.talreno.esign.tsignsdk2.model.Interface.ISealModel;
import cn.talreno.esign.tsignsdk2.model.SealModel;
import cn.talreno.esign.tsignsdk2.util.Common;
import cn.talreno.esign.tsignsdk2.view.Interface.IHandSign3View;

import org.json.JSONObject;

public class HandSign3Presenter extends BasePresenter implements ISealModel {


    IHandSign3View mView;
    SealModel mSealModel = new SealModel(this);

    public HandSign3Presenter(IHandSign3View view) {
        super(view);
        mView = view;
    }

    /**
     * target must be a file path, and colorType one of the Contants pen colours.
     */
    public void addFileSealByEventCert(String token, String target, String sealData, int colorType) {
        String color;
        switch (colorType) {
            case Contants.PENCOLOR_BLUE:
                color = "blue";
                break;
            case Contants.PENCOLOR_BLACK:
                color = "black";
                break;
            // Any colour code other than blue or black is sent as "red".
            default:
                color = "red";
        }

        // The file path is replaced by the file's Base64 content, which is what goes to the
        // network call.
        target = Common.fileToBase64(target);

        mSealModel.addFileSealByEventCert(
                token,
                target,
                sealData,
                color
        );
    }


    @Override
    public void onTechImgMergeSealError(JSONObject jsonObject) {

    }

    @Override
    public void onTechImgMergeSealSuccess(String sealData) {

    }


    @Override
    public void onAddFileSealByEventCertSuccess(String jsonObject) {

        // Receives the sealData value as a string, already serialised by SealModel.
        mView.onAddFileSealByEventCertSuccess(jsonObject);
    }

    @Override
    public void onAddFileSealByEventCertError(JSONObject jsonObject) {
        mView.onAddFileSealByEventCertError(jsonObject);
    }
}
