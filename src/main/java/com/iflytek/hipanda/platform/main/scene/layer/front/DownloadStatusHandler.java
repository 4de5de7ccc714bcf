/*
 * Applies download status messages to an AnimDownloadLayer's progress timer and message label, on
 * the thread of the Looper given at construction. Each message carries a DownloadManager constant
 * in obj, and a running message also carries the percentage in arg1. Success, failure, cancelling
 * and unzip messages also call updateDownloadView.
 */
package com.iflytek.hipanda.platform.main.scene.layer.front;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.iflytek.hipanda.platform.main.scene.layer.background.DownloadManager;

class DownloadStatusHandler extends Handler{
	final AnimDownloadLayer layer;
	
	DownloadStatusHandler(AnimDownloadLayer layer,Looper looper){
		super(looper);
		this.layer=layer;
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// msg.obj must be a DownloadManager constant: any other object throws ClassCastException,
		// and null throws NullPointerException at the enum switch.
		switch((DownloadManager) msg.obj){
		case STATUS_PENDING:
			layer.mLoadTimer.setPercentage(0);
			layer.mMessageLabel.setString("连接服务器...");
			break;
		case STATUS_RUNNING:
			layer.mLoadProgressShow.setString(msg.arg1+":");
			layer.mLoadTimer.setPercentage(msg.arg1);
			layer.mMessageLabel.setString("下载中...");
			break;
		case STATUS_SUCCESSFUL:
			layer.mLoadTimer.setPercentage(100);
			layer.mMessageLabel.setString(" ");
			layer.updateDownloadView();
			break;
		case STATUS_FAILED:
			layer.mMessageLabel.setString("下载出错!请稍后重试");
			layer.updateDownloadView();
			break;
		case STATUS_CANCELLING:
			layer.mMessageLabel.setString("下载取消中...");
			layer.updateDownloadView();
			break;
		case STATUS_UNZIP:
			layer.mLoadTimer.setPercentage(100);
			layer.mMessageLabel.setString("正在解压中...");
			layer.updateDownloadView();
			break;
		default:
			break;					
		}		
	}				
}
