/*
 * Login screen variant that, whether the user presses system back or the on-screen back button,
 * closes with a zoom animation and reports a cancelled result.
 */
package com.gartetor.changning;

import com.gartetor.ui.LoginActivity;

public class ChangNingLoginActivity extends LoginActivity {

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
		setResult(RESULT_CANCELED);
	}

	@Override
	public void onBackBtnPressed() {
		finish();
		overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
		setResult(RESULT_CANCELED);
	}

}
