/* Stand-in for xUtils 2 (com.lidroid.xutils), written from this app's calls: query-string and body parameters of a request. */
package com.lidroid.xutils.http;

import java.io.File;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RequestParams {
	private final List<Map.Entry<String, String>> queryStringParams = new ArrayList<Map.Entry<String, String>>();
	/** Values are String or File. */
	private final List<Map.Entry<String, Object>> bodyParams = new ArrayList<Map.Entry<String, Object>>();

	public void addQueryStringParameter(String name, String value) {
		queryStringParams.add(new SimpleEntry<String, String>(name, value));
	}

	public void addBodyParameter(String name, String value) {
		bodyParams.add(new SimpleEntry<String, Object>(name, value));
	}

	public void addBodyParameter(String name, File file) {
		bodyParams.add(new SimpleEntry<String, Object>(name, file));
	}

	/** The query parameters in order; toString gives e.g. [type=1, price=10-15]. */
	public List<Map.Entry<String, String>> getQueryStringParams() {
		return queryStringParams;
	}

	public List<Map.Entry<String, Object>> getBodyParams() {
		return bodyParams;
	}
}
