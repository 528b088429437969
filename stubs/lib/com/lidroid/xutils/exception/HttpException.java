/* Stand-in for xUtils 2 (com.lidroid.xutils), written from this app's calls: a failed request (non-2xx status or I/O error). */
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

	public HttpException(String detailMessage) {
		super(detailMessage);
	}

	public HttpException(Throwable throwable) {
		super(throwable);
	}
}
