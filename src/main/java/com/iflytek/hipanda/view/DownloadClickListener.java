/*
 * Queues the current song for download when its button is tapped. It saves a DownloadTask through
 * DownloadTaskDao, shows a toast reporting success or failure, and broadcasts the task under the
 * download action. DownloadFinishReceiver later handles the matching finish broadcast and marks
 * the song as downloaded.
 */
package com.iflytek.hipanda.view;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.iflytek.hipanda.common.CommonUtil;
import com.iflytek.hipanda.common.IntegralHelper;
import com.iflytek.hipanda.common.TipMsgHelper;
import com.iflytek.hipanda.dao.DownloadTaskDao;
import com.iflytek.hipanda.pojo.DownloadTask;
import com.iflytek.hipanda.pojo.Music;
import com.iflytek.umeng.ClickEventReporter;

class DownloadClickListener implements View.OnClickListener {

	final PlayMusicControlWindow owner;

	DownloadClickListener(PlayMusicControlWindow playMusicControlWindow) {
		owner = playMusicControlWindow;
	}

	@Override
	public void onClick(View v) {
		// Nothing happens unless CommonUtil.checkWifiDownload returns true for this window.
		if (CommonUtil.checkWifiDownload(owner)) {
			DownloadTask task;
			DownloadTaskDao dao;
			Music music = owner.getCurrentMusic();
			// Songs already flagged as downloaded are ignored, so repeated taps do not queue
			// duplicate tasks. The flag is not set here; DownloadFinishReceiver sets it.
			if (music.getIsIsdownLoad() == false) {
				task = music.toDownloadTask();
				dao = new DownloadTaskDao(owner);
				try {
					dao.saveTask(task);
					TipMsgHelper.ShowMsg(owner, "添加下载 " + task.getFileName()
							+ " 成功");

					Intent intent = new Intent();
					intent.setAction("com.iflytek.MESSAGE_DownloadMusic");

					Bundle bundle = new Bundle();
					bundle.putSerializable("com.iflytek.MESSAGE_DownloadMusic",
							task);
					intent.putExtras(bundle);
					// The broadcast is sent only after saveTask succeeds, so a failed save never
					// reaches the receiver.
					owner.sendBroadcast(intent);
					if (music.getIsDaydayFuel()) {
						ClickEventReporter
								.reportDailyMorePlayerDownload(owner
										.getApplicationContext());
					}
				} catch (Exception e) {
					e.printStackTrace();
					Log.e("", "Error: ", e);
					TipMsgHelper.ShowMsg(owner, "添加下载 " + task.getFileName()
							+ " 失败");
				}
				// This upload sits outside the try block, so it runs after both a successful and a
				// failed save, but not for a song that was already downloaded.
				IntegralHelper.getInstance(owner.getApplication())
						.uploadIntegral("2009", 0);
			}
		}
	}
}
