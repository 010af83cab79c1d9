/*
 * startLogin tells every listener loginStart on the caller's thread, then fetches the login url on
 * a new thread. On success it saves area, school, user and login mode through SaveLoginInfo before
 * posting loginFinish to the main looper; any other answer or exception posts loginError instead.
 * Listeners live in a copy-on-write list, so they may add or remove themselves during a callback
 * or from another thread. getWebAppString stores the fetched text in webAppString.
 */
package com.gartetor.school;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.gartetor.WebInterfaces;
import com.gartetor.school.document.AreaInfo;
import com.gartetor.school.document.SchoolInfo;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Logs a reader in at the library platform in the background, saves who it is and tells the
 * listeners on the main thread; also fetches the school's web apps for that reader and keeps them.
 */
public class LoginHelper {
	private static final LoginHelper instance = new LoginHelper();
	private final List<LoginStateListener> listeners = new CopyOnWriteArrayList<LoginStateListener>();
	/**
	 * Written by the background fetch; it stays null until a fetch succeeds, and a failed fetch
	 * leaves the earlier value.
	 */
	public String webAppString;

	public static LoginHelper getInstance() {
		return instance;
	}

	public void addLoginStateListener(LoginStateListener listener) {
		listeners.add(listener);
	}

	public void removeLoginStateListener(LoginStateListener listener) {
		listeners.remove(listener);
	}

	public void startLogin(final String username, final String password, final SchoolInfo schoolInfo,
			final AreaInfo areaInfo, final Context context) {
		final Context app = context.getApplicationContext();
		final Handler handler = new Handler(Looper.getMainLooper());
		// Without an area, the school's area id is used.
		final int areaId = areaInfo != null ? areaInfo.getId() : schoolInfo.getAreaId();
		for (LoginStateListener listener : listeners) {
			// Every callback here passes account id 0.
			listener.loginStart(0);
		}
		new Thread() {
			@Override
			public void run() {
				String msg;
				try {
					JSONObject result = new JSONObject(WebInterfaces.get(WebInterfaces.getLoginUrl(areaId,
							schoolInfo.getId(), username, password)));
					// Only a result of 1 counts as success; any other value reads the server's
					// msg.
					if (result.getInt("result") == 1) {
						// The saves come before the finish callback is posted, so a listener
						// reading SaveLoginInfo sees the new reader.
						SaveLoginInfo.saveAreaId(app, areaId);
						SaveLoginInfo.saveSchoolId(app, schoolInfo.getId());
						SaveLoginInfo.saveUserInfo(app, username, password, result.getLong("uid"), result.getString("name"));
						SaveLoginInfo.saveMode(app, SaveLoginInfo.LOGIN);
						handler.post(new Runnable() {
							public void run() {
								for (LoginStateListener listener : listeners) {
									listener.loginFinish(0);
								}
							}
						});
						return;
					}
					msg = result.getString("msg");
				} catch (Exception e) {
					// A network failure, bad JSON or a missing key all reach listeners as the
					// exception's text.
					msg = e.toString();
				}
				final String error = msg;
				handler.post(new Runnable() {
					public void run() {
						for (LoginStateListener listener : listeners) {
							listener.loginError(0, error);
						}
					}
				});
			}
		}.start();
	}

	public void getWebAppString(final int areaId, final int schoolId, final String username, Context context) {
		new Thread() {
			@Override
			public void run() {
				try {
					webAppString = WebInterfaces.get(WebInterfaces.getWebAppUrl(areaId, schoolId, username));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}
}
