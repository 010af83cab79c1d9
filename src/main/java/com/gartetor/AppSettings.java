package com.gartetor;

/**
 * What this build shows, its broadcast actions and the login screen it opens.
 */
public class AppSettings {
	public static boolean showExtraModules;
	public static boolean showAdvancedOptions;
	public static boolean customBuild;
	public static String loadNextPageAction;
	public static String notifyDataAction;
	public static String loginActivityName;
}
