/*
 * Stand-in for xUtils 2's HttpUtils (not served by any reachable registry): only the calls the
 * app makes. Requests run on a background thread with HttpURLConnection; callbacks come on the
 * main thread.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HttpUtils {

	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	/**
	 * Request params are not supported here, onStart is never called, and nothing is returned,
	 * unlike xUtils, whose send returns an HttpHandler that can cancel the request.
	 */
	public void send(final HttpRequest.HttpMethod method, final String url,
			final RequestCallBack<String> callBack) {
		new Thread() {
			@Override
			public void run() {
				try {
					HttpURLConnection conn = open(url, method);
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					copy(conn, out, null);
					success(callBack, new String(out.toByteArray(), StandardCharsets.UTF_8));
				} catch (HttpException e) {
					failure(callBack, e);
				}
			}
		}.start();
	}

	/**
	 * autoResume and autoRename are ignored, so the file is always written from scratch under
	 * target, unlike xUtils, which can resume a partial file and rename it from the response.
	 */
	public void download(final String url, final String target, boolean autoResume,
			boolean autoRename, final RequestCallBack<File> callBack) {
		new Thread() {
			@Override
			public void run() {
				try {
					HttpURLConnection conn = open(url, HttpRequest.HttpMethod.GET);
					File file = new File(target);
					file.getParentFile().mkdirs();
					OutputStream out = new FileOutputStream(file);
					try {
						copy(conn, out, callBack);
					} finally {
						out.close();
					}
					success(callBack, file);
				} catch (HttpException e) {
					failure(callBack, e);
				} catch (IOException e) {
					failure(callBack, new HttpException(e.toString()));
				}
			}
		}.start();
	}

	private static HttpURLConnection open(String url, HttpRequest.HttpMethod method) throws HttpException {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod(method.name());
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			int code = conn.getResponseCode();
			if (code < 200 || code >= 300) {
				throw new HttpException("HTTP " + code);
			}
			return conn;
		} catch (IOException e) {
			throw new HttpException(e.toString());
		}
	}

	private static void copy(HttpURLConnection conn, OutputStream out,
			final RequestCallBack<?> progress) throws HttpException {
		final long total = conn.getContentLengthLong();
		try {
			InputStream in = conn.getInputStream();
			byte[] buf = new byte[8192];
			long current = 0;
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
				current += n;
				if (progress != null) {
					final long done = current;
					// Progress is posted after every read, unlike xUtils, which limits onLoading
					// calls to its set rate.
					MAIN.post(new Runnable() {
						public void run() {
							progress.onLoading(total, done, false);
						}
					});
				}
			}
			in.close();
		} catch (IOException e) {
			throw new HttpException(e.toString());
		}
	}

	private static <T> void success(final RequestCallBack<T> callBack, T result) {
		final ResponseInfo<T> info = new ResponseInfo<T>(result);
		MAIN.post(new Runnable() {
			public void run() {
				callBack.onSuccess(info);
			}
		});
	}

	private static void failure(final RequestCallBack<?> callBack, final HttpException e) {
		MAIN.post(new Runnable() {
			public void run() {
				callBack.onFailure(e, e.getMessage());
			}
		});
	}
}
