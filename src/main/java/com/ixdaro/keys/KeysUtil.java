/*
 * Holds two string keys, "phoneNum" and "messCode", as static fields.
 */
package com.ixdaro.keys;

public class KeysUtil {
	public static String PHONENUM="phoneNum";
	public static String MESSCODE="messCode";
}
