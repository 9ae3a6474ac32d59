/*
 * Wraps two TESealNetwork calls and turns their asynchronous results into ISealModel callbacks.
 * One call merges a handwriting image into a seal. The other applies seal data to a file. Unlike
 * LoginModel, it never checks the listener for null, so it must be given a non-null ISealModel.
 * The listener also goes to BaseModel through super.
 */
package cn.talreno.esign.tsignsdk2.model;

import cn.talreno.esign.tsignsdk2.model.Interface.ISealModel;
import cn.talreno.network.TESealNetwork;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.enums.EnumHandSignColor;
import cn.talreno.network.util.androidCommonMaster.JSONUtils;

import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

public class SealModel extends BaseModel {

    /**
     * Callbacks are sent here without a null check, so a null listener would throw inside the
     * network callback.
     */
    ISealModel mIMode;

    public SealModel(ISealModel model) {
        super(model);
        mIMode = model;
    }

    public void techImgMergeSeal(String token, String imageBase64, String seal_name, String template_id, String signText, EnumHandSignColor enumHandSignColor) {

        TESealNetwork.TechMergeSeal(
                token,
                imageBase64,
                seal_name,
                template_id,
                signText,
                enumHandSignColor,
                new TSealNetworkListener() {
                    @Override
                    public void onComplete(JSONObject jsonObject) {

                        // If "sealData" is missing, the success callback receives an empty string
                        // rather than null.
                        String sealData = JSONUtils.getString(jsonObject, "sealData", "");
                        mIMode.onTechImgMergeSealSuccess(sealData);
                    }

                    @Override
                    public void onError(JSONObject jsonObject) {
                        mIMode.onTechImgMergeSealError(jsonObject);
                    }

                    @Override
                    public void onCancel(JSONObject jsonObject) {

                    }
                }
        );

    }

    public void addFileSealByEventCert(String token, String target, String sealData, String color) {

        TESealNetwork.addFileSealByEventCert(
                token,
                target,
                sealData,
                color,
                new TSealNetworkListener() {
                    @Override
                    public void onComplete(JSONObject jsonObject) {
                        // "sealData" may come back as a nested object or as a plain value, so it
                        // is read untyped.
                        Object object = jsonObject.opt("sealData");
                        // A JSONObject is serialised to its JSON text, another value uses
                        // toString, and an absent key gives ""; for example, {"sealData":{"a":1}}
                        // yields the string {"a":1}.
                        mIMode.onAddFileSealByEventCertSuccess(object instanceof JSONObject ? NBSJSONObjectInstrumentation.toString((JSONObject) object) : object == null ? "" : object.toString());
                    }

                    @Override
                    public void onError(JSONObject jsonObject) {
                        // The generic handler runs first, so shared error handling such as
                        // BasePresenter's messages or re-login happens before the specific error
                        // callback.
                        mIMode.onError(jsonObject);
                        mIMode.onAddFileSealByEventCertError(jsonObject);
                    }

                    @Override
                    public void onCancel(JSONObject jsonObject) {
                        // A cancel is reported only as a generic error with no payload; the
                        // specific error callback is not called.
                        mIMode.onError(null);
                    }
                });


    }
}
