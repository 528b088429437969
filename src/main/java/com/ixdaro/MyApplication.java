/*
 * Application subclass that gives the whole process access to itself, its context, the default
 * SharedPreferences and the logged-in User. onCreate caches the context and preferences and loads
 * the user through Utils.initLoginParams. updateLoginParams saves the user's credentials only when
 * auto-login is on, but always replaces the user held in memory. Private helpers set up the image
 * loader, start ImService once and clear the saved preferences.
 */
package com.ixdaro;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.ixdaro.bean.User;
import com.ixdaro.service.ImService;
import com.ixdaro.utils.AbSharedUtil;
import com.ixdaro.utils.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class MyApplication extends Application{
	private static final String TAG = MyApplication.class.getSimpleName();
	
	private static MyApplication instance = null;
	private User mUser = null;
	private SharedPreferences mSharedPreferences = null;
	private boolean mIsServiceStart = false;
	private static Context applicationContext;

	public MyApplication(){
		// Set in the constructor, before onCreate runs, so getContext can fall back to it if
		// called early.
		instance = this;
	}

	@Override
	public void onCreate(){
		super.onCreate();
		applicationContext = getApplicationContext();
		mSharedPreferences = AbSharedUtil.getDefaultSharedPreferences(this);
		mUser = Utils.initLoginParams(this);
	}
	/**
	 * 返回当前app的files文件夹路径
	 * 
	 * @return app的files文件夹路径
	 */
	public static String getAppFilesDirPath() {
		return getContext().getFilesDir().getPath();
	}

	public static MyApplication getInstance(){
		return instance;
	}
	
	public SharedPreferences getSharedPreferences(){
		return mSharedPreferences;
	}
	

	/**
	 * Falls back to the instance if onCreate has not yet assigned applicationContext; returns null
	 * if neither has been set.
	 */
	public static Context getContext() {
		if(applicationContext == null){
			applicationContext = instance;
		}
		return applicationContext;
	}
	
	
	/**
	 *初始化图片缓存
	 */
	private void initImgCache() {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.small_app_icon)
				.showImageOnFail(R.drawable.small_app_icon).cacheInMemory(true)
				.cacheOnDisk(true).build();
		// The disk cache is limited to 50 * 1024 * 1024 = 52,428,800 bytes and 100 files. Empty or
		// failed URIs show the app icon.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				getApplicationContext()).defaultDisplayImageOptions(options)
				.discCacheSize(50 * 1024 * 1024)// 50 Mb sd卡(本地)缓存的最大值
				.discCacheFileCount(100)// 可以缓存的文件数量
				.writeDebugLogs() // Remove for release app
				.build();
		// Initialize ImageLoader with configuration.

		ImageLoader.getInstance().init(config);
	}

	/**
	 * 启动im服务
	 */
	private void startImService() {

		// The flag makes repeated calls start ImService only once per Application instance.
		if (!mIsServiceStart) {
			mIsServiceStart = true;
			Intent intent = new Intent(this, ImService.class);
			startService(intent);
		}
	}

	/**
	 * 从SharedPreferences获取自动登录状态
	 * 
	 * @return true表示自动登录,false表示非自动登录
	 */
	private boolean getAutoLogin() {
		// A missing key counts as auto-login on.
		return mSharedPreferences.getBoolean("autoLoginStatus", true);
	}
	

	
	/**
	 * 如果未登录则进行登陆，已登录则直接获取登录对象
	 * 
	 * @return 当前登录用户
	 */
	public User getLoginUser() {
		// Reloads the user from saved parameters whenever the cached one is null, for example
		// after clearLoginParams.
		if (mUser == null) {
			mUser = Utils.initLoginParams(this);
		}
		return mUser;
	}

	/**
	 * 重新设置登录用户信息
	 * 
	 * @param user 登录用户
	 */
	public void updateLoginParams(User user) {
		// The name, access token and account id are saved only with auto-login on. "isfirstStart"
		// is set to false in both branches.
		if (getAutoLogin()) {
			SharedPreferences.Editor editor = mSharedPreferences.edit();
			editor.putString("cookieName", user.getUserName());
			editor.putString("accesstoken_key",user.getAccessToken());
			editor.putBoolean("isfirstStart", false);
			editor.putString("userId_key", user.getAccountId());
			editor.commit();
		}else {
			SharedPreferences.Editor editor = mSharedPreferences.edit();
			editor.putBoolean("isfirstStart", false);
			editor.commit();
		}

		
		user.setAutoLoginStatus(mSharedPreferences.getBoolean("autoLoginStatus", true));
		mUser = user;
	}
	
	/**
	 * 清理当前登陆参数
	 */
	private void clearLoginParams() {
		SharedPreferences mSharedPreferences = AbSharedUtil
				.getDefaultSharedPreferences(this);
		SharedPreferences.Editor mEditor = mSharedPreferences.edit();
		// Clears every key in the default preferences, including "autoLoginStatus", so
		// getAutoLogin returns true afterwards.
		mEditor.clear();
		mEditor.commit();
		mUser = null;
	}
	
	

	@Override
	public void onTerminate(){
		super.onTerminate();
	}
}
