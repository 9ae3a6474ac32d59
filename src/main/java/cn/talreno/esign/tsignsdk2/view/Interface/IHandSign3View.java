/*
 * Results of sealing the signature for the account, as TakePhotoAndSignActivity receives them.
 */
package cn.talreno.esign.tsignsdk2.view.Interface;

import org.json.JSONObject;

public interface IHandSign3View extends IBaseView {
    void onAddFileSealByEventCertSuccess(String sealData);

    void onAddFileSealByEventCertError(JSONObject jsonObject);
}
