package com.gartetor.changning;

import com.gartetor.ui.BaseLoginActivity;

/**
 * Back and close both leave with the zoom animation and a cancelled result.
 */
public class ChangNingLoginActivity extends BaseLoginActivity {

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
		setResult(RESULT_CANCELED);
	}

	@Override
	public void closeLogin() {
		finish();
		overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
		setResult(RESULT_CANCELED);
	}

}
