/* Stand-in for xUtils 2 (com.lidroid.xutils), written from this app's calls: logs with the calling class's name as the tag. */
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {

	public static void d(String content) {
		Log.d(callerTag(), content);
	}

	public static void i(String content) {
		Log.i(callerTag(), content);
	}

	public static void e(String content) {
		Log.e(callerTag(), content);
	}

	// [0] is this method, [1] d/i/e, [2] their caller.
	private static String callerTag() {
		StackTraceElement[] trace = new Throwable().getStackTrace();
		if (trace.length < 3) {
			return "xUtils";
		}
		String className = trace[2].getClassName();
		return className.substring(className.lastIndexOf('.') + 1);
	}
}
