/* Stand-in for xUtils 2 (com.lidroid.xutils), written from this app's calls: logs with the calling class's name as the tag. */
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {

	public static void i(String content) {
		Log.i(callerTag(), content);
	}

	// [0] is this method, [1] i, [2] its caller.
	private static String callerTag() {
		StackTraceElement[] trace = new Throwable().getStackTrace();
		if (trace.length < 3) {
			return "xUtils";
		}
		String className = trace[2].getClassName();
		return className.substring(className.lastIndexOf('.') + 1);
	}
}
