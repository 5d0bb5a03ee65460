/*
 * Reads and writes strings and booleans in one private preferences file shared across the app.
 * Missing keys read as an empty string or false, so an unset key cannot be told from an empty or
 * false value. Writes use apply, which updates memory at once and saves to disk in the background.
 */
package com.galmebex.app.UULife.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 工具
 */
public class PreferenceUtils {
	private static final String NAME = "uulife";

	private static SharedPreferences sp(Context context) {
		// Going through the application context means any Context works here and no activity is
		// held by the preferences.
		return context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public static String getString(Context context, String key) {
		return sp(context).getString(key, "");
	}

	public static void setString(Context context, String key, String value) {
		sp(context).edit().putString(key, value).apply();
	}

	public static boolean getBoolean(Context context, String key) {
		return sp(context).getBoolean(key, false);
	}

	public static void setBoolean(Context context, String key, boolean value) {
		sp(context).edit().putBoolean(key, value).apply();
	}
}
