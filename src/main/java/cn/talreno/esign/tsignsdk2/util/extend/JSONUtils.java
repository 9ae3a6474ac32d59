package cn.talreno.esign.tsignsdk2.util.extend;

import org.json.JSONObject;

/**
 * Json Utils: each getter returns defaultValue when jsonObject is null, key is empty, or the value is
 * missing or of another type.
 */
public class JSONUtils {

	public static int getInt(JSONObject jsonObject, String key, int defaultValue) {
		if (jsonObject == null || key == null || key.length() == 0) {
			return defaultValue;
		}
		try {
			return jsonObject.getInt(key);
		} catch (Exception e) {
			return defaultValue;
		}
	}

	public static String getString(JSONObject jsonObject, String key, String defaultValue) {
		if (jsonObject == null || key == null || key.length() == 0) {
			return defaultValue;
		}
		try {
			return jsonObject.getString(key);
		} catch (Exception e) {
			return defaultValue;
		}
	}

	public static Boolean getBoolean(JSONObject jsonObject, String key, Boolean defaultValue) {
		if (jsonObject == null || key == null || key.length() == 0) {
			return defaultValue;
		}
		try {
			return jsonObject.getBoolean(key);
		} catch (Exception e) {
			return defaultValue;
		}
	}
}
