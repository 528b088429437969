/*
 * Keeps one BitmapUtils built on the application context and rebuilds it only when a different
 * application context is passed.
 */
package com.ixdaro.utils;

import android.content.Context;

import com.lidroid.xutils.BitmapUtils;

/**
 * 整个应用共用一个BitmapUtils
 */
public class BitmapHelp {
	private static BitmapUtils bitmapUtils;
	private static Context appContext;

	public static synchronized BitmapUtils getBitmapUtils(Context context) {
		Context app = context.getApplicationContext();
		if (bitmapUtils == null || appContext != app) {
			appContext = app;
			bitmapUtils = new BitmapUtils(app);
		}
		return bitmapUtils;
	}
}
