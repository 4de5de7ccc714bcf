/*
 * Runnable posted by ActivityRefreshListener that sets the activity list view's refresh time to
 * the current local time.
 */
package com.iflytek.hipanda.childshow.fragment;

import java.util.Date;

class ActivityRefreshTimeTask implements Runnable{
	final ActivityRefreshListener listener;
	ActivityRefreshTimeTask(ActivityRefreshListener listener){
		this.listener=listener;
	}

	@Override
	public void run() {
		listener.fragment.listView.setRefreshTime(new Date().toLocaleString());
		
	}

}
