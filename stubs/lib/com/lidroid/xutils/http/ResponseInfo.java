/* Stand-in for xUtils 2 (com.lidroid.xutils), written from this app's calls: the reply handed to RequestCallBack.onSuccess. */
package com.lidroid.xutils.http;

public class ResponseInfo<T> {
	/** send: the response body as text; download: the downloaded File. */
	public T result;
}
