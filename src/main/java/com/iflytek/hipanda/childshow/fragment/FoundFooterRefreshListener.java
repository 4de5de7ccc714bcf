/*
 * Loads the next page when the grid's footer is pulled. It advances the fragment's pageIndex,
 * requests that page and logs an event chosen by type. It then sets refreshing so that
 * FoundRequestListener scrolls to the newly appended items. FoundFooterRefreshTask closes the
 * footer one second later.
 */
package com.iflytek.hipanda.childshow.fragment;

import com.iflytek.hipanda.R;
import com.iflytek.hipanda.childshow.stats.ActionLogger;
import com.iflytek.hipanda.custom.FooterRefreshListener;
import com.iflytek.hipanda.custom.PullToRefreshView;

class FoundFooterRefreshListener implements FooterRefreshListener {
	final FoundFragment fragment;

	FoundFooterRefreshListener(FoundFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		fragment.refreshView.postDelayed(new FoundFooterRefreshTask(this), 1000);
		// Incremented before the request, so pages run 0, 1, 2 and so on after a header refresh
		// resets the index to 0.
		fragment.pageIndex++;
		fragment.requestFoundList(fragment.type, fragment.pageIndex, fragment.pageSize);
		switch (fragment.type) {
		case 1:
			ActionLogger.log(R.string.v_found_random);
			break;
		case 2:
			ActionLogger.log(R.string.v_found_class);
			break;
		case 3:
			ActionLogger.log(R.string.v_found_favor);
			break;
		default:
			break;
		}
		fragment.refreshing = true;
	}
}
