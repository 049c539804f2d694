/*
 * Holds app-wide static settings: a fixed debug flag and a mutable ci value.
 */
package com.android.base;

public class Constants {
	
	public static final boolean DEBUG = true;
	
	public static String ci;
	
}
