/* Stand-in for xUtils 2 (com.lidroid.xutils), written from this app's calls: the request methods. */
package com.lidroid.xutils.http.client;

public class HttpRequest {

	public enum HttpMethod {
		GET, POST
	}
}
