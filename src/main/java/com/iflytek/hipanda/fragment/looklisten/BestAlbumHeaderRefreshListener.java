/*
 * Handles pull-down on the album grid by resetting fragment.pageIndex to 0 and requesting the
 * first page, which BestAlbumDataCallback treats as a full replacement. One second later,
 * BestAlbumRefreshTimeTask closes the header with a new timestamp, whether or not the response has
 * arrived.
 */
package com.iflytek.hipanda.fragment.looklisten;

import com.iflytek.hipanda.custom.OnHeaderRefreshListener;
import com.iflytek.hipanda.custom.PullToRefreshView;

class BestAlbumHeaderRefreshListener implements OnHeaderRefreshListener {
	final BestAlbumFragment fragment;

	BestAlbumHeaderRefreshListener(BestAlbumFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		fragment.pullToRefreshView.postDelayed(new BestAlbumRefreshTimeTask(this), 1000);
		fragment.pageIndex = 0;
		fragment.BindData();
	}
}
