/*
 * Lists the states a package download moves through, from pending to unzip, success or failure.
 */
package com.iflytek.hipanda.platform.main.scene.layer.background;

/**
 * 下载管理
 *
 */
public enum DownloadManager {

	STATUS_PENDING,

	STATUS_PAUSED,

	STATUS_RUNNING,

	/**
	 * Unzip download file
	 * 
	 */
	STATUS_UNZIP,

	STATUS_SUCCESSFUL,

	STATUS_CANCELLING,

	STATUS_FAILED

}
