package com.iflytek.hipanda.util.common;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Asynchronous HTTP GET/POST. The body is read on a worker thread and the
 * callback ({@link HttpCallback} or {@link ResponseListener}) runs on the main thread.
 */
public class HttpRequest {
	private static final String TAG = "HttpRequest";
	public static final int METHOD_GET = 0;
	public static final int METHOD_POST = 1;

	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	private String url;
	private String postData;
	private int method = METHOD_GET;
	private int flag = 0;
	private int timeout = 15000;
	private volatile boolean cancelled = false;
	private byte[] data = null;
	private String text = null;
	private int responseCode = 0;

	public HttpRequest(String url, String postData) {
		this.url = url;
		this.postData = postData == null ? "" : postData;
	}

	/** Sets the address and the body to post again. */
	public void setRequest(String url, String postData) {
		this.url = url;
		this.postData = postData == null ? "" : postData;
	}

	/** Connect and read timeout in milliseconds. */
	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	/** 0 = GET, 1 = POST. */
	public void setMethod(int method) {
		this.method = method;
	}

	/** A caller-defined flag kept with the request. */
	public void setFlag(int flag) {
		this.flag = flag;
	}

	public int getFlag() {
		return flag;
	}

	/** The response body, or null before the request finished. */
	public byte[] getData() {
		return data;
	}

	/** The response body as UTF-8 text, or null before the request finished. */
	public String getText() {
		return text;
	}

	public void start(HttpCallback callback) {
		send(callback, 0);
	}

	public void start(HttpCallback callback, int id) {
		send(callback, id);
	}

	public void send(HttpCallback callback) {
		send(callback, 0);
	}

	/** Starts the request; {@code callback} gets {@code id} back. */
	public void send(HttpCallback callback, int id) {
		startAsync(callback, null, id, 0);
	}

	public void send(ResponseListener listener, int id) {
		startAsync(null, listener, id, 0);
	}

	/** Starts the request; {@code listener} gets {@code id} and {@code flag} back. */
	public void send(ResponseListener listener, int id, int flag) {
		startAsync(null, listener, id, flag);
	}

	private void startAsync(final HttpCallback callback, final ResponseListener listener,
			final int id, final int flag) {
		cancelled = false;
		new Thread("HttpRequest") {
			@Override
			public void run() {
				final boolean ok = execute();
				if (cancelled || (callback == null && listener == null)) {
					return;
				}
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (cancelled) {
							return;
						}
						int errorCode = responseCode == 0 ? -1 : responseCode;
						if (callback != null) {
							if (ok) {
								callback.onResult(HttpRequest.this, id);
							} else {
								callback.onError(errorCode);
							}
						} else if (ok) {
							listener.onResponse(HttpRequest.this, id, flag);
						} else {
							listener.onError(errorCode, id, flag);
						}
					}
				});
			}
		}.start();
	}

	/** Runs the request on the calling thread; returns whether a 2xx body was read. */
	public boolean execute() {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(timeout);
			conn.setReadTimeout(timeout);
			if (method == METHOD_POST) {
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				OutputStream out = conn.getOutputStream();
				out.write(postData.getBytes("UTF-8"));
				out.close();
			}
			responseCode = conn.getResponseCode();
			if (responseCode / 100 != 2) {
				return false;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while (!cancelled && (n = in.read(buf)) != -1) {
				bytes.write(buf, 0, n);
			}
			in.close();
			data = bytes.toByteArray();
			text = new String(data, "UTF-8");
			return !cancelled;
		} catch (Exception e) {
			Log.w(TAG, "request failed: " + url, e);
			return false;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/** The callback of a running request is not called any more. */
	public void cancel() {
		cancelled = true;
	}
}
