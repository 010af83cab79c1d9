/*
 * Robolectric tests of a build's startup. The manifest's application must have filled the static
 * configuration. The launch screen must make school 2479 of area 274 current, store the area,
 * download the school's notes and open MainActivity. MainActivity must switch from guest to the
 * saved reader's name and open the build's login screen.
 */
package com.gartetor.changning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartetor.AppSettings;
import com.gartetor.common.AppInfo;
import com.gartetor.scholarship.ScholarshipConfig;
import com.gartetor.school.SaveLoginInfo;
import com.gartetor.school.dao.SqliteAreaDao;
import com.gartetor.school.dao.SqliteSchoolsDao;
import com.gartetor.school.document.SchoolInfo;
import com.gartetor.stub.AndroidHost;
import com.gartetor.stub.LibraryServer;
import com.gartetor.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void theManifestsApplicationSetsTheConfiguration() {
		assertTrue(app instanceof WuHanGarteTorRoboApplication);
		assertEquals(ChangNingLoginActivity.class.getName(), AppSettings.loginActivityName);
		assertEquals(40, AppInfo.versionCode);
		assertEquals("com.gartetor.changning.WebAppViewer", ScholarshipConfig.webAppViewerName);
	}

	@Test
	public void launchStoresTheSchoolOnceMakesItCurrentDownloadsItAndOpensMain() throws Exception {
		LibraryServer.start();
		// setup takes the activity through create, start and resume, so its onCreate has already
		// saved the ids and started MainActivity.
		ActivityController<LogoChangNingActivity> launch = Robolectric.buildActivity(LogoChangNingActivity.class).setup();
		assertEquals(2479, SaveLoginInfo.getSchoolId(app));
		assertEquals(274, SaveLoginInfo.getAreaId(app));
		assertTrue(SqliteAreaDao.getInstance(app).exist(274));
		SqliteSchoolsDao schools = SqliteSchoolsDao.getInstance(app);
		// The download runs on its own thread, so the test polls until loginWay reads 1 instead of
		// asserting at once.
		AndroidHost.waitFor(() -> schools.get(2479).getLoginWay() == 1);
		assertEquals("Card number or phone", schools.get(2479).getUsernameNote());
		assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertTrue(launch.get().isFinishing());

		// Logo is a column the download never writes, so it must survive a second launch; neither
		// the relaunch nor the partial update may clear it.
		SchoolInfo school = schools.get(2479);
		school.values.put("logo", "kept");
		schools.update(school);
		Robolectric.buildActivity(LogoChangNingActivity.class).setup();
		assertEquals("kept", schools.get(2479).values.getAsString("logo"));
	}

	@Test
	public void mainShowsTheGuestOrTheReaderAndOpensTheBuildsLogin() {
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		// The content frame's first child is the layout MainActivity builds, with the text at 0
		// and the button at 1.
		ViewGroup layout = (ViewGroup) ((ViewGroup) main.get().findViewById(android.R.id.content)).getChildAt(0);
		TextView user = (TextView) layout.getChildAt(0);
		assertEquals("Guest", user.getText().toString());
		SaveLoginInfo.saveUserInfo(app, "16012345", "", 1001, "Li Hua");
		SaveLoginInfo.saveMode(app, SaveLoginInfo.LOGIN);
		// Pausing and resuming reruns onResume, which rereads the login mode now set to LOGIN.
		main.pause().resume();
		assertEquals("Li Hua", user.getText().toString());
		layout.getChildAt(1).performClick();
		assertEquals(ChangNingLoginActivity.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}
}
