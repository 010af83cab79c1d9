package com.chaoxing.share;

/**
 * The id this app is registered under at WeChat.
 */
public class ShareConfig {
	public static String weixinAppId;
}
