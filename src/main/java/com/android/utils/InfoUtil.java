package com.android.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.Arrays;

public class InfoUtil {

	private static TelephonyManager tm(Context context) {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	public static String getIMEI(Context context) {
		return tm(context).getDeviceId();
	}

	public static String getIMSI(Context context) {
		return tm(context).getSubscriberId();
	}

	/**
	 * 运营商: 1 移动, 2 电信, 3 联通, 0 未知
	 */
	public static int getProviders(Context context) {
		String imsi = getIMSI(context);
		if (imsi == null || imsi.length() < 5) {
			return 0;
		}
		String prefix = imsi.substring(0, 5);
		if (Arrays.asList("46000", "46002", "46004", "46007").contains(prefix)) {
			return 1;
		} else if (Arrays.asList("46003", "46005", "46011").contains(prefix)) {
			return 2;
		} else if (Arrays.asList("46001", "46006", "46009").contains(prefix)) {
			return 3;
		}
		return 0;
	}
}
