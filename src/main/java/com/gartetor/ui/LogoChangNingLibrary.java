/*
 * Makes sure the local school and area tables hold this build's single school and its area. If
 * either row is missing, both are written from constants. Otherwise, when the installed version
 * name differs from the one stored in the stateSaver preferences, the stored school's catalogue
 * URL and encoded domain are rewritten. The fixed ids are package-visible so the login screen
 * reads the same rows.
 */
package com.gartetor.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.gartetor.WebInterfaces;
import com.gartetor.school.dao.SqliteAreaDao;
import com.gartetor.school.dao.SqliteSchoolsDao;
import com.gartetor.school.document.AreaInfo;
import com.gartetor.school.document.SchoolInfo;
import com.superlib.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class LogoChangNingLibrary extends SchoolBaseActivity{

	private static final String LOGO = "http://m.library.example/images/logos/schools/2479/logo_phmbl.png";
	
	static final int areaId = 274;

	static final int schoolId = 2479;

	private static final int cityId = 1;

	private static final String OPACURL = "http://203.0.113.10:8098/sms/opac/search/showiphoneSearch.action";
    /**
     * Stored as the school domain after URL encoding, so a "host:port" value becomes
     * "host%3Aport".
     */
    private static final String URL = "203.0.113.10:8098";
	private SqliteSchoolsDao schoolsDao;
	private SqliteAreaDao areaDao;

	@Override
	protected void loadSchoolData() {
		schoolsDao = SqliteSchoolsDao.getInstance(getApplicationContext());
		areaDao = SqliteAreaDao.getInstance(getApplicationContext());

		if(!schoolsDao.exist(schoolId)||!areaDao.exist(areaId)){
			insertSchoolInfo();
		}else{
			SharedPreferences stateSaver = getSharedPreferences("stateSaver",
					Context.MODE_PRIVATE);
			String version = stateSaver.getString("version", "");

			// Starts from the stored version, so if the package lookup fails the versions compare
			// equal and nothing is rewritten.
			String curVersion = version;
			try {
				curVersion = getPackageManager().getPackageInfo(
						getPackageName(), 0).versionName;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			
			if(!version.equals(curVersion)){
				SchoolInfo schoolInfo = schoolsDao.get(Integer.parseInt(getResources().getString(R.string.school_id)));
				if(schoolInfo!=null){
					String domainString = null;
					try {
						domainString = URLEncoder.encode(URL, "utf-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					schoolInfo.setOpacUrl(OPACURL);
					schoolInfo.setDomain(domainString);
					schoolsDao.update(schoolInfo);
				}
			}
		}
	}

	/**
	 * insertOrUpdate replaces rows that already exist, so both rows can be written even when only
	 * one of them was missing. The area shares the school's logo and title and takes its domains
	 * from WebInterfaces.
	 */
	private void insertSchoolInfo() {
		String domainString = null;
		try {
			domainString = URLEncoder.encode(URL, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		SchoolInfo schoolInfo = new SchoolInfo(schoolId, getResources()
				.getString(com.gartetor.changning.R.string.app_title), LOGO,
				OPACURL,
				domainString, areaId, cityId,
				"", "", "","",0);
		schoolsDao.insertOrUpdate(schoolInfo);
		AreaInfo areaInfo = new AreaInfo(areaId, LOGO, getResources()
				.getString(com.gartetor.changning.R.string.app_title), WebInterfaces.DOMAIN,
				WebInterfaces.BOOK_DOMAIN, WebInterfaces.ENG_DOMAIN,
				WebInterfaces.JOUR_DOMAIN, WebInterfaces.NP_DOMAIN,
				WebInterfaces.QW_DOMAIN, WebInterfaces.WAP_DOMAIN);
		areaDao.insertOrUpdate(areaInfo);
	}

}
