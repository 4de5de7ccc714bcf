package com.iflytek.hipanda.util.common;

/**
 * Result of an {@link HttpRequest} started with {@code send(listener, id[, flag])},
 * delivered on the main thread.
 */
public interface ResponseListener {

	/**
	 * The request finished; {@link HttpRequest#getText()} holds the response body.
	 *
	 * @param id   the id the request was started with
	 * @param flag the flag the request was started with (0 if none)
	 */
	void onResponse(HttpRequest request, int id, int flag);

	/** The request failed: an HTTP status code, or -1 when no response came. */
	void onError(int errorCode, int id, int flag);
}
