package com.gartetor.common;

/**
 * The app's version and platform as the server knows them; versionCode is the product id.
 */
public class AppInfo {
	public static String versionName;
	public static int versionCode;
	public static String platform;
}
