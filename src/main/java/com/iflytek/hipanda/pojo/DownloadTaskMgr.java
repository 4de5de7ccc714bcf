package com.iflytek.hipanda.pojo;

import com.duowan.mobile.netroid.d.f;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable
public class DownloadTaskMgr implements Serializable{
	
	private f controller;
	
	private DownloadTask task;
	
	public f getController() {
		return controller;
	}

	public void setController(f controller) {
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
		switch (controller.a()) {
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
