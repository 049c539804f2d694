/*
 * Stand-in for xUtils 2's BitmapUtils: only the constructor and the two image settings that the
 * app makes.
 */
package com.lidroid.xutils;

import android.content.Context;

public class BitmapUtils {
	/**
	 * Never read here, unlike xUtils, which shows these images.
	 */
	private int loadingImage;
	private int loadFailedImage;

	public BitmapUtils(Context context) {
	}

	public void configDefaultLoadingImage(int resId) {
		loadingImage = resId;
	}

	public void configDefaultLoadFailedImage(int resId) {
		loadFailedImage = resId;
	}
}
