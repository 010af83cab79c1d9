/*
 * waitFor idles the main looper and polls up to 200 times with 50 ms sleeps (about 10 s) before
 * failing. start builds whichever activity an intent's component names. click clicks every
 * TextView whose text equals the label. The start test runs the launcher twice, then the main and
 * login screens, printing each visible text or bracketed hint.
 */
package com.gartetor.stub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartetor.changning.LogoChangNingActivity;
import com.gartetor.school.dao.SqliteSchoolsDao;
import com.gartetor.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

/**
 * Stand-in for Android itself, on Robolectric: with LibraryServer answering, it creates the
 * manifest's application, starts the launcher screen twice as a new reader would, goes on to the
 * main screen and logs in there, printing what each screen shows. Run it with
 * mvn -q test -Dtest=AndroidHost.
 */
@RunWith(RobolectricTestRunner.class)
public class AndroidHost {

	/** Runs the main looper until done holds (background work posts to it), for at most 10 s. */
	public static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("timed out");
	}

	@Test
	public void start() throws Exception {
		LibraryServer.start();
		Application app = RuntimeEnvironment.getApplication();
		System.out.println("application: " + app.getClass().getName());
		SqliteSchoolsDao schools = SqliteSchoolsDao.getInstance(app);
		for (int launch = 1; launch <= 2; launch++) {
			System.out.println("launch " + launch + ", school 2479 stored before: " + schools.exist(2479));
			Robolectric.buildActivity(LogoChangNingActivity.class).setup();
			waitFor(() -> schools.get(2479).getLoginWay() == 1);
			System.out.println("  stored and downloaded: " + schools.get(2479).values);
		}
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
				shadowOf(app).getNextStartedActivity()).setup();
		show(main.get());
		click(main.get().getWindow().getDecorView(), "Log in");
		Activity login = start(shadowOf(app).getNextStartedActivity()).setup().get();
		show(login);
		String password = LibraryServer.data.getJSONObject("users").getJSONObject("16012345").getString("password");
		System.out.println("typing 16012345 / " + password);
		((TextView) login.findViewById(com.gartetor.R.id.etAccount)).setText("16012345");
		((TextView) login.findViewById(com.gartetor.R.id.etPassword)).setText(password);
		login.findViewById(com.gartetor.R.id.btnLogin).performClick();
		waitFor(login::isFinishing);
		System.out.println("login result: " + (shadowOf(login).getResultCode() == Activity.RESULT_OK ? "OK" : "cancelled"));
		main.pause().resume();
		show(main.get());
	}

	/** The controller of the screen that intent names. */
	public static ActivityController<? extends Activity> start(Intent intent) throws ClassNotFoundException {
		return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class),
				intent);
	}

	private static void show(Activity activity) {
		System.out.println("screen " + activity.getClass().getSimpleName() + ":");
		show(activity.getWindow().getDecorView());
	}

	private static void show(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && (((TextView) view).length() > 0 || ((TextView) view).getHint() != null)) {
			TextView text = (TextView) view;
			System.out.println("  " + (text.length() > 0 ? text.getText() : "[" + text.getHint() + "]"));
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			show(((ViewGroup) view).getChildAt(i));
		}
	}

	public static void click(View view, String label) {
		if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) {
			view.performClick();
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			click(((ViewGroup) view).getChildAt(i), label);
		}
	}
}
