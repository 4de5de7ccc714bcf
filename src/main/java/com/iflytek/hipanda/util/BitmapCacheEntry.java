/*
 * Soft reference to a bitmap that keeps its cache key, so that a cleared, queued entry can be
 * found and removed from the map.
 */
package com.iflytek.hipanda.util;

import android.graphics.Bitmap;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.SoftReference;

//此类table的索引列为BitmapCache中key
class BitmapCacheEntry extends SoftReference<Bitmap> {
	Integer key = 0;
	final BitmapCache cache;

	public BitmapCacheEntry(BitmapCache cache, Bitmap bmp,
			ReferenceQueue queue, int key) {
		super(bmp, queue);
		this.cache = cache;
		this.key = key;
	}

}
