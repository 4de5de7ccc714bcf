/*
 * When a scroll comes to rest, asks the source view for its next page. This happens only if the
 * footer has been added, source data exists, the last visible row is the list's last row, more
 * items remain and no load is already running.
 */
package com.iflytek.hipanda.control;

import android.widget.AbsListView;

/** Loads the next page when the source list has been scrolled to its footer. */
class SourceScrollListener implements AbsListView.OnScrollListener {
	final SourceItemView sourceView;

	SourceScrollListener(SourceItemView sourceView) {
		this.sourceView = sourceView;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState != SCROLL_STATE_IDLE || !sourceView.footerAdded || sourceView.sourceData == null) {
			return;
		}
		int loaded = sourceView.sourceAdapter.getCount();
		// The list view's count includes the footer, so reaching its last position means the
		// footer is on screen.
		boolean atEnd = view.getLastVisiblePosition() >= view.getCount() - 1;
		// A total of 0 or less is taken as unknown and always counts as more. For example, with a
		// total of 50, 20 loaded items trigger a load, while 50 do not.
		boolean hasMore = sourceView.totalCount <= 0 || loaded < sourceView.totalCount;
		if (atEnd && hasMore && !sourceView.sourceData.isLoading()) {
			sourceView.loadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
