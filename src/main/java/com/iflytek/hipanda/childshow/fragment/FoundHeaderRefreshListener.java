/*
 * Restarts the list from page 0 when the header is pulled. It resets pageIndex and clears the
 * adapter so the reply replaces the grid rather than extending it. It then requests the page and
 * clears refreshing so no scroll happens. FoundHeaderRefreshTask closes the header after one
 * second.
 */
package com.iflytek.hipanda.childshow.fragment;

import com.iflytek.hipanda.custom.OnHeaderRefreshListener;
import com.iflytek.hipanda.custom.PullToRefreshView;

class FoundHeaderRefreshListener implements OnHeaderRefreshListener {
	final FoundFragment fragment;

	FoundHeaderRefreshListener(FoundFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		fragment.refreshView.postDelayed(new FoundHeaderRefreshTask(this), 1000);
		fragment.pageIndex = 0;
		fragment.adapter.clearItems();
		fragment.requestFoundList(fragment.type, fragment.pageIndex, fragment.pageSize);
		fragment.refreshing = false;
	}
}
