/*
 * A delayed runnable posted by BestAlbumHeaderRefreshListener that closes the header refresh
 * indicator and sets its label to the current local time.
 */
package com.iflytek.hipanda.fragment.looklisten;

import java.util.Date;

class BestAlbumRefreshTimeTask implements Runnable {
	final BestAlbumHeaderRefreshListener listener;

	BestAlbumRefreshTimeTask(BestAlbumHeaderRefreshListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.fragment.pullToRefreshView
				.onHeaderRefreshComplete("更新于:" + new Date().toLocaleString());
	}
}
