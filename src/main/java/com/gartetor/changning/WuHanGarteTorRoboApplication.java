/*
 * Application class whose static initializer runs once, when the class is loaded. It fills shared
 * configuration holders with this build's version, feature switches, user agents, storage
 * directories, component class names, content-provider URIs and broadcast actions. Several
 * assignments read values set earlier in the same block, so statement order matters: appDir needs
 * appDirName, every URI needs authority, mainClassName copies bookShelfClassName, and usersPath
 * and videoDir read appDir.
 */
package com.gartetor.changning;

import android.net.Uri;
import android.os.Environment;

import com.chaoxing.core.broadcast.ActivityBroadcastConfig;
import com.chaoxing.share.ShareConfig;
import com.chaoxing.util.AppConfig;
import com.chaoxing.util.ProviderConfig;
import com.chaoxing.video.config.VideoConfig;
import com.gartetor.AppSettings;
import com.gartetor.BaseApplication;
import com.gartetor.common.AppInfo;
import com.gartetor.common.ThemeActivity;
import com.gartetor.push.PushConfig;
import com.gartetor.scholarship.ScholarshipConfig;
import com.gartetor.weibo.WeiboConfig;

import java.io.File;

public class WuHanGarteTorRoboApplication extends BaseApplication {

	static {
		AppInfo.versionName = "6.2.8";
		AppInfo.versionCode = 40;
		AppInfo.platform = "androidphone";
		AppSettings.showExtraModules = false;
		AppSettings.showAdvancedOptions = false;
		AppConfig.extendedFeaturesEnabled = true;
		WeiboConfig.apkDownloadUrl = "http://mc.m.reader.example/apis/other/apk.jspx?apkid=com.gartetor.changning";

		AppConfig.appDirName = "readerapp/library";
		// The external storage root is read at class load, and this only builds the path object
		// without creating the directory.
		AppConfig.appDir = new File(
				Environment.getExternalStorageDirectory(), AppConfig.appDirName);

		AppConfig.userAgent = "SSREADER/3.9.4.2010_ANDROID_2.6";
		AppConfig.readerUserAgent = "android2.2_SSREADER/4.0.0.0001";
		AppConfig.authority = "com.gartetor.changning.dao";
		AppSettings.customBuild = true;
		AppSettings.loadNextPageAction = "com.gartetor.changning.loadNextPageAction";
		AppSettings.notifyDataAction = "com.gartetor.changning.notifyDataAction";
		ScholarshipConfig.scholarshipEnabled = true;
		AppConfig.readerClassName = "com.gartetor.changning.reader.ReaderEx";
		AppConfig.packageName = "com.gartetor.changning";
		AppConfig.pathRequestActivityName = "com.gartetor.changning.PathRequestActivity";
		AppConfig.bookShelfClassName  = "com.gartetor.changning.BookShelf";
		AppConfig.httpAsyncServiceName = "com.gartetor.changning.HttpAsyncService";
		AppConfig.downloadManagerName = "com.gartetor.changning.SsreaderBookDownloadManager";
		AppConfig.uploadManagerName = "com.gartetor.changning.SsreaderBookUploadManager";
		// The current string is copied here, so a later change to bookShelfClassName does not
		// change mainClassName.
		AppConfig.mainClassName = AppConfig.bookShelfClassName;
		AppConfig.rssDownloadServiceName = "com.gartetor.changning.logic.RssDownloadService";
		// Every provider URI is built from authority, so a change to authority above moves all of
		// them together.
		AppConfig.booksUri = Uri.parse("content://" + AppConfig.authority + "/books");
		AppConfig.bookUri =  Uri.parse("content://" + AppConfig.authority + "/book/");
		AppConfig.bookPathUri =  Uri.parse("content://" + AppConfig.authority + "/bookpath");
		AppConfig.bookMd5Uri =  Uri.parse("content://" + AppConfig.authority + "/book/md5/");
		AppConfig.shelfSimpleBooksUri =  Uri.parse("content://" + AppConfig.authority + "/shelf/simple/books");
	    AppConfig.shelfSimpleBookUri =  Uri.parse("content://" + AppConfig.authority + "/shelf/simple/book/");
	    AppConfig.shelfBooksUri =  Uri.parse("content://" + AppConfig.authority + "/shelf/books");
	    AppConfig.shelfBookUri =  Uri.parse("content://" + AppConfig.authority + "/shelf/book/");
		 // The result is the absolute appDir path plus "/Users/", which keeps a trailing slash.
		 AppConfig.usersPath = AppConfig.appDir.getAbsolutePath() + "/Users/";
			AppConfig.debugMode = false;
			AppConfig.userFoldersEnabled = true;
		ShareConfig.weixinAppId = "YOUR_WECHAT_APP_ID";
		VideoConfig.videoDir = AppConfig.appDir.getAbsolutePath() + "/video";
		PushConfig.mainActivityName = "com.gartetor.ui.MainActivity";
		// Taking the name from the class reference keeps it in step if the class is renamed.
		AppSettings.loginActivityName = ChangNingLoginActivity.class.getName();
		// This stores a Class object, unlike the neighbouring settings, which hold class names as
		// strings.
		ProviderConfig.themeActivityClass = ThemeActivity.class;
		ActivityBroadcastConfig.startActivityAction = "com.gartetor.changning.startactivity";
		ActivityBroadcastConfig.stopActivityAction = "com.gartetor.changning.stopactivity";
		ScholarshipConfig.webAppEnabled = true;
		// Resolves to com.gartetor.changning.WebAppViewer, so it depends on packageName being
		// assigned above.
		ScholarshipConfig.webAppViewerName = AppConfig.packageName + ".WebAppViewer"; 
	}
}
