/*
 * Shows images in ImageViews, serving them from a memory cache when possible and otherwise
 * decoding them on a three-thread pool. Web URLs go through DownloadAndDisplayTask, which saves
 * the file to disk first; any other string is treated as a local path by LoadTask. Both paths end
 * in loadAndCache, which decodes at the requested size, posts the bitmap to the UI thread and
 * caches it under the original URL.
 */
package com.iflytek.hipanda.childshow.image;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.iflytek.hipanda.childshow.io.BitmapDecoder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsyncImageLoader {

	private final int maxSize = 15;

	private ExecutorService executor = null;
	private MemoryBitmapCache memoryCache = null;
	private int reqWidth = 0;
	private int reqHeight = 0;
	private Activity activity = null;

	public AsyncImageLoader(Activity activity, int displayWidth,
			int displayHeight, int cacheSize) {
		// A zero or negative size falls back to 15 entries.
		if (cacheSize <= 0) {
			cacheSize = maxSize;
		}
		if (executor == null) {
			executor = Executors.newFixedThreadPool(3);
		}
		if (memoryCache == null) {
			memoryCache = new MemoryBitmapCache(cacheSize);
		}
		reqWidth = displayWidth;
		reqHeight = displayHeight;
		this.activity = activity;
	}

	public void displayImage(String imgUrl, ImageView imgAvatar) {
		Bitmap bitmap = null;

		if (memoryCache != null) {
			bitmap = memoryCache.get(imgUrl);
		}
		// A cache hit is set directly on the calling thread, which must therefore be the UI
		// thread.
		if (bitmap != null && !bitmap.isRecycled()) {
			imgAvatar.setImageBitmap(bitmap);
		} else if (isNetworkUrl(imgUrl)) {
			
			execute(new DownloadAndDisplayTask(this, imgUrl, imgAvatar));
		} else {
			execute(new LoadTask(this, imgUrl, imgAvatar));
		}

	}

	final void loadAndCache(String imgUrl, ImageViewAware imgAware, String key) {
		// Checked both before and after the slow decode, so work stops once the view has been
		// collected.
		if (imgAware.isCollected()) {
			return;
		}
		Bitmap bitmap = BitmapDecoder.decodeScaledBitmap(imgUrl,
				reqWidth, reqHeight, 0);

		if (bitmap == null || activity.isFinishing()) {
			return;
		}
		if (imgAware.isCollected()) {
			return;
		}
		activity.runOnUiThread(new BitmapDisplayTask(imgAware, bitmap));

		if (memoryCache != null) {
			memoryCache.put(key, bitmap);
		}
	}

	private void execute(Runnable task) {

		if (task != null && executor != null) {
			executor.submit(task);
		}
	}

	private boolean isNetworkUrl(String imgUrl) {
		return !TextUtils.isEmpty(imgUrl)
				&& (imgUrl.startsWith("http") || imgUrl.startsWith("https"));
	}

}
