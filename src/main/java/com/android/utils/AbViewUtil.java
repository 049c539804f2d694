package com.android.utils;

import android.content.Context;

public class AbViewUtil {

	/** 设计稿的屏幕宽度 */
	public static final float SCREEN_WIDTH = 720.0F;

	/**
	 * 按屏幕宽度缩放设计稿上的尺寸
	 */
	public static int scale(Context context, float value) {
		int width = context.getResources().getDisplayMetrics().widthPixels;
		return Math.round(value * width / SCREEN_WIDTH);
	}
}
