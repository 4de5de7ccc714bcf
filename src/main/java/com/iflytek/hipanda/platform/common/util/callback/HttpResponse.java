package com.iflytek.hipanda.platform.common.util.callback;

import android.os.Handler;
import android.os.Looper;

import com.iflytek.hipanda.game.flash.DebugLog;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * An HTTP GET run on a background thread whose answer goes to a
 * {@link ResponseCallback} on the main thread (through {@link CallbackHandler}),
 * unless the request was cancelled.
 */
public class HttpResponse {
	private final String url;
	private final String params;
	private byte[] data;
	volatile boolean cancelled = false;
	ResponseCallback callback;
	private final Handler handler = new CallbackHandler(this, Looper.getMainLooper());

	public HttpResponse(String url, String params) {
		this.url = url;
		this.params = params;
	}

	/** Requests the url; the callback gets this response with {@code attachFlag}. */
	public void request(ResponseCallback cb, final int attachFlag) {
		callback = cb;
		cancelled = false;
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					data = com.iflytek.hipanda.platform.common.util.http.HttpResponse.fetch(url, params, 0);
				} catch (IOException e) {
					DebugLog.LogD("HttpResponse", url + ": " + e);
					data = null;
				}
				handler.obtainMessage(0, 0, attachFlag, HttpResponse.this).sendToTarget();
			}
		}).start();
	}

	public void cancel() {
		cancelled = true;
	}

	/** The answer, or null when the request failed. */
	public byte[] getData() {
		return data;
	}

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
}
