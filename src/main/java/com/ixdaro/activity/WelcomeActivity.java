/*
 * Splash screen that makes sure the offline database is on disk before moving on. onCreate starts
 * the push manager and records the start time. If offline.db is missing, it copies the bundled raw
 * archive to offline.zip, unzips it and stores the bundled database version. Every path then sends
 * MSG_DBDOWNLOAD_UPLOAD_DB, whose handling starts a DbDownloadManager, and the handler's download
 * outcomes each end in postDelayLogin. That method waits out the rest of a 3-second minimum, then
 * opens the guide once and the main screen afterwards, or shows a toast if the database file is
 * missing or too small.
 */
package com.ixdaro.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.ixdaro.FinalString;
import com.ixdaro.MainFragment;
import com.ixdaro.R;
import com.ixdaro.bean.VersionUpdateStatus;
import com.ixdaro.utils.AbSharedUtil;
import com.ixdaro.utils.DbDownloadManager;
import com.ixdaro.utils.UnZipFile;
import com.igexin.sdk.PushManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipException;

public class WelcomeActivity extends BaseActivity{
	private static final String TAG = WelcomeActivity.class.getSimpleName();
	/**
	 * Minimum time the splash stays on screen, in milliseconds.
	 */
	private final int DELAYED = 3000;
	public static final int MSG_UNNETWORK = 263434;
	public static final int MSG_DBDOWNLOAD_SUCCESS = 0x3124;
	public static final int MSG_DBDOWNLOAD_UNSUCESS = 0x194;
	public static final int MSG_DBDOWNLOAD_NO_NEED_DOWNLOAD = 0xfa;
	private static final int MSG_RELOGIN = 401;
	private static final int MSG_USERINFO = 3;
	
	public static final int MSG_DBDOWNLOAD_GETVERSION = 0xc8;
	public static final int MSG_DBDOWNLOAD_UPLOAD_DB = 34234;
	/**
	 * Set in onCreate, before anything can call postDelayLogin.
	 */
	private long createViewTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		PushManager.getInstance().initialize(this.getApplicationContext());
		AbSharedUtil.putBoolean(this, "userAutoLogin", true);
		createViewTime = System.currentTimeMillis();
		copyRawToSdcard(FinalString.DB_PATH + "/" + "offline.zip");
	}
	
	private DbDownloadManager dbDowManager;
	private Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			
			switch (msg.what) {
			// On download failure, stores the bundled version as current and goes on with whatever
			// is on disk.
			case MSG_DBDOWNLOAD_UNSUCESS:{
				SharedPreferences.Editor editor = mPreferences.edit();
				editor.putInt("dbversion", FinalString.DB_VERSION_VALUE);
				editor.commit();
				postDelayLogin();
			}
				break;
			// Unzips the downloaded archive into DB_PATH. Zip errors are only printed, and the
			// file check in postDelayLogin then decides whether to move on.
			case MSG_DBDOWNLOAD_SUCCESS:{
				Log.i("downLoad", "下载完毕,开始解压缩");
				File file = new File(FinalString.DB_PATH,"offline.zip");
				try {
					UnZipFile.upZipFile(file, FinalString.DB_PATH);
				} catch (ZipException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				postDelayLogin();
			}
				break;
			case MSG_DBDOWNLOAD_NO_NEED_DOWNLOAD:{
				postDelayLogin();
			}
				break;
			case MSG_DBDOWNLOAD_UPLOAD_DB:{
				// Kept in a field because processDb calls it later, so this message has to come
				// before MSG_DBDOWNLOAD_GETVERSION.
				dbDowManager = new DbDownloadManager(WelcomeActivity.this, handler, "http://app.example/chequan1/servicedb?type=0");
				dbDowManager.start();
			}
				break;
			case MSG_DBDOWNLOAD_GETVERSION:{
				// msg.obj carries the version status; a null status starts no download and posts
				// nothing further.
				VersionUpdateStatus dbVersion = (VersionUpdateStatus) msg.obj;
				processDb(dbVersion);
			}
				break;
			// After the toast, control falls into default and stops, with no navigation.
			case MSG_UNNETWORK:{
				Toast.makeText(WelcomeActivity.this, "无网络连接，请检查你的网络！", Toast.LENGTH_LONG).show();
			}
			
			default:
				break;
			}
		}
		
	};
	
	/**
	 * 检查数据库,更新
	 */
	private void processDb(VersionUpdateStatus deVersion) {
		// The download target is the same offline.zip that the MSG_DBDOWNLOAD_SUCCESS case unzips.
		if(deVersion!=null){
			String dbZipPath = FinalString.DB_PATH+"/"+"offline.zip";
			dbDowManager.downloadDb(deVersion, dbZipPath);
		}
	}
	
	/**
	 * If 1200 ms have passed since onCreate, the next screen opens after 1800 ms; at 4000 ms the
	 * delay is clamped to 0.
	 */
	private void postDelayLogin() {
		final long createTime = System.currentTimeMillis()- createViewTime;
		long lastTime = DELAYED - createTime;
		lastTime = lastTime<0?0:lastTime;
		final File file = new File(FinalString.DB_PATH, "offline.db");
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Moves on only if offline.db is a regular file larger than 10000 bytes; otherwise
				// it shows a toast and the splash stays.
				if (file.isFile() && file.length() > 10000) {
					Intent intent = null;
					//改变打开第一次的activity
					boolean guideShown = AbSharedUtil.getBoolean(WelcomeActivity.this, "guideStatus",false);
					// guideStatus is set as the guide launches, so the guide appears only on the
					// first launch that gets this far.
					if(!guideShown){
						intent = new Intent(WelcomeActivity.this, GuideActivity.class);
						AbSharedUtil.putBoolean(WelcomeActivity.this, "guideStatus", true);
					}else {
						intent = new Intent(WelcomeActivity.this, MainFragment.class);
					}
					startActivity(intent);
					finish();
					// Called right after startActivity and finish, so the slide animation applies
					// to this transition.
					overridePendingTransition(R.anim.slide_in_from_right,R.anim.slide_out_from_left);
				}else {
					Toast.makeText(WelcomeActivity.this, "数据库不存在！无法进入", Toast.LENGTH_SHORT).show();
				}
			}
		}, lastTime);
	}
	
	/**
	 * name is the zip destination, and copying happens only when offline.db is absent. If the copy
	 * fails, both streams are closed, the download path is started, and the method returns without
	 * unzipping.
	 */
	private void copyRawToSdcard(String name) {
		File file = new File(FinalString.DB_PATH,"offline.db");
		if (!file.exists()) {
			InputStream is = getResources().openRawResource(R.raw.offline);
			FileOutputStream fos = null;
			try {
				fos = new FileOutputStream(name);
				byte[] buffer = new byte[4096];
				int count = 0;// 循环写出
				// Copies the raw resource in 4 KB chunks until read returns no more bytes.
				while ((count = is.read(buffer)) > 0) {
					fos.write(buffer, 0, count);
				}
				fos.close();
				is.close();
			} catch (Exception e) {
				e.printStackTrace();
				try {
					if (fos != null)
						fos.close();
					is.close();
				} catch (IOException e1) {
				}
				handler.sendEmptyMessage(MSG_DBDOWNLOAD_UPLOAD_DB);
				return;
			}
			
			File offline = new File(FinalString.DB_PATH,"offline.zip");
			try {
				UnZipFile.upZipFile(offline, FinalString.DB_PATH);
			} catch (ZipException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		
			// Stores the bundled version under "dbversion", the same key the download-failure case
			// writes.
			SharedPreferences.Editor editor = mPreferences.edit();
			editor.putInt("dbversion", FinalString.DB_VERSION_VALUE);
			editor.commit();
		}
	
		// Sent whether the database already existed or was just unpacked, so the download step
		// always starts.
		handler.sendEmptyMessage(MSG_DBDOWNLOAD_UPLOAD_DB);
	}
	
	
}
