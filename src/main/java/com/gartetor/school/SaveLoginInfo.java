/*
 * Keeps the current school, area, login mode and reader in the private preferences file loginInfo.
 * Each getter gives a default when nothing is saved: 0 for the ids, UNLOGIN for mode, guest for
 * username and an empty name.
 */
package com.gartetor.school;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The current school and area, and who is logged in.
 */
public class SaveLoginInfo {
	public static final int UNLOGIN = 0;
	public static final int LOGIN = 1;

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
	}

	public static int getSchoolId(Context context) {
		return prefs(context).getInt("schoolId", 0);
	}

	public static void saveSchoolId(Context context, int schoolId) {
		// apply updates the in-memory preferences at once and writes to disk later, so a following
		// get already sees the value.
		prefs(context).edit().putInt("schoolId", schoolId).apply();
	}

	public static int getAreaId(Context context) {
		return prefs(context).getInt("areaId", 0);
	}

	public static void saveAreaId(Context context, int areaId) {
		prefs(context).edit().putInt("areaId", areaId).apply();
	}

	public static int getMode(Context context) {
		return prefs(context).getInt("mode", UNLOGIN);
	}

	public static void saveMode(Context context, int mode) {
		prefs(context).edit().putInt("mode", mode).apply();
	}

	public static String getUsername(Context context) {
		return prefs(context).getString("username", "guest");
	}

	public static String getName(Context context) {
		return prefs(context).getString("name", "");
	}

	/**
	 * One editor writes all four values, so they are applied together.
	 */
	public static void saveUserInfo(Context context, String username, String password, long uid, String name) {
		prefs(context).edit().putString("username", username).putString("password", password).putLong("uid", uid)
				.putString("name", name).apply();
	}
}
