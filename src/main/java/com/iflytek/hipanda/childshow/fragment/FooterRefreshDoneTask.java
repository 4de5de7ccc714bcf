/*
 * Runnable posted one second after a footer pull; it ends the footer refresh of the rising star
 * pull-to-refresh view.
 */
package com.iflytek.hipanda.childshow.fragment;

class FooterRefreshDoneTask implements Runnable{
	final RisingStarFooterRefreshListener listener;
	
	FooterRefreshDoneTask(RisingStarFooterRefreshListener listener){
		this.listener=listener;
	}
	@Override
	public void run() {
		listener.fragment.refreshView.completeFooterRefresh();
	}
	
}
