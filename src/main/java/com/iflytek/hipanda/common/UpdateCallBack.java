/*
 * Callback held by UpdateDialog so it can ask its owner to show the download-progress dialog;
 * UpdateHelper implements it.
 */
package com.iflytek.hipanda.common;

public interface UpdateCallBack {
	/**
	 * 显示下载更新信息的对话框
	 */
	public void showDownloadDialog();
}
