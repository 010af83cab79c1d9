/*
 * Static settings shared across the reader: nothing here assigns or checks them, so each field
 * stays null or false until the application sets it, and any reader of a field must cope with that
 * default.
 */
package com.chaoxing.util;

import android.net.Uri;

import java.io.File;

/**
 * Paths, class names and content uris of the reader, set by the application.
 */
public class AppConfig {
	public static boolean extendedFeaturesEnabled;
	public static boolean debugMode;
	public static boolean userFoldersEnabled;
	public static String appDirName;
	public static File appDir;
	public static String userAgent;
	public static String readerUserAgent;
	public static String authority;
	public static String readerClassName;
	public static String packageName;
	public static String pathRequestActivityName;
	public static String bookShelfClassName;
	public static String httpAsyncServiceName;
	public static String downloadManagerName;
	public static String uploadManagerName;
	public static String mainClassName;
	public static String rssDownloadServiceName;
	public static String usersPath;
	/**
	 * Like the names above, these book and shelf content uris are null until the application
	 * assigns them.
	 */
	public static Uri booksUri;
	public static Uri bookUri;
	public static Uri bookPathUri;
	public static Uri bookMd5Uri;
	public static Uri shelfSimpleBooksUri;
	public static Uri shelfSimpleBookUri;
	public static Uri shelfBooksUri;
	public static Uri shelfBookUri;
}
