/*
 * Registers the device for push by sending one GET with the saved school id, username and package
 * name on a new thread; the answer is ignored and a failure is only printed.
 */
package com.gartetor.push;

import android.content.Context;

import com.gartetor.WebInterfaces;
import com.gartetor.school.SaveLoginInfo;

/**
 * Registers the logged-in reader's device with the push service.
 */
public class PushProxy {
	private static final PushProxy instance = new PushProxy();

	public static PushProxy getInstance() {
		return instance;
	}

	public void addClient(Context context) {
		final String url = WebInterfaces.getPushUrl(SaveLoginInfo.getSchoolId(context),
				SaveLoginInfo.getUsername(context), context.getPackageName());
		new Thread() {
			@Override
			public void run() {
				try {
					WebInterfaces.get(url);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}
}
