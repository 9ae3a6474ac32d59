package cn.talreno.esign.tsignsdk2.util.extend;

import org.json.JSONObject;

/**
 * Results TESeal hands back to the app for a signing flow.
 */
public interface TESealNetWorkListeners {
	void onComplete(String status);

	/**
	 * @param signImage 签名图片
	 * @param newImage 合成后的图片
	 * @param signTime 签署时间
	 */
	void didSignBackImage(String signImage, String newImage, String signTime);

	void onError(JSONObject operation);

	void onCancel(JSONObject operation);
}
