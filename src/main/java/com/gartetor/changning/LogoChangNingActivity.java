/*
 * Splash activity that makes sure the school and area stores hold this build's own records, then
 * starts a download for them. The loadSchoolData override takes both DAO singletons, checks the
 * school id and area id read from string resources, and calls saveSchoolInfo to write both records
 * if either is absent. It then hands both ids to a SchoolDownloader, whether or not anything was
 * saved.
 */
package com.gartetor.changning;

import android.os.Bundle;

import com.gartetor.school.dao.SqliteAreaDao;
import com.gartetor.school.dao.SqliteSchoolsDao;
import com.gartetor.school.document.AreaInfo;
import com.gartetor.school.document.SchoolInfo;
import com.gartetor.ui.SchoolBaseActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class LogoChangNingActivity extends SchoolBaseActivity {
	
	/**
	 * The same path is used in two ways: appended to mainDomain as a full logo URL for the school,
	 * and kept as a relative path for the area.
	 */
	private String logoPath = "/images/logos/schools/963/logo_phmbl.png";

	private String schoolDesc = "";
	private String schoolName = "";
	
	private String mainDomain = "m.reader.example";
	private String bookDomain = "book.m.reader.example";
	private String engDomain = "eng.m.reader.example";
	private String journalDomain = "jour.m.reader.example";
	private String newspaperDomain = "newspaper.m.reader.example";
	private String qwDomain = "qw.m.reader.example";
	private String mcDomain = "mc.m.reader.example";

	private SqliteSchoolsDao schoolStore;
	private SqliteAreaDao areaStore;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void loadSchoolData() {
		schoolStore = SqliteSchoolsDao.getInstance(getApplicationContext());
		areaStore = SqliteAreaDao.getInstance(getApplicationContext());
		// Integer.parseInt throws NumberFormatException if the resource text is not a number, so
		// these resources must hold plain integers.
		boolean hasSchool = schoolStore.exist(Integer.parseInt(getResources().getString(R.string.index)));
		boolean hasArea = areaStore.exist(Integer.parseInt(getResources()
				.getString(R.string.area_id)));
		// store the built-in school and area when either is missing
		if(!hasSchool || !hasArea){
			saveSchoolInfo();
		}
		// The array order is area id first, then school id.
		new SchoolDownloader(getApplicationContext())
				.start(new String[] {
						getResources().getString(R.string.area_id),
						getResources().getString(R.string.index) });
	}
	
	private void saveSchoolInfo(){
		// UTF-8 is a charset every Java platform must support, so the catch is not reached in
		// practice; if it were, a null name would go into SchoolInfo.
		String encodeSchoolName = null;
		try {
			encodeSchoolName = URLEncoder.encode(schoolName, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		SchoolInfo school = new SchoolInfo(Integer.parseInt(getResources().getString(R.string.index)),
				getResources().getString(R.string.bar_name),
				"http://" + mainDomain + logoPath, schoolDesc,
				encodeSchoolName,
				Integer.parseInt(getResources().getString(R.string.area_id)),
				Integer.parseInt(getResources().getString(R.string.schoolId)),
				"", "", "", "", 0);
		// Both records are written even when only one was missing, so an existing row with the
		// same id is overwritten with these built-in values.
		schoolStore.insertOrUpdate(school);

		AreaInfo areaInfo = new AreaInfo(Integer.parseInt(getResources()
				.getString(R.string.area_id)),
				logoPath,
				getResources().getString(R.string.areaName),
				mainDomain, bookDomain, engDomain, journalDomain,
				newspaperDomain, qwDomain, mcDomain);
		
		areaStore.insertOrUpdate(areaInfo);
	}
	
}
