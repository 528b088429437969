/*
 * Checks whether a newer offline database exists and downloads it, reporting each outcome to the
 * caller's Handler as WelcomeActivity message codes. start() first checks connectivity. It then
 * queries the version URL on a background thread and compares the server version with the
 * "dbversion" value in the "config" preferences. Only a newer version is sent, as
 * MSG_DBDOWNLOAD_GETVERSION carrying the VersionUpdateStatus. The caller passes that status to
 * downloadDb(), whose success callback stores the new version so the same version is not offered
 * again.
 */
package com.ixdaro.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import com.ixdaro.FinalString;
import com.ixdaro.activity.WelcomeActivity;
import com.ixdaro.bean.VersionUpdateStatus;
import com.ixdaro.service.DownloadService;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

/**
 * 离线数据库更新：检查服务器版本，下载新的数据库压缩包，结果发给handler
 */
public class DbDownloadManager {
	private Context context;
	private Handler handler;
	private String versionUrl;

	public DbDownloadManager(Context context, Handler handler, String versionUrl) {
		this.context = context;
		this.handler = handler;
		this.versionUrl = versionUrl;
	}

	/** 在后台检查服务器上的数据库版本 */
	public void start() {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// With no active connection, two messages are sent in this order: MSG_UNNETWORK, then
		// MSG_DBDOWNLOAD_UNSUCESS, and no request is made.
		if (info == null || !info.isConnected()) {
			handler.sendEmptyMessage(WelcomeActivity.MSG_UNNETWORK);
			handler.sendEmptyMessage(WelcomeActivity.MSG_DBDOWNLOAD_UNSUCESS);
			return;
		}
		// UpdateManager内部创建Handler，须在主线程构造
		final UpdateManager manager = new UpdateManager((Activity) context);
		// The version request runs off the calling thread. The cast above needs the context to be
		// an Activity, or it throws ClassCastException.
		new Thread(new Runnable() {
			@Override
			public void run() {
				// isUpdate is called with false as its first argument, and a null result is
				// treated as a failed check.
				VersionUpdateStatus status = manager.isUpdate(false, versionUrl);
				// The server version is compared with the stored dbversion, which defaults to
				// FinalString.DB_VERSION_VALUE before any download. For example, server 5 against
				// stored 4 sends GETVERSION, and server 4 against stored 4 sends NO_NEED_DOWNLOAD.
				if (status == null) {
					handler.sendEmptyMessage(WelcomeActivity.MSG_DBDOWNLOAD_UNSUCESS);
				} else if (status.getVersion() > getPreferences().getInt("dbversion", FinalString.DB_VERSION_VALUE)) {
					handler.sendMessage(handler.obtainMessage(WelcomeActivity.MSG_DBDOWNLOAD_GETVERSION, status));
				} else {
					handler.sendEmptyMessage(WelcomeActivity.MSG_DBDOWNLOAD_NO_NEED_DOWNLOAD);
				}
			}
		}).start();
	}

	/** 下载数据库压缩包到zipPath */
	public void downloadDb(final VersionUpdateStatus status, String zipPath) {
		try {
			DownloadService.getDownloadManager(context).addNewDownload(status.getDbUrl(), new File(zipPath).getName(),
					zipPath, false, false, new RequestCallBack<File>() {
						@Override
						public void onSuccess(ResponseInfo<File> responseInfo) {
							// The version is saved only after the download succeeds, so a failed
							// download keeps the old number and the next start() offers the same
							// version again.
							getPreferences().edit().putInt("dbversion", status.getVersion()).commit();
							handler.sendEmptyMessage(WelcomeActivity.MSG_DBDOWNLOAD_SUCCESS);
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							handler.sendEmptyMessage(WelcomeActivity.MSG_DBDOWNLOAD_UNSUCESS);
						}
					});
		} catch (DbException e) {
			// A DbException while queuing the download is reported to the handler the same way as
			// an HTTP failure.
			e.printStackTrace();
			handler.sendEmptyMessage(WelcomeActivity.MSG_DBDOWNLOAD_UNSUCESS);
		}
	}

	/**
	 * Every read and write of dbversion in this class goes through this private "config"
	 * preferences file.
	 */
	private SharedPreferences getPreferences() {
		return context.getSharedPreferences("config", Context.MODE_PRIVATE);
	}
}
