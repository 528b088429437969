/*
 * Forwards HTTP requests to one xUtils HttpUtils instance held by each HttpUtil object.
 */
package com.ixdaro.utils;

import android.content.SharedPreferences;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

/**
 * 网络请求，交给xUtils的HttpUtils
 */
public class HttpUtil {
	private HttpUtils httpUtils = new HttpUtils();

	/**
	 * The preferences argument is accepted but neither stored nor used.
	 */
	public HttpUtil(SharedPreferences preferences) {
	}

	public <T> void send(HttpRequest.HttpMethod method, String url, RequestParams params, RequestCallBack<T> callBack) {
		// xUtils runs the request and reports the result to callBack asynchronously.
		httpUtils.send(method, url, params, callBack);
	}
}
