/*
 * Keeps the download fragment's task list in step with broadcasts from the download side, matching
 * tasks by id. A finish broadcast removes the task, and a progress broadcast copies the file size
 * and downloaded size onto the listed task. An error broadcast changes only the task's status
 * text. Each branch redraws the adapter only while the fragment is attached and the adapter
 * exists. The fragment's tasks list is shared state that this receiver changes.
 */
package com.iflytek.hipanda.fragment.looklisten;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.iflytek.hipanda.pojo.DownloadTask;

/**
 * 我的音乐页缓存广播
 */
class DownloadingProgressReceiver extends BroadcastReceiver {
	DownloadingFragment fragment;

	DownloadingProgressReceiver(DownloadingFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("com.iflytek.MESSAGE_DownloadMusicFinish")) {

			// 将此任务从下载中队列移除
			final DownloadTask dt = (DownloadTask) intent
					.getSerializableExtra("com.iflytek.MESSAGE_DownloadMusicFinish");

			// An index loop is used because the match is removed inside it. The break right after
			// the removal keeps the loop from running on a shifted list.
			for (int i = 0; i < fragment.tasks.size(); i++) {
				if (fragment.tasks.get(i).getId().equals(dt.getId())) {
					Log.i("MESSAGE_DownloadMusicFinish", dt.getId() + "-"
							+ dt.getFileName() + "下载完成");

					// Only the first task with this id is removed.
					fragment.tasks.remove(i);
					if (fragment.getActivity() != null && fragment.adapter != null) {
						fragment.adapter.notifyDataSetChanged();
					}
					break;
				}
			}
		} else if (intent.getAction().equals("com.iflytek.MESSAGE_DownloadingMusic")) {
			// 将下载中队列中的此任务的下载进度与老的交换
			DownloadTask dt = (DownloadTask) intent
					.getSerializableExtra("com.iflytek.MESSAGE_DownloadingMusic");
			Log.i("DownloadingMusic", dt.getFileName() + "-"
					+ dt.getDownloadedSize());

			for (DownloadTask downloadingTask : fragment.tasks) {
				if (downloadingTask.getId().equals(dt.getId())) {
					downloadingTask.setFileSize(dt.getFileSize());
					downloadingTask.setDownloadedSize(dt.getDownloadedSize());
					downloadingTask.setProcessVal(downloadingTask.getProcessVal());
					// 全部暂停时不覆盖任务的状态
					if (!fragment.pauseAll){
						downloadingTask.setProcess("正在下载");
					}
					if (fragment.getActivity() !=null && fragment.adapter != null) {
						fragment.adapter.notifyDataSetChanged();
					}
					break;
				}
			}
		} else if (intent.getAction().equals("com.iflytek.MESSAGE_DownloadingError")){
			DownloadTask dt = (DownloadTask) intent
					.getSerializableExtra("com.iflytek.MESSAGE_DownloadingMusic");
			Log.i("DownloadingMusic", dt.getFileName() + "-"
					+ dt.getDownloadedSize());

			for (DownloadTask downloadingTask : fragment.tasks) {
				if (downloadingTask.getId().equals(dt.getId())) {
					// Only the status text changes; the sizes keep their last reported values.
					downloadingTask.setProcess("下载异常");
					if (fragment.getActivity() !=null && fragment.adapter != null) {
						fragment.adapter.notifyDataSetChanged();
					}
					break;
				}
			}
		} else if (intent.getAction().equals("com.iflytek.MESSAGE_DownloadMusicOnPreExecute")){
			DownloadTask dt = (DownloadTask) intent
					.getSerializableExtra("com.iflytek.MESSAGE_DownloadMusicOnPreExecute");
			Log.i("DownloadMusicOnPreExecute", dt.getFileName());

			for (DownloadTask downloadingTask : fragment.tasks) {
				if (downloadingTask.getId().equals(dt.getId())) {
					break;
				}
			}
			// The list is redrawn once after the lookup, whether or not a task matched.
			if (fragment.getActivity() !=null && fragment.adapter != null) {
				fragment.adapter.notifyDataSetChanged();
			}
		}
	}
}
