package com.android.utils;

import android.graphics.Bitmap;

public class AbImageUtil {

	public static Bitmap scaleImg(Bitmap bitmap, int width, int height) {
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}
}
