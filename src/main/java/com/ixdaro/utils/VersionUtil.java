/*
 * Reads the app's versionName from the package manager, logging any failure and returning an empty
 * string instead.
 */
package com.ixdaro.utils;

import android.content.Context;

/**
 * 应用版本
 */
public class VersionUtil {
	/** 版本名称，失败时为"" */
	public static String getAppVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}
