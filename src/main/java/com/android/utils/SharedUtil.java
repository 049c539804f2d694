package com.android.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedUtil {

	private static SharedPreferences sp(Context context) {
		return context.getSharedPreferences("app163", Context.MODE_PRIVATE);
	}

	public static String getString(Context context, String key) {
		return sp(context).getString(key, null);
	}

	public static void putString(Context context, String key, String value) {
		sp(context).edit().putString(key, value).commit();
	}

	public static int getInt(Context context, String key) {
		return sp(context).getInt(key, 0);
	}

	public static void putInt(Context context, String key, int value) {
		sp(context).edit().putInt(key, value).commit();
	}
}
