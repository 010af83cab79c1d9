/*
 * Builds the platform's request urls by appending query parameters to one api base, and fetches
 * any url as a single string. Usernames and passwords go through encode, while ids and the other
 * string arguments are appended as given. get blocks its thread, so each caller runs it on a
 * thread of its own.
 */
package com.gartetor;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

/**
 * The library platform's domains and request urls; get fetches one as text.
 */
public class WebInterfaces {
	public static final String DOMAIN = "m.library.example";
	/**
	 * Each service domain is DOMAIN with its own leading label.
	 */
	public static final String BOOK_DOMAIN = "book." + DOMAIN;
	public static final String ENG_DOMAIN = "eng." + DOMAIN;
	public static final String JOUR_DOMAIN = "jour." + DOMAIN;
	public static final String NP_DOMAIN = "newspaper." + DOMAIN;
	public static final String QW_DOMAIN = "qw." + DOMAIN;
	public static final String WAP_DOMAIN = "mc." + DOMAIN;

	private static final String APIS = "http://" + DOMAIN + "/apis/";

	public static String getSchoolUrl(int schoolId) {
		return APIS + "school?schoolid=" + schoolId;
	}

	public static String getLoginUrl(int areaId, int schoolId, String username, String password) {
		return APIS + "login?areaid=" + areaId + "&schoolid=" + schoolId + "&username=" + encode(username)
				+ "&password=" + encode(password);
	}

	public static String getWebAppUrl(int areaId, int schoolId, String username) {
		return APIS + "webapps?areaid=" + areaId + "&schoolid=" + schoolId + "&username=" + encode(username);
	}

	public static String getPushUrl(int schoolId, String username, String packageName) {
		return APIS + "push?schoolid=" + schoolId + "&username=" + encode(username) + "&client=" + packageName;
	}

	public static String getRandomPasswordUrl(String username, String areaid, String schoolid, String productId) {
		return APIS + "randompassword?username=" + encode(username) + "&areaid=" + areaid + "&schoolid=" + schoolid
				+ "&productid=" + productId;
	}

	private static String encode(String value) {
		try {
			// Encodes in form style, so "a b&c" becomes "a+b%26c" and a value cannot split the
			// query.
			return URLEncoder.encode(value, "utf-8");
		} catch (UnsupportedEncodingException e) {
			// Every Java platform must support UTF-8, so this only satisfies the checked
			// exception.
			throw new IllegalStateException(e);
		}
	}

	public static String get(String url) throws IOException {
		try (InputStream in = new URL(url).openStream()) {
			// The \A delimiter matches only the start of input, so the first token is the whole
			// body; an empty body makes next throw NoSuchElementException.
			return new Scanner(in, "utf-8").useDelimiter("\\A").next();
		}
	}
}
