package com.android.utils;

import org.json.JSONObject;

public class JSONUtil {

	public static JSONObject toJSONObject(String json) {
		try {
			return new JSONObject(json);
		} catch (Exception e) {
			return null;
		}
	}

	public static String getString(JSONObject jo, String key) {
		return jo == null ? null : jo.optString(key, null);
	}

	public static int getInt(JSONObject jo, String key) {
		return jo == null ? 0 : jo.optInt(key);
	}
}
