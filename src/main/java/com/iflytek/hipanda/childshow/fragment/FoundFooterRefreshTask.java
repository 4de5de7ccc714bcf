/*
 * Runnable posted one second after a footer pull; it ends the footer's refreshing state on the
 * fragment's PullToRefreshView.
 */
package com.iflytek.hipanda.childshow.fragment;

class FoundFooterRefreshTask implements Runnable {
	final FoundFooterRefreshListener listener;

	FoundFooterRefreshTask(FoundFooterRefreshListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.fragment.refreshView.onFooterRefreshComplete();
	}
}
