/*
 * Unbound service that creates one DownloadManager on first request and hands the same instance to
 * all later callers. The method is synchronized, so concurrent first calls still get a single
 * instance.
 */
package com.ixdaro.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.ixdaro.utils.DownloadManager;

/**
 * 下载服务，持有共用的DownloadManager
 */
public class DownloadService extends Service {
	private static DownloadManager downloadManager;

	public static synchronized DownloadManager getDownloadManager(Context context) {
		if (downloadManager == null) {
			downloadManager = new DownloadManager();
		}
		return downloadManager;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
