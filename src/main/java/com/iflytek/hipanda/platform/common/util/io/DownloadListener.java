/*
 * Events a listener receives about each download target's lifecycle, its progress counts and an
 * empty queue.
 */
package com.iflytek.hipanda.platform.common.util.io;

public interface DownloadListener {
	void onStart(Object target);
	void onProgress(Object target, int done, int total);
	void onComplete(Object target);
	void onFinish(Object target, boolean success);
	void onError(Object target);
	void onPause(Object target);
	void onQueueEmpty();
}
