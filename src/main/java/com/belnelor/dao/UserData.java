package com.belnelor.dao;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values kept on the device, in one preferences file. Each setter takes the value before the key;
 * the getters return false, "" or 0 for a key never saved.
 */
public class UserData {

	private static final String PREFS_NAME = "UserData";

	private static SharedPreferences getPrefs(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static void SaveBooleanValue(Context context, boolean value, String key) {
		getPrefs(context).edit().putBoolean(key, value).commit();
	}

	public static boolean getBooleanValue(Context context, String key) {
		return getPrefs(context).getBoolean(key, false);
	}

	public static void SaveStringValue(Context context, String value, String key) {
		getPrefs(context).edit().putString(key, value).commit();
	}

	public static String getStringValue(Context context, String key) {
		return getPrefs(context).getString(key, "");
	}

	public static void saveLongValue(Context context, long value, String key) {
		getPrefs(context).edit().putLong(key, value).commit();
	}

	public static long getLongValue(Context context, String key) {
		return getPrefs(context).getLong(key, 0);
	}
}
