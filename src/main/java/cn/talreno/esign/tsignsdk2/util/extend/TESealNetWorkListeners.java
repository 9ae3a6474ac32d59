package cn.talreno.esign.tsignsdk2.util.extend;

import org.json.JSONObject;

/**
 * Results TESeal hands back to the app for a signing flow.
 */
public interface TESealNetWorkListeners {
	void onComplete(String status);

	/**
	 * @param seal 服务器保存的印章（JSON）
	 * @param signImagePath 手写签名图片文件
	 * @param photoPath 签约人照片文件（不拍照时为 null）
	 */
	void didSignBackImage(String seal, String signImagePath, String photoPath);

	void onError(JSONObject operation);

	void onCancel(JSONObject operation);
}
