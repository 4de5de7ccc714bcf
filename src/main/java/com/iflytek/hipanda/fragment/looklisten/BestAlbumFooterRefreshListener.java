/*
 * Handles pull-up on the album grid by advancing fragment.pageIndex and requesting that page,
 * which BestAlbumDataCallback then appends. BestAlbumLoadMoreTask closes the footer after one
 * second, separately from the request.
 */
package com.iflytek.hipanda.fragment.looklisten;

import com.iflytek.hipanda.custom.FooterRefreshListener;
import com.iflytek.hipanda.custom.PullToRefreshView;

class BestAlbumFooterRefreshListener implements FooterRefreshListener {
	final BestAlbumFragment fragment;

	BestAlbumFooterRefreshListener(BestAlbumFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		fragment.pullToRefreshView.postDelayed(new BestAlbumLoadMoreTask(this), 1000);
		// The index must be increased before BindData, because BindData reads pageIndex to build
		// the page parameter.
		fragment.pageIndex += 1;
		fragment.BindData();
	}
}
