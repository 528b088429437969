/*
 * Static helpers that read and write boolean flags in the app's default preferences file, which is
 * a different file from the "config" preferences the activities use.
 */
package com.ixdaro.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * 应用默认SharedPreferences的读写
 */
public class AbSharedUtil {
	public static SharedPreferences getDefaultSharedPreferences(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	public static boolean getBoolean(Context context, String key, boolean defValue) {
		return getDefaultSharedPreferences(context).getBoolean(key, defValue);
	}

	public static void putBoolean(Context context, String key, boolean value) {
		// commit writes synchronously on the calling thread.
		getDefaultSharedPreferences(context).edit().putBoolean(key, value).commit();
	}
}
