/*
 * Resolves a string resource name to its id in the context's own package through
 * Resources.getIdentifier.
 */
package com.ixdaro.utils;

import android.content.Context;

/**
 * 按名称查找资源id
 */
public class CPResourceUtil {
	/** 字符串资源id，不存在时为0 */
	public static int getStringId(Context context, String name) {
		return context.getResources().getIdentifier(name, "string", context.getPackageName());
	}
}
