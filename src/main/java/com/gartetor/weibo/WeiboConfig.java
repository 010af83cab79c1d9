package com.gartetor.weibo;

/**
 * Where a shared post points for downloading the app.
 */
public class WeiboConfig {
	public static String apkDownloadUrl;
}
