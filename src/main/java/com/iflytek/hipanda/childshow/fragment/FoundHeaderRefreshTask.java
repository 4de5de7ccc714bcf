/*
 * Runnable posted one second after a header pull; it ends the header refresh and sets the
 * last-updated label to "更新于:" followed by the current local time.
 */
package com.iflytek.hipanda.childshow.fragment;

import java.util.Date;

class FoundHeaderRefreshTask implements Runnable {
	final FoundHeaderRefreshListener listener;
	 
	FoundHeaderRefreshTask(FoundHeaderRefreshListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void run() {
		listener.fragment.refreshView.onHeaderRefreshComplete("更新于:"
				+ new Date().toLocaleString());
	}
	
}
