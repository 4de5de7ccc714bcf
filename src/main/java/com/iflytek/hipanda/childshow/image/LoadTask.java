/*
 * Decodes a local image path in the background, using the path itself as the cache key.
 */
package com.iflytek.hipanda.childshow.image;

import android.widget.ImageView;

class LoadTask implements Runnable {
	final AsyncImageLoader loader;
	private String url = null;
	private ImageViewAware imageAware = null;

	LoadTask(AsyncImageLoader loader, String url, ImageView view) {
		this.loader = loader;
		this.url = url;
		this.imageAware = new ImageViewAware(view);
	}

	public void run() {
		loader.loadAndCache(url, this.imageAware, url);
	}
}
