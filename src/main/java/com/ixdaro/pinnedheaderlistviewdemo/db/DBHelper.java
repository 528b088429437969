/*
 * Opens offline.db in the shared data directory through SQLiteOpenHelper at version 1.
 */
package com.ixdaro.pinnedheaderlistviewdemo.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixdaro.FinalString;

import java.io.File;

/**
 * 打开离线数据库offline.db
 */
public class DBHelper extends SQLiteOpenHelper {
	// 与xUtils DbUtils默认的数据库版本一致
	private static final int VERSION = 1;

	public DBHelper(Context context) {
		// Passing an absolute path makes SQLiteOpenHelper open that file instead of one in the
		// app's private databases folder.
		super(context, new File(FinalString.DB_PATH, "offline.db").getPath(), null, VERSION);
	}

	// 表随数据库文件一起下载或解压，这里不建表
	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
