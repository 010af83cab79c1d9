package com.gartetor.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Button;

import com.gartetor.WebInterfaces;

import org.json.JSONObject;

/**
 * Asks the server for a one-time password in the background; the button stays off until the
 * server answers, then its message is shown.
 */
public class RandomPasswordManager {
	private final Context context;
	private Button randomPasswordBtn;

	public RandomPasswordManager(Context context) {
		this.context = context;
	}

	public void setRandomPasswordBtn(Button button) {
		randomPasswordBtn = button;
	}

	public void sendRequestAsync(final String url) {
		randomPasswordBtn.setEnabled(false);
		new Thread() {
			@Override
			public void run() {
				String msg;
				try {
					msg = new JSONObject(WebInterfaces.get(url)).getString("msg");
				} catch (Exception e) {
					msg = e.toString();
				}
				final String answer = msg;
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					public void run() {
						randomPasswordBtn.setEnabled(true);
						ToastManager.showTextToast(context, answer);
					}
				});
			}
		}.start();
	}
}
