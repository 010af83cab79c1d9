/*
 * Checks how the launcher screen stores the school. The first start saves school 2479 and its area
 * and then starts MainActivity. A second start with the same version keeps an edited opacUrl,
 * while a stored "version" preference of 6.2.5 makes the next start write the downloaded values
 * again.
 */
package com.gartetor.changning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;

import com.gartetor.school.dao.SqliteAreaDao;
import com.gartetor.school.dao.SqliteSchoolsDao;
import com.gartetor.school.document.SchoolInfo;
import com.gartetor.ui.LogoChangNingLibrary;
import com.gartetor.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OlderLaunchTest {

	@Test
	public void firstStartStoresTheSchoolAndOnlyAnotherVersionRefreshesIt() {
		Application app = RuntimeEnvironment.getApplication();
		Robolectric.buildActivity(LogoChangNingLibrary.class).setup();
		SqliteSchoolsDao schools = SqliteSchoolsDao.getInstance(app);
		ContentValues stored = schools.get(2479).values;
		assertEquals("ChangNing Library", stored.getAsString("name"));
		assertEquals("http://m.library.example/images/logos/schools/2479/logo_phmbl.png", stored.getAsString("logo"));
		// The first opacUrl is kept so the test can later check that a refresh restores it.
		String opacUrl = stored.getAsString("opacUrl");
		assertEquals("203.0.113.10%3A8098", stored.getAsString("domain"));
		assertTrue(SqliteAreaDao.getInstance(app).exist(274));
		assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

		SchoolInfo school = schools.get(2479);
		school.setOpacUrl("http://opac.example");
		schools.update(school);
		Robolectric.buildActivity(LogoChangNingLibrary.class).setup();
		// At the same version, the launch leaves the stored record alone.
		assertEquals("http://opac.example", schools.get(2479).values.getAsString("opacUrl"));

		// This writes another version into the "stateSaver" preferences, which the launcher
		// compares against.
		app.getSharedPreferences("stateSaver", Context.MODE_PRIVATE).edit().putString("version", "6.2.5").commit();
		Robolectric.buildActivity(LogoChangNingLibrary.class).setup();
		assertEquals(opacUrl, schools.get(2479).values.getAsString("opacUrl"));
	}
}
