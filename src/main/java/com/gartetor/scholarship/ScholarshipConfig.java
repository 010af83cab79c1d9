package com.gartetor.scholarship;

/**
 * Switches of the scholarship module and the screen that shows web apps.
 */
public class ScholarshipConfig {
	public static boolean scholarshipEnabled;
	public static boolean webAppEnabled;
	public static String webAppViewerName;
}
