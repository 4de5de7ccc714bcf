/*
 * Pairs a netroid DownloadController with its DownloadTask: onProgressChange stores the sizes,
 * then invalidate maps controller status 0 to 3 to the waiting, downloading, paused or error text.
 * Setting that text fires the task's "process" event, and other status values leave it unchanged.
 * Both fields must be set before either method runs.
 */
package com.iflytek.hipanda.pojo;

import com.duowan.mobile.netroid.toolbox.FileDownloader.DownloadController;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable
public class DownloadTaskMgr implements Serializable{
	
	private DownloadController controller;
	
	private DownloadTask task;
	
	public DownloadController getController() {
		return controller;
	}

	public void setController(DownloadController controller) {
		this.controller = controller;
	}

	public DownloadTask getTask() {
		return task;
	}

	public void setTask(DownloadTask task) {
		this.task = task;
	}
	
	
	public void onProgressChange(long fileSize, long downloadedSize){
		task.setFileSize(fileSize);
		task.setDownloadedSize(downloadedSize);
		invalidate();
	}
	
    public void invalidate() {
		// 根据下载控制器的状态更新提示文本
		switch (controller.getStatus()) {
		case 0:
			task.setProcess("等待下载");
			break;
		case 1:
			task.setProcess("正在下载");
			break;
		case 2:
			task.setProcess("暂停下载");
			break;
		case 3:
			task.setProcess("下载异常");
			break;
		default:
			break;
		}
	}

}
