/*
 * Hands each download straight to the single xUtils HttpUtils instance that this object holds.
 */
package com.ixdaro.utils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

/**
 * 文件下载
 */
public class DownloadManager {
	private HttpUtils httpUtils = new HttpUtils();

	/** 把url下载到target */
	public void addNewDownload(String url, String fileName, String target, boolean autoResume, boolean autoRename,
			RequestCallBack<File> callback) throws DbException {
		// fileName is not used. The file is written to target, and the resume and rename flags are
		// passed through unchanged.
		httpUtils.download(url, target, autoResume, autoRename, callback);
	}
}
