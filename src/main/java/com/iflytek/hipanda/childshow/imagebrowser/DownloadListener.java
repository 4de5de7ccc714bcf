/*
 * Progress, success and failure notifications from a DownloadTask2 download.
 */
package com.iflytek.hipanda.childshow.imagebrowser;

public interface DownloadListener {

	public void onProgress(float progress);
	
	public void onComplete(DownloadTask2 task);
	
	public void onError(DownloadTask2 task);
}
