/*
 * Holds bitmaps by weak reference under string keys, with a last-access time for each key. Both
 * maps are synchronized and compound steps lock refs, so several threads can share one cache.
 */
package com.iflytek.hipanda.childshow.image;

import android.graphics.Bitmap;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class MemoryBitmapCache {
	private final int capacity;
	private Map<String, Reference<Bitmap>> refs = null;
	private Map<String, Long> times = null;

	public MemoryBitmapCache(int capacity) {
		this.refs = null;
		this.times = null;

		this.capacity = capacity;
		this.refs = Collections.synchronizedMap(new HashMap());
		this.times = Collections.synchronizedMap(new HashMap());
	}

	public Bitmap get(String key) {
		Object bitmap1 = null;
		synchronized (this.refs) {
			Object bitmap = null;
			Reference reference = (Reference) this.refs.get(key);
			if (reference != null) {
				// Null once the bitmap has been reclaimed, which makes this a cache miss.
				bitmap = (Bitmap) reference.get();
			}

			// The access time is refreshed only for a live bitmap whose key already has a time.
			if ((bitmap != null)
					&& (((Long) this.times.get(key)) != null)) {
				this.times.put(key, Long.valueOf(System.currentTimeMillis()));
			}

			bitmap1 = (Bitmap) bitmap;
		}
		return (Bitmap) bitmap1;
	}

	public boolean put(String key, Bitmap bitmap) {
		synchronized (this.refs) {
			this.refs.put(key, createReference(bitmap));
			this.times.put(key, Long.valueOf(System.currentTimeMillis()));

			getCapacity();

			this.refs.size();
		}

		return true;
	}

	protected int getCapacity() {
		return this.capacity;
	}

	/**
	 * A subclass can override this to hold bitmaps by another reference type.
	 */
	protected Reference<Bitmap> createReference(Bitmap bitmap) {
		return new WeakReference(bitmap);
	}
}
