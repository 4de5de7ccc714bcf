package com.iflytek.hipanda.platform.common.util.http;

/**
 * Result of an {@link HttpResponse} request, delivered on the main thread.
 */
public interface ResponseCallback {
	/** The request failed: the HTTP status, or -1 when no answer came. */
	void process(int error);

	/** The answer of the request sent with the tag {@code requestId}. */
	void process(HttpResponse response, int requestId);
}
