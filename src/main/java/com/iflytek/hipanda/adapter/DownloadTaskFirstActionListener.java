/*
 * Forwards a click on a download row's share view to the adapter's listener as code 1 with that
 * row's task.
 */
package com.iflytek.hipanda.adapter;

import android.view.View;

import com.iflytek.hipanda.pojo.DownloadTask;

class DownloadTaskFirstActionListener implements View.OnClickListener {
	final DownloadTaskAdapter adapter;
	private final DownloadTask task;

	DownloadTaskFirstActionListener(DownloadTaskAdapter downloadTaskAdapter,
									DownloadTask task) {
		adapter = downloadTaskAdapter;
		this.task = task;
	}

	@Override
	public void onClick(View view) {
		// Nothing happens while the adapter has no listener set.
		if (adapter.listViewClickListener != null) {
			adapter.listViewClickListener.ListViewtClick(1, task);
		}
	}
}
