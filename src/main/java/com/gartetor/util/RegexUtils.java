package com.gartetor.util;

public class RegexUtils {

	public static boolean checkEmail(String s) {
		return s.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
	}

	/** A mainland mobile number: 11 digits starting 13 to 19. */
	public static boolean checkPhone(String s) {
		return s.matches("1[3-9]\\d{9}");
	}
}
