/*
 * Application subclass that runs the base setup first, then loads properties from the raw resource
 * named load.
 */
package com.android.base;

import com.android.app163.R;
import com.android.utils.PropertiesUtil;

public class MyApplication extends MApplication{

	@Override
	public void onCreate() {
		super.onCreate();
		PropertiesUtil.init(this, R.raw.load);
	}

}
