/* Stand-in for xUtils 2 (com.lidroid.xutils), written from this app's calls: HTTP requests and downloads with
 * HttpURLConnection on a background thread. Every callback runs on the main thread: onStart
 * directly when called there (else posted), the others posted to the main looper. */
package com.lidroid.xutils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public class HttpUtils {
	private static final int TIMEOUT = 15 * 1000;
	/**
	 * An unbounded cached pool, so any number of requests run at once; xUtils runs them on a small
	 * fixed-size pool.
	 */
	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread thread = new Thread(r, "xUtils-http");
			thread.setDaemon(true);
			return thread;
		}
	});

	public HttpUtils() {
	}

	public <T> void send(HttpRequest.HttpMethod method, String url, RequestCallBack<T> callBack) {
		send(method, url, null, callBack);
	}

	/** The reply body (UTF-8 text) arrives as responseInfo.result. */
	public <T> void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
			final RequestCallBack<T> callBack) {
		final Handler main = start(callBack);
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				try {
					// Each request is made once, with no retry and no cached GET reply, unlike
					// xUtils, which retries failed requests and caches GET results for a short
					// time.
					HttpURLConnection conn = open(url, params);
					conn.setRequestMethod(method.name());
					if (method != HttpRequest.HttpMethod.GET) {
						writeBody(conn, params);
					}
					int code = conn.getResponseCode();
					InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
					String body = in == null ? "" : readText(in);
					conn.disconnect();
					if (code >= 200 && code < 300) {
						succeed(main, callBack, (T) body);
					} else {
						// The message handed to onFailure here is the reply body, and the
						// HttpException carries no status code; xUtils passes the status reason
						// and keeps the code in the exception.
						fail(main, callBack, new HttpException("HTTP " + code + ": " + url), body);
					}
				} catch (IOException e) {
					fail(main, callBack, new HttpException(e), e.getMessage());
				}
			}
		});
	}

	/**
	 * Saves the reply of a GET of url to target. With autoResume an existing partial file is
	 * continued (Range request) when the server answers 206; otherwise it is rewritten. autoRename
	 * is not used: the file keeps the name target gives it (the app always passes false).
	 */
	public void download(final String url, final String target, final boolean autoResume,
			final boolean autoRename, final RequestCallBack<File> callBack) {
		final Handler main = start(callBack);
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				try {
					File file = new File(target);
					if (file.getParentFile() != null) {
						file.getParentFile().mkdirs();
					}
					long existing = autoResume && file.isFile() ? file.length() : 0;
					HttpURLConnection conn = open(url, null);
					if (existing > 0) {
						conn.setRequestProperty("Range", "bytes=" + existing + "-");
					}
					int code = conn.getResponseCode();
					if (code == 416 && existing > 0) {
						// Nothing left past the end of the partial file: it is complete.
						conn.disconnect();
						succeed(main, callBack, file);
						return;
					}
					if (code < 200 || code >= 300) {
						String message = conn.getResponseMessage();
						conn.disconnect();
						fail(main, callBack, new HttpException("HTTP " + code + ": " + url), message);
						return;
					}
					boolean append = code == 206 && existing > 0;
					long current = append ? existing : 0;
					long length = conn.getContentLengthLong();
					final long total = length < 0 ? -1 : current + length;
					InputStream in = conn.getInputStream();
					OutputStream out = new FileOutputStream(file, append);
					try {
						byte[] buffer = new byte[8192];
						int n;
						while ((n = in.read(buffer)) != -1) {
							out.write(buffer, 0, n);
							current += n;
							final long loaded = current;
							// One onLoading is posted for every buffer read, unlike xUtils, which
							// limits onLoading calls to the callback's rate.
							main.post(new Runnable() {
								@Override
								public void run() {
									callBack.onLoading(total, loaded, false);
								}
							});
						}
					} finally {
						out.close();
						in.close();
						conn.disconnect();
					}
					succeed(main, callBack, file);
				} catch (IOException e) {
					fail(main, callBack, new HttpException(e), e.getMessage());
				}
			}
		});
	}

	private static Handler start(final RequestCallBack<?> callBack) {
		Handler main = new Handler(Looper.getMainLooper());
		if (Looper.myLooper() == Looper.getMainLooper()) {
			callBack.onStart();
		} else {
			main.post(new Runnable() {
				@Override
				public void run() {
					callBack.onStart();
				}
			});
		}
		return main;
	}

	private static <T> void succeed(Handler main, final RequestCallBack<T> callBack, T result) {
		final ResponseInfo<T> responseInfo = new ResponseInfo<T>();
		responseInfo.result = result;
		main.post(new Runnable() {
			@Override
			public void run() {
				callBack.onSuccess(responseInfo);
			}
		});
	}

	private static void fail(Handler main, final RequestCallBack<?> callBack, final HttpException error,
			final String msg) {
		main.post(new Runnable() {
			@Override
			public void run() {
				callBack.onFailure(error, msg);
			}
		});
	}

	/** Opens url with the query parameters appended (UTF-8 URL-encoded). */
	private static HttpURLConnection open(String url, RequestParams params) throws IOException {
		StringBuilder fullUrl = new StringBuilder(url);
		if (params != null && !params.getQueryStringParams().isEmpty()) {
			fullUrl.append(url.indexOf('?') < 0 ? '?' : '&');
			fullUrl.append(encode(params.getQueryStringParams()));
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(fullUrl.toString()).openConnection();
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		return conn;
	}

	private static String encode(List<? extends Map.Entry<String, ?>> pairs) throws IOException {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, ?> pair : pairs) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(URLEncoder.encode(pair.getKey(), "UTF-8")).append('=');
			if (pair.getValue() != null) {
				sb.append(URLEncoder.encode(String.valueOf(pair.getValue()), "UTF-8"));
			}
		}
		return sb.toString();
	}

	/** Text body params as a form, or multipart/form-data when there is a File among them. */
	private static void writeBody(HttpURLConnection conn, RequestParams params) throws IOException {
		List<Map.Entry<String, Object>> body = params == null ? null : params.getBodyParams();
		boolean multipart = false;
		if (body != null) {
			for (Map.Entry<String, Object> pair : body) {
				multipart |= pair.getValue() instanceof File;
			}
		}
		conn.setDoOutput(true);
		if (!multipart) {
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(body == null ? new byte[0] : encode(body).getBytes("UTF-8"));
			out.close();
			return;
		}
		String boundary = UUID.randomUUID().toString();
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		OutputStream out = conn.getOutputStream();
		for (Map.Entry<String, Object> pair : body) {
			StringBuilder head = new StringBuilder("--").append(boundary).append("\r\n");
			head.append("Content-Disposition: form-data; name=\"").append(pair.getKey()).append('"');
			if (pair.getValue() instanceof File) {
				File file = (File) pair.getValue();
				head.append("; filename=\"").append(file.getName()).append("\"\r\n");
				head.append("Content-Type: application/octet-stream\r\n\r\n");
				out.write(head.toString().getBytes("UTF-8"));
				InputStream in = new FileInputStream(file);
				try {
					copy(in, out);
				} finally {
					in.close();
				}
			} else {
				head.append("\r\n\r\n");
				out.write(head.toString().getBytes("UTF-8"));
				if (pair.getValue() != null) {
					out.write(String.valueOf(pair.getValue()).getBytes("UTF-8"));
				}
			}
			out.write("\r\n".getBytes("UTF-8"));
		}
		out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
		out.close();
	}

	private static String readText(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try {
			copy(in, bytes);
		} finally {
			in.close();
		}
		return bytes.toString("UTF-8");
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
	}
}
