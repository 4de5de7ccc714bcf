/*
 * Worker thread holding its task id, current task and last speed.
 */
package com.iflytek.hipanda.platform.common.util.io;

public class DownloadThread extends Thread {
	int taskId;
	DownloadTask2 task;
	double speed = 0;
}
