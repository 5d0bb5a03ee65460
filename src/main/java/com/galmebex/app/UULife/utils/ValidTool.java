package com.galmebex.app.UULife.utils;

public class ValidTool {

	/**
	 * 密码 6-8 位
	 */
	public static boolean isPasswordValidation(String password) {
		// Counts characters only, so any mix of letters and digits of length 6 to 8 passes.
		return password.length() >= 6 && password.length() <= 8;
	}

	public static boolean isPhoneValidation(String phone) {
		// Unlike UIUtils.checkString, the first digit may be anything.
		return phone.matches("\\d{11}");
	}
}
