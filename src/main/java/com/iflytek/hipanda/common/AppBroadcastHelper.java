/*
 * Builds and reads the broadcast intents used for app downloads, and sends two playback
 * broadcasts. Each task extra is stored under the same string as its action, and the list position
 * under one shared key, so each reader here only works on intents from the matching create or send
 * method. The create methods only build the intents and the filter; callers send and register
 * them.
 */
package com.iflytek.hipanda.common;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.iflytek.hipanda.pojo.AppDownloadTask;
import com.iflytek.hipanda.pojo.DownloadTask;

public class AppBroadcastHelper {

	/**
	 * Sends two separate broadcasts, one for each action string, so a receiver registered for
	 * either action gets one.
	 */
	public static void sendPlayResum(Context context) {
		// 发送resum广播事件
		Intent intent = new Intent();
		intent.setAction("com.iflytek.MusicPause");
		context.sendBroadcast(intent);
		Intent intent2 = new Intent();
		intent2.setAction("com.iflytek.BarMusicPause");
		context.sendBroadcast(intent2);
	}

	/**
	 * 发送App下载任务
	 * 
	 * @param context
	 * @param task
	 * @param position
	 */
	public static void sendAppDownload(Context context, AppDownloadTask task, int position) {
		Intent intent = new Intent();
		// The task goes in as a Serializable extra; this action is not in the filter built by
		// createAppDownload, so receivers registered with that filter do not get it.
		intent.putExtra("com.iflytek.MESSAGE_DownloadApp", task);
		intent.putExtra("com.iflytek.MESSAGE_LISTVIEW_POSITION", position);
		intent.setAction("com.iflytek.MESSAGE_DownloadApp");
		context.sendBroadcast(intent);
	}

	/**
	 * 从广播中获取下载完成的任务信息
	 * 
	 * @param intent
	 * @return
	 */
	public static DownloadTask getAppDownloadWithFinish(Intent intent) {
		// Returns null when the extra is missing; an object of another type stored under this key
		// throws ClassCastException.
		return (DownloadTask) intent.getSerializableExtra("com.iflytek.MESSAGE_DownloadAppFinish");
	}

	/**
	 * 从广播中获取下载中的任务信息
	 * 
	 * @param intent
	 * @return
	 */
	public static DownloadTask getAppDownloadWithDowning(Intent intent) {
		return (DownloadTask) intent.getSerializableExtra("com.iflytek.MESSAGE_DownloadingApp");
	}

	/**
	 * 获取下载的页面位置
	 * 
	 * @param intent
	 * @return
	 */
	public static int getListViewPosition(Intent intent) {
		// -1 when no position was put in the intent.
		return intent.getIntExtra("com.iflytek.MESSAGE_LISTVIEW_POSITION", -1);
	}

	/**
	 * 创建下载中的广播Intent
	 * 
	 * @param task
	 * @param position
	 */
	public static Intent createAppDownloading(DownloadTask task, int position) {
		Intent intent = new Intent();
		intent.setAction("com.iflytek.MESSAGE_DownloadingApp");
		Bundle bundle = new Bundle();
		bundle.putSerializable("com.iflytek.MESSAGE_DownloadingApp", task);
		bundle.putInt("com.iflytek.MESSAGE_LISTVIEW_POSITION", position);
		intent.putExtras(bundle);
		return intent;
	}

	/**
	 * 创建下载完成的广播Intent
	 * 
	 * @param task
	 * @param position
	 */
	public static Intent createAppDownloadFinish(DownloadTask task, int position) {
		Intent intent = new Intent();
		intent.setAction("com.iflytek.MESSAGE_DownloadAppFinish");
		Bundle bundle = new Bundle();
		bundle.putSerializable("com.iflytek.MESSAGE_DownloadAppFinish", task);
		bundle.putInt("com.iflytek.MESSAGE_LISTVIEW_POSITION", position);
		intent.putExtras(bundle);
		return intent;
	}

	/**
	 * 构建App下载的IntentFilter
	 * 
	 * @return
	 */
	public static IntentFilter createAppDownload() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.iflytek.MESSAGE_DownloadAppFinish");
		filter.addAction("com.iflytek.MESSAGE_DownloadingApp");
		return filter;
	}

}
