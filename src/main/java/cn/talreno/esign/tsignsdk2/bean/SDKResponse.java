/*
 * Passes SDK results to the listener held by the TESeal singleton. Every method does nothing when
 * no listener is set. responseCancel builds its own JSON payload with errCode ERR_CODE_2 and a
 * fixed message.
 */
package cn.talreno.esign.tsignsdk2.bean;

import cn.talreno.esign.tsignsdk2.TESeal;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKResponse {

	/**
	 * SDK调用回调类型
	 */
	/** 成功 */
	public final static int ERR_CODE_0 = 0;
	/** 用户取消 */
	public final static int ERR_CODE_2 = 2;


	/**
	 * 给调用方返回成功消息
	 */
	public  static void responseSuccess(String hashMapResopnse) {
		// The listener is fetched again for the call, so it must still be set between the check
		// and the call.
		if (TESeal.getInstance().getmListener() != null) {
			TESeal.getInstance().getmListener().onComplete(hashMapResopnse);
		}
	}

	public static void responseImage(String sealImgBase64, String token, String tokenValue) {
		if (TESeal.getInstance().getmListener() != null) {
			TESeal.getInstance().getmListener().didSignBackImage(sealImgBase64, token, tokenValue);
		}

	}
	/**
	 * 给调用方返回失败消息
	 */
	public static void responseError(JSONObject jsonObject) {
		if (TESeal.getInstance().getmListener() != null) {
			TESeal.getInstance().getmListener().onError(jsonObject);
		}

	}

	public static void responseCancel() {
		if (TESeal.getInstance().getmListener() != null) {
			// The payload is built only when a listener exists to receive it.
			JSONObject jsonObject=new JSONObject();
			try {
				jsonObject.put("errCode",ERR_CODE_2);
				jsonObject.put("msg","用户取消操作");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			TESeal.getInstance().getmListener().onCancel(jsonObject);

		}
	}
}
