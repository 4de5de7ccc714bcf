/*
 * Queues one track for download: it records an analytics event, stops when offline or when the
 * wifi-download check fails, saves the task through DownloadTaskDao and then broadcasts it under
 * the Common.MESSAGE_DownloadMusic action. On every refusal or failure the track's download flag
 * is set back to false, so a flag set before the call is rolled back.
 */
package com.iflytek.hipanda.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.iflytek.component.NetworkHelper;
import com.iflytek.hipanda.dao.DownloadTaskDao;
import com.iflytek.hipanda.pojo.DownloadTask;
import com.iflytek.hipanda.pojo.Music;
import com.iflytek.umeng.UmengEventHelper;

/**
 * 单曲快速下载
 */
public class QuickDownloadHelper {

	private static final String TAG = "QuickDownloadHelper";

	/**
	 * 把一首歌加入下载列表并通知下载服务开始下载
	 * 
	 * @param eventId 友盟统计事件ID
	 */
	public static void sumitDownload(Activity activity, Music music, String eventId) {
		// The event is sent before any check, so it is counted even when the download is refused.
		UmengEventHelper.sendEvent(activity, eventId);

		if (!NetworkHelper.isNetworkConnected(activity)) {
			TipMsgHelper.ShowMsg(activity, "当前无网络哦!!!");
			music.setIsDownLoad(false);
			return;
		}
		// A false result here resets the flag; this method shows no message of its own on that
		// path.
		if (!CommonUtil.checkWifiDownload(activity)) {
			music.setIsDownLoad(false);
			return;
		}

		try {
			DownloadTask downloadTask = music.toDownloadTask();
			// Saving comes first; if it throws, no broadcast is sent and the catch below reports
			// the failure.
			new DownloadTaskDao(activity).saveTask(downloadTask);
			Intent intent = new Intent();
			intent.setAction(Common.MESSAGE_DownloadMusic);
			Bundle bundle = new Bundle();
			// The task travels as a Serializable extra under the same key as the action name.
			bundle.putSerializable(Common.MESSAGE_DownloadMusic, downloadTask);
			intent.putExtras(bundle);
			activity.sendBroadcast(intent);
			TipMsgHelper.ShowMsg(activity, "添加下载 " + music.getName() + " 成功");
		} catch (Exception e) {
			Log.e(TAG, "Error: ", e);
			music.setIsDownLoad(false);
			TipMsgHelper.ShowMsg(activity, "添加下载 " + music.getName() + " 失败");
		}
	}
}
