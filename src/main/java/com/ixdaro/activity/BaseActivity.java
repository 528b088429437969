/*
 * Gives every titled activity the same shared objects: the private "config" preferences, the local
 * broadcast manager and the app-wide image loader. All of them are set up in onCreate after the
 * title bar exists.
 */
package com.ixdaro.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.ixdaro.utils.BitmapHelp;
import com.lidroid.xutils.BitmapUtils;

/**
 * 提供Activity所需要的公共对象：系统配置文件、本地广播、图片加载工具
 */
public class BaseActivity extends AbActivity {
	/**
	 * 系统配置文件
	 */
	public SharedPreferences mPreferences;
	public LocalBroadcastManager mLocalBroadcastManager;
	public BitmapUtils bitmapUtils;
	/**
	 * true while the activity is in the foreground (between onResume and onPause)
	 */
	public boolean isActive;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mPreferences = getSharedPreferences("config", Context.MODE_PRIVATE);
		mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
		// Returns the single loader shared across the app, built from the application context.
		bitmapUtils = BitmapHelp.getBitmapUtils(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		isActive = true;
	}

	@Override
	protected void onPause() {
		isActive = false;
		super.onPause();
	}
}
