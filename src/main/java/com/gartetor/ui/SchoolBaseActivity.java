package com.gartetor.ui;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.gartetor.WebInterfaces;
import com.gartetor.school.SaveLoginInfo;
import com.gartetor.school.dao.SqliteSchoolsDao;
import com.gartetor.school.document.SchoolInfo;

import org.json.JSONObject;

/**
 * Launch screen: loads the build's school data, records the app's version under
 * stateSaver/version, then opens MainActivity.
 */
public abstract class SchoolBaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadSchoolData();
		try {
			String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			getSharedPreferences("stateSaver", MODE_PRIVATE).edit().putString("version", version).apply();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		startActivity(new Intent(this, MainActivity.class));
		finish();
	}

	protected abstract void loadSchoolData();

	/**
	 * Makes an area and school current, then fetches that school in the background and updates its
	 * stored name, notes and login way.
	 */
	public static class SchoolDownloader {
		private final Context context;

		public SchoolDownloader(Context context) {
			this.context = context;
		}

		/** ids: the area id, then the school id. */
		public void start(String[] ids) {
			SaveLoginInfo.saveAreaId(context, Integer.parseInt(ids[0]));
			final int schoolId = Integer.parseInt(ids[1]);
			SaveLoginInfo.saveSchoolId(context, schoolId);
			new Thread() {
				@Override
				public void run() {
					try {
						JSONObject school = new JSONObject(WebInterfaces.get(WebInterfaces.getSchoolUrl(schoolId)));
						ContentValues values = new ContentValues();
						values.put("id", schoolId);
						for (String key : new String[] { "name", "usernameNote", "passwordNote", "loginNote", "loginWay" }) {
							values.put(key, school.getString(key));
						}
						SqliteSchoolsDao.getInstance(context).update(new SchoolInfo(values));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}.start();
		}
	}
}
