/*
 * Forwards a click on a download row's delete view to the adapter's listener as code 2 with that
 * row's task.
 */
package com.iflytek.hipanda.adapter;

import android.view.View;

import com.iflytek.hipanda.pojo.DownloadTask;

class DownloadTaskSecondActionListener implements View.OnClickListener {
	final DownloadTaskAdapter adapter;
	private final DownloadTask task;

	DownloadTaskSecondActionListener(DownloadTaskAdapter downloadTaskAdapter,
									 DownloadTask task) {
		adapter = downloadTaskAdapter;
		this.task = task;
	}

	@Override
	public void onClick(View view) {
		// Nothing happens while the adapter has no listener set.
		if (adapter.listViewClickListener != null) {
			adapter.listViewClickListener.ListViewtClick(2, task);
		}
	}
}
