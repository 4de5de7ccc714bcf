/*
 * Runs on the UI thread through runOnUiThread to put a decoded bitmap into its view, skipping null
 * or recycled bitmaps.
 */
package com.iflytek.hipanda.childshow.image;

import android.graphics.Bitmap;

class BitmapDisplayTask implements Runnable {
	private final Bitmap bitmap;
	private final ImageViewAware imageAware;

	BitmapDisplayTask(ImageViewAware imageAware, Bitmap bitmap) {
		this.imageAware = imageAware;
		this.bitmap = bitmap;
	}

	public void run() {
		if (imageAware != null && bitmap != null && !bitmap.isRecycled()) {
			imageAware.displayBitmap(bitmap);
		}
	}
}
