package com.gartetor.school;

/**
 * What a login screen hears from LoginHelper, on the main thread.
 */
public interface LoginStateListener {

	void onCompeleteInfoDialogDismiss(int accountId);

	void loginStart(int accountId);

	void loginFinish(int accountId);

	void loginError(int accountId, String msg);

	void updateUI(int accountId);
}
