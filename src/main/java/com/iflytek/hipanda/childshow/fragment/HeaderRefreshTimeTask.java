/*
 * Runnable posted one second after a header pull; it ends the rising star view's header refresh
 * with a label holding the current local time.
 */
package com.iflytek.hipanda.childshow.fragment;

import java.util.Date;

class HeaderRefreshTimeTask implements Runnable{
	final RisingStarHeaderRefreshListener listener;
	
	HeaderRefreshTimeTask(RisingStarHeaderRefreshListener listener){
		this.listener=listener;
	}
	@Override
	public void run() {
		listener.fragment.refreshView.completeHeaderRefresh("更新于:" + new Date().toLocaleString());
	}

}
