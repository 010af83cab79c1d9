/*
 * Configures the reader, library, video, push and product modules for one branded build by writing
 * values into shared static configuration holders. The static initializer runs once, when the
 * class is loaded, so every later reader of these holders sees the branded values. Folder paths
 * are derived from the home folder under external storage, and intent action names from the
 * package name. For that reason both base values are assigned before anything that concatenates
 * them, and onCreate only delegates to the parent.
 */
package com.gartetor;

import android.net.Uri;
import android.os.Environment;

import com.chaoxing.util.ConstantModule;
import com.chaoxing.video.util.VideoModuleConfig;
import com.gartetor.push.PushConfig;
import com.gartetor.scholarship.ScholarshipConfig;
import com.gartetor.util.ProductConfig;
import com.gartetor.weibo.WeiboApplicationConfig;

import java.io.File;

public class ChangNingLibraryApplication extends GarteTorRoboApplication {

	static{
		ConstantModule.isLibrary = true;
		WeiboApplicationConfig.APP_DOWNLOAD_URL = "http://mc.m.library.example/apis/other/apk.jspx?apkid=com.gartetor.changning";
		// Every folder below, such as the users root and the video folder, is derived from this
		// value, so it has to be set before them.
		ConstantModule.homeFolder = new File(Environment.getExternalStorageDirectory(), "chaoxing/changning");
		ConstantModule.USER_AGENT = "SSREADER/3.9.4.2010_ANDROID_2.6";
		ConstantModule.SS_VER = "android2.2_SSREADER/4.0.0.0001";
		ConstantModule.provider_package_name = "com.changninglibrary.dao";
		// Must be assigned before the action strings below, which are built from it. For example,
		// LoginAction becomes "com.gartetor.changning.login".
		ConstantModule.packageName = "com.gartetor.changning";
		ApplicationConfig.isShowNewsNavigationActivity = false;
		ApplicationConfig.LoginAction = ConstantModule.packageName+".login";
		ApplicationConfig.isUpdateVersion = true;
		ApplicationConfig.isVisibleHomeButton = false;
		ApplicationConfig.isVisibleAbout = true;
		ApplicationConfig.loadNextPageAction = ConstantModule.packageName+".loadNextPageAction";
		ApplicationConfig.notifyDataAction = ConstantModule.packageName+".notifyDataAction";

		ScholarshipConfig.isAddResourceToFavorite = false;
		ScholarshipConfig.isAddResourceToFavorite = true;
		ScholarshipConfig.titledWebviewerAction = ConstantModule.packageName+".WebAppViewer";

		ConstantModule.ReaderExAction = ConstantModule.packageName+".reader.ReaderEx";
		ConstantModule.PathRequestActivityAction = ConstantModule.packageName+".pathserver.PathRequestActivity";
		ConstantModule.BookShelfAction = ConstantModule.packageName+".bookshelf.BookShelf";
		ConstantModule.HttpServerAction = ConstantModule.packageName+".HttpAsyncService";
		ConstantModule.BookDownloadManagerAction = ConstantModule.packageName+".SsreaderBookDownloadManager";
		ConstantModule.RSSDownloadServiceAction = ConstantModule.packageName+".logic.RssDownloadService";
		ConstantModule.BookUploadManagerAction = ConstantModule.packageName+".SsreaderBookUploadManager";
		// All content URIs use the same authority as provider_package_name above; the single-item
		// URIs end with '/', unlike the collection URIs.
		ConstantModule.BooksProviderModel_ALL_BOOKS_URI = Uri.parse("content://com.changninglibrary.dao/books");
		ConstantModule.BooksProviderModel_BOOK_BY_ID_URI = Uri.parse("content://com.changninglibrary.dao/book/");
		ConstantModule.ShlefProviderModel_ALL_BOOKS_URI_S = Uri.parse("content://com.changninglibrary.dao/shelf/simple/books");
		ConstantModule.ShlefProviderModel_BOOK_BY_ID_URI_S = Uri.parse("content://com.changninglibrary.dao/shelf/simple/book/");
		ConstantModule.ShlefProviderModel_ALL_BOOKS_URI = Uri.parse("content://com.changninglibrary.dao/shelf/books");
		ConstantModule.ShlefProviderModel_BOOK_BY_ID_URI = Uri.parse("content://com.changninglibrary.dao/shelf/book/");
		// java.io.File drops the trailing separator, so this is the absolute home folder path
		// followed by /Users.
		ConstantModule.USER_ROOT_DIR = new File(ConstantModule.homeFolder,"Users/").getAbsolutePath();
		ConstantModule.BooksProviderModel_BOOK_BY_PATH_URI= Uri.parse("content://com.changninglibrary.dao/bookpath");
		ConstantModule.isAutoRetryDownload = false;
		// Built by plain string concatenation, giving the home folder's absolute path followed by
		// /video.
		VideoModuleConfig.videoFolderPath = ConstantModule.homeFolder.getAbsolutePath() + "/video";
		PushConfig.APP_MAIN_ACTIVITY = "com.gartetor.ui.LogoChangNingLibrary";
		ProductConfig.clientType = "androidphone";
		ProductConfig.version = "6.2.5";
		ProductConfig.productId =40;
	}
	
	/**
	 * All configuration is already in place here, because the static initializer ran when the
	 * class was loaded.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
	}

}
