/*
 * Forwards seal merge requests to SealModel and passes the results on to an IHandSign2View. The
 * addFileSealByEventCert callbacks are left empty.
 */
package cn.talreno.esign.tsignsdk2.presenter;

import cn.talreno.esign.tsignsdk2.model.HandSign2Model;
import cn.talreno.esign.tsignsdk2.model.Interface.ISealModel;
import cn.talreno.esign.tsignsdk2.model.SealModel;
import cn.talreno.esign.tsignsdk2.view.Interface.IHandSign2View;
import cn.talreno.network.enums.EnumHandSignColor;

import org.json.JSONObject;

public class HandSign2Presenter extends BasePresenter implements ISealModel {

    /**
     * Hides BasePresenter's mModel field; this presenter is passed as the listener.
     */
    HandSign2Model mModel = new HandSign2Model(this);
    /**
     * Hides BasePresenter's mView with the narrower view type; the constructor points both fields
     * at the same object.
     */
    IHandSign2View mView;

    /**
     * The field initialiser runs after super(view), so this presenter is already built enough to
     * be passed as the callback target.
     */
    SealModel mSealModel = new SealModel(this);

    public HandSign2Presenter(IHandSign2View view) {
        super(view);
        mView = view;
    }

    public void techImgMergeSeal(String token, String imageBase64, String name, String id, String signText, EnumHandSignColor color) {

        mSealModel.techImgMergeSeal(token, imageBase64, name, id, signText, color);
    }

    @Override
    public void onTechImgMergeSealError(JSONObject jsonObject) {
        mView.onTechImgMergeSealError(jsonObject);
    }

    @Override
    public void onTechImgMergeSealSuccess(String sealData) {
        mView.onTechImgMergeSealSuccess(sealData);
    }

    @Override
    public void onAddFileSealByEventCertSuccess(String jsonObject) {

    }

    @Override
    public void onAddFileSealByEventCertError(JSONObject jsonObject) {

    }
}
