/*
 * Stand-in for icache's Response: a JSON answer with its status, message and data keys.
 */
package com.isuper.icache.control;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

public class Response {
	public static String STATUS = "status";
	public static String MESSAGE = "message";
	public static String DATA = "data";

	public JSONObject jo;
	public boolean success;

	public Response(String json) {
		try {
			jo = new JSONObject(json);
			success = judgeResponseSucess();
		} catch (Exception e) {
			jo = new JSONObject();
			success = false;
		}
	}

	public boolean judgeResponseSucess() {
		return "ok".equalsIgnoreCase(jo.optString(STATUS));
	}

	public <T> ArrayList<T> listFromData(Class<T> clazz) {
		return toList(jo.optJSONArray(DATA), clazz);
	}

	public <T> ArrayList<T> listFromDatePrefix(Class<T> clazz, String key) {
		JSONObject data = jo.optJSONObject(DATA);
		return data == null ? null : toList(data.optJSONArray(key), clazz);
	}

	private static <T> ArrayList<T> toList(JSONArray array, Class<T> clazz) {
		if (array == null) {
			return null;
		}
		return new Gson().fromJson(array.toString(), TypeToken.getParameterized(ArrayList.class, clazz).getType());
	}
}
