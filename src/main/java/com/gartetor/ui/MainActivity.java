/*
 * Builds a vertical layout in code, with the user line first and the login button second. It reads
 * the login mode each time the screen resumes, and starts whatever class
 * AppSettings.loginActivityName names.
 */
package com.gartetor.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chaoxing.core.DefaultActivity;
import com.gartetor.AppSettings;
import com.gartetor.R;
import com.gartetor.school.SaveLoginInfo;

/**
 * Shows who is logged in, or the guest, and opens the login screen the build names.
 */
public class MainActivity extends DefaultActivity implements View.OnClickListener {
	private TextView tvUser;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		tvUser = new TextView(this);
		layout.addView(tvUser);
		Button btnLogin = new Button(this);
		btnLogin.setText(R.string.login);
		btnLogin.setOnClickListener(this);
		layout.addView(btnLogin);
		setContentView(layout);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Checked in onResume rather than onCreate, so coming back from the login screen shows the
		// new reader.
		boolean loggedIn = SaveLoginInfo.getMode(this) == SaveLoginInfo.LOGIN;
		tvUser.setText(loggedIn ? SaveLoginInfo.getName(this) : getString(R.string.guest));
	}

	@Override
	public void onClick(View v) {
		// The class is chosen by name at run time, so each build can supply its own login screen.
		startActivity(new Intent().setClassName(this, AppSettings.loginActivityName));
	}
}
