/*
 * A delayed runnable posted by BestAlbumFooterRefreshListener that closes the footer refresh
 * indicator, reaching the view through the listener's fragment field.
 */
package com.iflytek.hipanda.fragment.looklisten;

class BestAlbumLoadMoreTask implements Runnable {
	final BestAlbumFooterRefreshListener listener;

	BestAlbumLoadMoreTask(BestAlbumFooterRefreshListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.fragment.pullToRefreshView.onFooterRefreshComplete();
	}
}
