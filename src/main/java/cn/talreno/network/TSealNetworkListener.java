package cn.talreno.network;

import org.json.JSONObject;

/**
 * Result callback of every TESealNetwork request.
 */
public interface TSealNetworkListener {
	void onComplete(JSONObject jsonObject);

	void onError(JSONObject jsonObject);

	void onCancel(JSONObject jsonObject);
}
