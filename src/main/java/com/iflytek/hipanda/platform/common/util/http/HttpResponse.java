/*
 * Runs an HTTP request off the main thread. Set up the URL and params, the method and the tag,
 * then call send or execute. A new thread runs fetch and posts the outcome to one shared
 * main-looper Handler. There the callback gets process(this, requestId) on success or
 * process(code) on failure, unless cancel was called first. The code is the HTTP status for a
 * non-200 answer and -1 for any other I/O error.
 */
package com.iflytek.hipanda.platform.common.util.http;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.iflytek.hipanda.game.flash.DebugLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * An HTTP request (GET, or POST of form parameters) run on a background
 * thread, and its answer. The callback gets the answer on the main thread,
 * unless the request was cancelled.
 */
public class HttpResponse {
	private static final String TAG = "HttpResponse";
	public static final int METHOD_GET = 0;
	public static final int METHOD_POST = 1;
	private static final int TIMEOUT = 10000;
	/**
	 * Created lazily by handler() and shared by all requests.
	 */
	private static Handler mainHandler;

	private String url;
	private String params;
	private int method = METHOD_GET;
	private int tag = 0;
	private volatile boolean cancelled = false;
	private byte[] data;

	public HttpResponse(String url, String params) {
		setRequest(url, params);
	}

	public void setRequest(String url, String params) {
		this.url = url;
		this.params = params;
	}

	public void setMethod(int method) {
		this.method = method;
	}

	public void setTag(int tag) {
		this.tag = tag;
	}

	/** Sends the request with its tag. */
	public void send(ResponseCallback callback) {
		execute(callback, tag);
	}

	public void execute(final ResponseCallback callback, final int requestId) {
		// Clearing the flag lets an object that was cancelled be sent again.
		cancelled = false;
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Stays -1 when the failure is not an HTTP status, for example a timeout.
				int error = -1;
				try {
					data = fetch(url, params, method);
					error = 0;
				} catch (HttpStatusException e) {
					error = e.status;
				} catch (IOException e) {
					DebugLog.LogD(TAG, url + ": " + e);
				}
				final int result = error;
				handler().post(new Runnable() {
					@Override
					public void run() {
						// Checked on the main thread just before the callback; cancelling
						// suppresses only the callback, and the fetch itself still runs to the
						// end.
						if (cancelled || callback == null) {
							return;
						}
						if (result == 0) {
							callback.process(HttpResponse.this, requestId);
						} else {
							callback.process(result);
						}
					}
				});
			}
		}, TAG).start();
	}

	/** No callback is made for this request any more. */
	public void cancel() {
		cancelled = true;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public byte[] getData() {
		return data;
	}

	/** The answer as UTF-8 text ("" without one). */
	public String getText() {
		if (data == null) {
			return "";
		}
		try {
			return new String(data, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return new String(data);
		}
	}

	/**
	 * synchronized, so threads calling at the same time create only one Handler.
	 */
	private static synchronized Handler handler() {
		if (mainHandler == null) {
			mainHandler = new Handler(Looper.getMainLooper());
		}
		return mainHandler;
	}

	/** The body of the answer to a GET ({@code params} added to the query) or form POST. */
	public static byte[] fetch(String url, String params, int method) throws IOException {
		boolean post = method == METHOD_POST;
		String target = url;
		if (!post && !TextUtils.isEmpty(params)) {
			// For a GET, params is appended to the query as is: "a?x=1" with "y=2" gives
			// "a?x=1&y=2", and "a" gives "a?y=2".
			target += (url.indexOf('?') < 0 ? "?" : "&") + params;
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(target).openConnection();
		try {
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			if (post) {
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				OutputStream out = conn.getOutputStream();
				out.write((params == null ? "" : params).getBytes("UTF-8"));
				out.close();
			}
			int status = conn.getResponseCode();
			// Any status other than 200, including other 2xx codes, is thrown with its status so
			// execute can report it.
			if (status != HttpURLConnection.HTTP_OK) {
				throw new HttpStatusException(status);
			}
			InputStream in = conn.getInputStream();
			try {
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				byte[] buf = new byte[4096];
				int n;
				while ((n = in.read(buf)) != -1) {
					body.write(buf, 0, n);
				}
				return body.toByteArray();
			} finally {
				in.close();
			}
		} finally {
			// Disconnects on every path, including after an error.
			conn.disconnect();
		}
	}

	/**
	 * Carries the status code from fetch to the callback.
	 */
	static class HttpStatusException extends IOException {
		final int status;

		HttpStatusException(int status) {
			super("HTTP " + status);
			this.status = status;
		}
	}
}
