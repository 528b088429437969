/*
 * Static file helpers: one creates a file along with any missing parent directories, and two
 * others check external storage and whether a path exists.
 */
package com.ixdaro.utils;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * 文件工具
 */
public class FileUtils {
	/** 创建文件（及其上级目录） */
	public static File createNewFile(String path) {
		File file = new File(path);
		File parent = file.getParentFile();
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
		try {
			// An IOException is only logged, so the returned File may not exist on disk and the
			// return value does not show it.
			file.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return file;
	}

	public static boolean isSdcardExist() {
		// True only when the external storage state is MEDIA_MOUNTED, that is, mounted for reading
		// and writing.
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static boolean isFileExists(String path) {
		return new File(path).exists();
	}
}
