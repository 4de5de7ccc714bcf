package com.iflytek.hipanda.util.common;

/**
 * Result of an {@link HttpRequest}, delivered on the main thread.
 */
public interface HttpCallback {

	/**
	 * The request finished; {@link HttpRequest#getText()} / {@link HttpRequest#getData()}
	 * hold the response body.
	 *
	 * @param id the id the request was started with
	 */
	void onResult(HttpRequest request, int id);

	/** The request failed: an HTTP status code, or -1 when no response came. */
	void onError(int errorCode);
}
