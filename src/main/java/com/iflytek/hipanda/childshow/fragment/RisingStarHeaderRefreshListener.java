/*
 * Handles a header pull on the rising star list: it resets to page 0, clears the adapter, requests
 * that page, turns off load-more scrolling and ends the header refresh one second later.
 */
package com.iflytek.hipanda.childshow.fragment;

import com.iflytek.hipanda.custom.OnHeaderRefreshListener;
import com.iflytek.hipanda.custom.PullToRefreshView;

class RisingStarHeaderRefreshListener implements OnHeaderRefreshListener {
	final RisingStarFragment fragment;
	RisingStarHeaderRefreshListener(RisingStarFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		 fragment.refreshView.postDelayed(new HeaderRefreshTimeTask(this), 1000);
		 fragment.page = 0;
		 fragment.adapter.clear();
		 fragment.loadPage(fragment.page, fragment.rows);
		 fragment.loadingMore = false;
	}
}
