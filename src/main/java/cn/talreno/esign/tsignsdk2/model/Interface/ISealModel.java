/*
 * Adds success and error callbacks for merging a handwriting image into a seal and for
 * addFileSealByEventCert.
 */
package cn.talreno.esign.tsignsdk2.model.Interface;

import org.json.JSONObject;

public interface ISealModel extends IBaseModel{


    void onTechImgMergeSealError(JSONObject jsonObject);

    void onTechImgMergeSealSuccess(String sealData);

    void onAddFileSealByEventCertSuccess(String jsonObject);

    void onAddFileSealByEventCertError(JSONObject jsonObject);
}
