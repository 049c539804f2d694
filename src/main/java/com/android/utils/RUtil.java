package com.android.utils;

import android.content.Context;

/**
 * 按名称取资源id
 */
public class RUtil {

	private static int get(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static int getRId(Context context, String name) {
		return get(context, name, "id");
	}

	public static int getRLayout(Context context, String name) {
		return get(context, name, "layout");
	}

	public static int getRDrawable(Context context, String name) {
		return get(context, name, "drawable");
	}
}
