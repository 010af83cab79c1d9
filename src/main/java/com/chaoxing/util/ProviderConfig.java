package com.chaoxing.util;

/**
 * The screen that the content provider's theme pages open.
 */
public class ProviderConfig {
	public static Class<?> themeActivityClass;
}
