/*
 * Download task identified by the id workers are matched on.
 */
package com.iflytek.hipanda.platform.common.util.io;

public class DownloadTask2 {
	int taskId;
}
