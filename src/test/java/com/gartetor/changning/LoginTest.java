/*
 * Drives the login screens on Robolectric against LibraryServer. launch() starts the server,
 * clears its request log, runs the launcher screen and then idles the main looper until school
 * 2479 is stored with login way 1. openLogin() follows the started intents from there to the main
 * screen, and through its "Log in" button to the login screen. Tests type into the fields with
 * logIn and then check the result through SaveLoginInfo, the activity's result code, toasts,
 * dialogs and the request paths the server recorded.
 */
package com.gartetor.changning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.gartetor.school.SaveLoginInfo;
import com.gartetor.school.dao.SqliteSchoolsDao;
import com.gartetor.school.document.SchoolInfo;
import com.gartetor.stub.AndroidHost;
import com.gartetor.stub.LibraryServer;
import com.gartetor.ui.LoginChangNingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/** Launches the app and waits for its school download. */
	private void launch() throws Exception {
		LibraryServer.start();
		// Clearing the log here means requests() and contains() only see the calls made in the
		// current test.
		LibraryServer.requests.clear();
		Robolectric.buildActivity(LogoChangNingActivity.class).setup();
		// The school download runs in the background and posts to the main looper, so setup()
		// returning does not mean the data has arrived. waitFor idles the looper until login way 1
		// is stored.
		AndroidHost.waitFor(() -> SqliteSchoolsDao.getInstance(app).get(2479).getLoginWay() == 1);
	}

	/** The login screen as a reader reaches it: launcher, main screen, its login button. */
	private Activity openLogin() throws Exception {
		launch();
		// getNextStartedActivity takes the intent the launcher started, and AndroidHost.start
		// builds the screen named by that intent's component class.
		Activity main = AndroidHost.start(shadowOf(app).getNextStartedActivity()).setup().get();
		// click walks the whole view tree and clicks every TextView whose text is exactly this
		// label.
		AndroidHost.click(main.getWindow().getDecorView(), "Log in");
		return AndroidHost.start(shadowOf(app).getNextStartedActivity()).setup().get();
	}

	/**
	 * Only types and clicks, and does not wait: the login request answers asynchronously, so
	 * callers must wait for the outcome themselves.
	 */
	private static void logIn(Activity login, String account, String password) {
		((EditText) login.findViewById(R.id.etAccount)).setText(account);
		((EditText) login.findViewById(R.id.etPassword)).setText(password);
		login.findViewById(R.id.btnLogin).performClick();
	}

	private void assertLoggedIn(Activity login) throws Exception {
		// Success is checked in three places: the screen finishes, it sets RESULT_OK, and
		// SaveLoginInfo switches to LOGIN mode.
		AndroidHost.waitFor(login::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		assertEquals(SaveLoginInfo.LOGIN, SaveLoginInfo.getMode(app));
	}

	/**
	 * Counts logged requests whose path and query start with the given prefix. For example,
	 * "/apis/login?username=16012345&..." counts once for "/apis/login".
	 */
	private static long requests(String path) {
		return LibraryServer.requests.stream().filter(r -> r.startsWith(path)).count();
	}

	@Test
	public void goodLoginSavesTheReaderFetchesWebAppsAndRegistersPush() throws Exception {
		Activity login = openLogin();
		logIn(login, "16012345", "reader2479");
		assertLoggedIn(login);
		assertEquals("Li Hua", SaveLoginInfo.getName(app));
		// Both calls go out after the login, so the test waits for them instead of asserting at
		// once. contains compares whole strings, so the parameter order must match too.
		AndroidHost.waitFor(() -> LibraryServer.requests.contains("/apis/webapps?areaid=274&schoolid=2479&username=16012345")
				&& LibraryServer.requests.contains("/apis/push?schoolid=2479&username=16012345&client=com.gartetor.changning"));
	}

	@Test
	public void wrongPasswordLeavesTheGuestAndRetryFromTheDialogLogsIn() throws Exception {
		Activity login = openLogin();
		logIn(login, "16012345", "wrong");
		// The server answers result 0 with its msg, and the screen shows that msg in a dialog once
		// the reply has been processed on the looper.
		AndroidHost.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Wrong account or password", shadowOf(dialog).getMessage().toString());
		// A failed login leaves the saved mode and the "guest" user name unchanged.
		assertEquals(SaveLoginInfo.UNLOGIN, SaveLoginInfo.getMode(app));
		assertEquals("guest", SaveLoginInfo.getUsername(app));
		((EditText) login.findViewById(R.id.etPassword)).setText("reader2479");
		// The dialog's negative button retries with whatever the fields now hold, which is why the
		// password is corrected before the click.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		assertLoggedIn(login);
	}

	@Test
	public void anEmptyAccountAndASecondTryWhileOneRunsAreRefused() throws Exception {
		Activity login = openLogin();
		logIn(login, "", "reader2479");
		// An empty account is refused on the screen with a toast.
		assertEquals(app.getString(R.string.name_cannot_empty), ShadowToast.getTextOfLatestToast());
		logIn(login, "16012345", "reader2479");
		// This is a second click while the first login is still in flight. It only shows
		// message_logging, and the single login request counted at the end proves it sent nothing.
		login.findViewById(R.id.btnLogin).performClick();
		assertEquals(app.getString(R.string.message_logging), ShadowToast.getTextOfLatestToast());
		assertLoggedIn(login);
		assertEquals(1, requests("/apis/login"));
	}

	@Test
	public void extrasLogInByThemselves() throws Exception {
		launch();
		// A screen that tried a login and was then destroyed without finishing, as a turned one is.
		ActivityController<ChangNingLoginActivity> turned = Robolectric.buildActivity(ChangNingLoginActivity.class).setup();
		// Empty fields, so this login attempt is refused before reaching the server.
		logIn(turned.get(), "", "");
		turned.destroy();
		Intent intent = new Intent(app, ChangNingLoginActivity.class).putExtra("unitid", "2479")
				.putExtra("username", "16012345").putExtra("password", "reader2479");
		// With the unitid, username and password extras, the screen logs in during setup without
		// any click.
		assertLoggedIn(Robolectric.buildActivity(ChangNingLoginActivity.class, intent).setup().get());
		// The destroyed earlier screen must not be finished by the new screen's login.
		assertFalse(turned.get().isFinishing());
	}

	@Test
	public void loginShowsTheSchoolsHintsOrTheLibraryAccountOnes() throws Exception {
		Activity login = openLogin();
		// This hint and the note below come from school 2479 as downloaded at launch.
		assertEquals("Card number or phone", ((TextView) login.findViewById(R.id.etAccount)).getHint().toString());
		assertEquals("Readers with a phone number may ask for a one-time password",
				((TextView) login.findViewById(R.id.tvLoginNote)).getText().toString());
		// Replacing the stored school with this mostly empty record makes a fresh screen fall back
		// to the account_lend hint, with no one-time password button.
		SqliteSchoolsDao.getInstance(app).insertOrUpdate(new SchoolInfo(2479, "ChangNing", "", "", "", 274, 1, "", "", "", "", 0));
		Activity plain = Robolectric.buildActivity(ChangNingLoginActivity.class).setup().get();
		assertEquals(app.getString(R.string.account_lend), ((TextView) plain.findViewById(R.id.etAccount)).getHint().toString());
		assertNull(plain.findViewById(R.id.btnGetPassword));
	}

	@Test
	public void oneTimePasswordIsAskedForAPhoneOrEmailOnlyAndLogsIn() throws Exception {
		Activity login = openLogin();
		View getPassword = login.findViewById(R.id.btnGetPassword);
		getPassword.performClick();
		// An empty account is refused locally.
		assertEquals(app.getString(R.string.username_cannot_empty), ShadowToast.getTextOfLatestToast());
		((EditText) login.findViewById(R.id.etAccount)).setText("reader");
		getPassword.performClick();
		assertEquals(app.getString(R.string.username_neither_phone_nor_email), ShadowToast.getTextOfLatestToast());
		assertEquals(0, requests("/apis/randompassword"));
		SaveLoginInfo.saveAreaId(app, 0); // no saved area and no area extra: the school's area is used
		((EditText) login.findViewById(R.id.etAccount)).setText("13800138000");
		getPassword.performClick();
		// The button stays disabled while the request runs and is enabled again when the answer
		// arrives.
		assertFalse(getPassword.isEnabled());
		AndroidHost.waitFor(getPassword::isEnabled);
		assertEquals("A one-time password was sent to 13800138000", ShadowToast.getTextOfLatestToast());
		assertTrue(LibraryServer.requests.contains("/apis/randompassword?username=13800138000&areaid=274&schoolid=2479&productid=40"));
		// The server stored the generated password in its data, so the test reads it back from
		// there to log in.
		logIn(login, "13800138000", LibraryServer.data.getJSONObject("users").getJSONObject("13800138000").getString("password"));
		assertLoggedIn(login);
	}

	@Test
	public void loginChangNingChecksTheAccountWhenItLosesFocus() throws Exception {
		launch();
		Activity login = Robolectric.buildActivity(LoginChangNingActivity.class).setup().get();
		EditText account = login.findViewById(R.id.etAccount);
		View error = login.findViewById(R.id.tvErrorAccount);
		account.setText("1601234");
		// The focus listener is called directly with hasFocus false, because setText does not move
		// focus. With these two values, 7 digits shows the error and 8 digits hides it.
		account.getOnFocusChangeListener().onFocusChange(account, false);
		assertEquals(View.VISIBLE, error.getVisibility());
		account.setText("16012345");
		account.getOnFocusChangeListener().onFocusChange(account, false);
		assertEquals(View.INVISIBLE, error.getVisibility());
	}

	@Test
	public void backAndASwipeRightLeaveChangNingLoginCancelled() throws Exception {
		Activity login = openLogin();
		login.findViewById(R.id.btnBack).performClick();
		assertTrue(login.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(login).getResultCode());
		// Back finishes the screen cancelled and sets zoom_enter as its enter transition.
		assertEquals(R.anim.zoom_enter, shadowOf(login).getPendingTransitionEnterAnimationResourceId());

		Activity swiped = Robolectric.buildActivity(ChangNingLoginActivity.class).setup().get();
		long t = SystemClock.uptimeMillis();
		// A 390-pixel move to the right at a steady y of 300, from x 10 to x 400 within 40 ms,
		// counts as a right swipe and finishes the screen cancelled.
		swiped.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 300, 0));
		swiped.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 200, 300, 0));
		swiped.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 400, 300, 0));
		assertTrue(swiped.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(swiped).getResultCode());
	}
}
