/*
 * Handles a footer pull on the rising star list by requesting the next page and ending the footer
 * refresh one second later.
 */
package com.iflytek.hipanda.childshow.fragment;

import com.iflytek.hipanda.R;
import com.iflytek.hipanda.childshow.stats.ActionLogger;
import com.iflytek.hipanda.custom.FooterRefreshListener;
import com.iflytek.hipanda.custom.PullToRefreshView;

class RisingStarFooterRefreshListener implements FooterRefreshListener{
	final RisingStarFragment fragment;
	
	RisingStarFooterRefreshListener(RisingStarFragment fragment){
		this.fragment=fragment;
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {

        fragment.refreshView.postDelayed(new FooterRefreshDoneTask(this), 1000);
        fragment.page++;
        fragment.loadPage(fragment.page, fragment.rows);
    	/* Log the action of loading more recommendations */
    	ActionLogger.logAction(R.string.loadmore_recommend_chick);
    	// Marks this as a load-more, so RisingStarResponseListener scrolls to the first newly
    	// added group; a header refresh sets it back to false.
    	fragment.loadingMore = true;
	}
}
