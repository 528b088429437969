/*
 * Shared constants: the app's data directory on external storage and the bundled offline database
 * version; loading the class creates that directory.
 */
package com.ixdaro;

import android.os.Environment;

import java.io.File;

/**
 * 全局常量
 */
public class FinalString {
	// 数据目录：离线数据库、广告图片、头像、安装包都放在这里
	public static final String DB_PATH = Environment.getExternalStorageDirectory().getPath() + "/ixdaro";
	// 安装包自带的离线数据库版本
	public static final int DB_VERSION_VALUE = 1;

	static {
		new File(DB_PATH).mkdirs();
	}
}
