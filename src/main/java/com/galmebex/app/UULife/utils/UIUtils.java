/*
 * Process-wide static state shared between screens, plus a phone-number format check.
 */
package com.galmebex.app.UULife.utils;

public class UIUtils {
	public static boolean isPayMent;
	// 1: 首页需要刷新
	public static int update;

	// 省市区
	public static String[] mProvince;
	public static int[] mProvinceID;
	public static String[][] mCity;
	public static int[][] mCityID;
	public static String[][][] mArea;
	public static int[][][] mAreaID;

	/**
	 * 是否为11位手机号
	 */
	public static boolean checkString(String phone) {
		// Needs exactly 11 digits starting with 1, so 13800000001 passes and 23800000001 fails; a
		// null phone throws.
		return phone.matches("1\\d{10}");
	}
}
