/*
 * Runnable posted on the main looper after a download completes, which redraws the activity's
 * image adapter.
 */
package com.iflytek.hipanda.childshow.imagebrowser;

class ListRefresher implements Runnable {
	
	final ImageDownloader owner;
	
	ListRefresher(ImageDownloader downloader) {
		this.owner = downloader;
	}
	
	@Override
	public void run() {
		owner.activity.getImageAdapter().notifyDataSetChanged();
	}
}
