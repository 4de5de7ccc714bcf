/*
 * Its only work is to post the adapter's indicator updater to the adapter's handler, which runs it
 * later on the handler's own thread.
 */
package com.iflytek.hipanda.adapter;

class DownloadStartThread extends Thread {
	final AlbumDownloadClickListener owner;

	DownloadStartThread(AlbumDownloadClickListener clickListener) {
		super();
		owner = clickListener;
	}

	@Override
	public void run() {
		owner.adapter.handler.post(owner.adapter.indicatorUpdater);
	}
}
