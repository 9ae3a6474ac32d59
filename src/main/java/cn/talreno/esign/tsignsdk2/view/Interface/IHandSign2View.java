/*
 * Results of merging the signature into a seal, as HandSignActivity receives them.
 */
package cn.talreno.esign.tsignsdk2.view.Interface;

import org.json.JSONObject;

public interface IHandSign2View extends IBaseView {
    void onTechImgMergeSealSuccess(String sealData);

    void onTechImgMergeSealError(JSONObject jsonObject);
}
