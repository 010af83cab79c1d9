package com.chaoxing.share;

/**
 * b: the action that opens an item shared through WeChat, given its id.
 */
public class WeixinShareConfig {
	public static String b = "com.gartetor.changning.weixin.SHARED_ITEM";
}
