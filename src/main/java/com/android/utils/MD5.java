package com.android.utils;

import java.math.BigInteger;
import java.security.MessageDigest;

public class MD5 {

	public static String encryptMD5(String str) throws Exception {
		byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
		return String.format("%032x", new BigInteger(1, digest));
	}
}
