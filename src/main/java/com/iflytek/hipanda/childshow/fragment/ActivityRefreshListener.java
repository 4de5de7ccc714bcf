/*
 * Handles pull-down refresh of the activity list by reloading the first 100 activities and, one
 * second later, updating the refresh time shown on the list; load-more does nothing.
 */
package com.iflytek.hipanda.childshow.fragment;

import com.iflytek.hipanda.custom.OnLoadListener;

class ActivityRefreshListener implements OnLoadListener{
	final ActivityListFragment fragment;
	ActivityRefreshListener(ActivityListFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onRefresh(int id) {
		fragment.listView.postDelayed(new ActivityRefreshTimeTask(this), 1000);
		fragment.loadActivities(0,100);
		
	}

	@Override
	public void onLoadMore(int id) {
		
	}	

}
