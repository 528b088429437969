/*
 * String checks: blank means null or whitespace only, and a mobile number must match the whole
 * pattern.
 */
package com.ixdaro.utils;

/**
 * 字符串检查
 */
public class AbStrUtil {
	public static boolean isEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}

	/** 手机号：1开头，第二位3-9，共11位 */
	public static boolean isMobileNo(String str) {
		return str != null && str.matches("1[3-9]\\d{9}");
	}
}
