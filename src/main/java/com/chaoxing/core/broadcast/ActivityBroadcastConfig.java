package com.chaoxing.core.broadcast;

/**
 * Broadcast actions sent when a screen starts or stops.
 */
public class ActivityBroadcastConfig {
	public static String startActivityAction;
	public static String stopActivityAction;
}
