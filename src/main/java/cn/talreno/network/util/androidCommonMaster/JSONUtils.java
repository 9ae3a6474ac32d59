/*
 * Null-tolerant getters over org.json. Each one checks the object and the key, then calls the
 * matching JSONObject getter and turns any exception into the caller's default, so a lookup never
 * throws.
 */
package cn.talreno.network.util.androidCommonMaster;

import org.json.JSONObject;

/**
 * Json Utils: each getter returns defaultValue when jsonObject is null, key is empty, or the value is
 * missing or of another type.
 */
public class JSONUtils {

	public static int getInt(JSONObject jsonObject, String key, int defaultValue) {
		// An empty key is treated like a missing one and never reaches org.json.
		if (jsonObject == null || StringUtils.isEmpty(key)) {
			return defaultValue;
		}
		try {
			// getInt also coerces a numeric string, so "42" gives 42. A value it cannot coerce
			// throws and yields the default.
			return jsonObject.getInt(key);
		} catch (Exception e) {
			return defaultValue;
		}
	}

	public static String getString(JSONObject jsonObject, String key, String defaultValue) {
		if (jsonObject == null || StringUtils.isEmpty(key)) {
			return defaultValue;
		}
		try {
			return jsonObject.getString(key);
		} catch (Exception e) {
			return defaultValue;
		}
	}

	public static boolean getBoolean(JSONObject jsonObject, String key, boolean defaultValue) {
		if (jsonObject == null || StringUtils.isEmpty(key)) {
			return defaultValue;
		}
		try {
			// getBoolean also accepts the strings "true" and "false" in any case. Any other value
			// yields the default.
			return jsonObject.getBoolean(key);
		} catch (Exception e) {
			return defaultValue;
		}
	}

	public static JSONObject getJSONObject(JSONObject jsonObject, String key, JSONObject defaultValue) {
		if (jsonObject == null || StringUtils.isEmpty(key)) {
			return defaultValue;
		}
		try {
			return jsonObject.getJSONObject(key);
		} catch (Exception e) {
			return defaultValue;
		}
	}
}
