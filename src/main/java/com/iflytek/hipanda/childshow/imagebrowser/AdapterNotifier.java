/*
 * Runnable that refreshes the given adapter's views by calling notifyDataSetChanged when run on
 * the main looper.
 */
package com.iflytek.hipanda.childshow.imagebrowser;

class AdapterNotifier implements Runnable {
	
	final ImageAdapter adapter;
	
	AdapterNotifier(ImageAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void run() {
		adapter.notifyDataSetChanged();
	}
}
