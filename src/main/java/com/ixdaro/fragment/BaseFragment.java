/*
 * Gives each subclass shared helpers that are built in onCreate: the "config" SharedPreferences, a
 * DbUtils on offline.db under FinalString.DB_PATH, a configured BitmapUtils, and an HttpUtil built
 * from those preferences. Resume and pause are reported to Umeng's MobclickAgent. A local
 * broadcast receiver is registered in onCreate and unregistered in onDestroy. When it receives
 * "notifacation_offline_broadcast", it finishes the host activity. Subclasses that override
 * onCreate must call super, since every public field stays null until it runs.
 */
package com.ixdaro.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;

import com.ixdaro.FinalString;
import com.ixdaro.R;
import com.ixdaro.utils.BitmapHelp;
import com.ixdaro.utils.HttpUtil;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.DbUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 提供Fragment所需要的公共函数,且提供了全局的DB
 */
public class BaseFragment extends Fragment {
	/**
	 * These public fields are read directly by subclasses rather than through getters.
	 */
	public HttpUtil httpUtil;
	public DbUtils dbUtils;
	public BitmapUtils bitmapUtils;
	/**
	 * 系统配置文件
	 */
	public SharedPreferences mPreferences;
	public LocalBroadcastManager mLocalBroadcastManager=null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//得到系统配置文件
		mPreferences = getActivity().getSharedPreferences("config",
		 Context.MODE_PRIVATE);
		
		// 初始化离线数据库
		DbUtils.DaoConfig config = new DbUtils.DaoConfig(getActivity());
		config.setDbDir(FinalString.DB_PATH);
		config.setDbName("offline.db");
		// The database file ends up at FinalString.DB_PATH/offline.db.
		dbUtils = DbUtils.create(config);

		// 初始化图片加载工具类
		bitmapUtils = new BitmapUtils(getActivity());
		bitmapUtils = BitmapHelp.getBitmapUtils(getActivity());
		// These settings apply to the instance returned by BitmapHelp; RGB_565 stores 2 bytes per
		// pixel instead of the 4 used by ARGB_8888.
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565); // 设置图片压缩类型
		bitmapUtils.configDefaultLoadingImage(R.drawable.small_app_icon); // 设置默认图片
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.small_app_icon); // 加载失败图片

		// This must come after mPreferences is assigned, since HttpUtil is given that object.
		httpUtil = new HttpUtil(mPreferences);
		
		mLocalBroadcastManager=LocalBroadcastManager.getInstance(getActivity());
		// mLocalBroadcastManager must be set on the line above, because regesiterBroadcast uses
		// it.
		regesiterBroadcast();
	}


	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(getActivity());
		
		
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(getActivity());

	}
	

	private void regesiterBroadcast() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("notifacation_offline_broadcast");
		mLocalBroadcastManager.registerReceiver(msgBroadReceiver, filter);
	}
	/**
	 * As a field initializer it already exists when onCreate registers it.
	 */
	private BroadcastReceiver msgBroadReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String messageType = intent.getAction();
			if ("notifacation_offline_broadcast".equals(messageType)) {
				// 收到离线消息时关闭当前界面
				getActivity().finish();
			}
		}
	};
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Because registration spans onCreate to onDestroy, the offline broadcast finishes the
		// activity even while this fragment is paused or hidden.
		mLocalBroadcastManager.unregisterReceiver(msgBroadReceiver);
	}
}
