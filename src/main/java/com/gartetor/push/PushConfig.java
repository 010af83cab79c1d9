package com.gartetor.push;

/**
 * The screen a push message opens.
 */
public class PushConfig {
	public static String mainActivityName;
}
