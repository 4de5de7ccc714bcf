/*
 * Caches bitmaps decoded from raw resources, keyed by resource id, and holds each one through a
 * soft reference so the garbage collector can reclaim it under memory pressure. getBitmap returns
 * a live cached bitmap or decodes and stores a new one. Each store first drops map entries whose
 * references the collector has cleared and queued.
 */
package com.iflytek.hipanda.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.lang.ref.ReferenceQueue;
import java.util.Hashtable;

// 图片软引用管理器
public class BitmapCache {
	private Hashtable<Integer, BitmapCacheEntry> bitmapRefs;
	private ReferenceQueue<Bitmap> refQueue;
	private static BitmapCache instance;

	private BitmapCache() {
		bitmapRefs = new Hashtable<Integer, BitmapCacheEntry>();
		refQueue = new ReferenceQueue<Bitmap>();
	}

	public static BitmapCache getInstance() {
		if (instance == null) {
			instance = new BitmapCache();
		}
		return instance;
	}

	private void putBitmap(Bitmap value, Integer key) {
		expungeStaleEntries();
		BitmapCacheEntry ref = new BitmapCacheEntry(this, value, refQueue, key);
		bitmapRefs.put(key, ref);
	}

	/* 取得软引用的资源 */
	public Bitmap getBitmap(int key, Context context) {
		Bitmap result = null;
		// A key can still be present after its reference was cleared, so a null result also
		// triggers a fresh decode.
		if (bitmapRefs.containsKey(key)) {
			BitmapCacheEntry ref = (BitmapCacheEntry) bitmapRefs.get(key);
			result = ref.get();
		}
		if (result == null) {
			InputStream inputstream = context.getResources()
					.openRawResource(key);
			result = BitmapFactory.decodeStream(inputstream);
			putBitmap(result, key);
		}
		return result;
	}

	/* 清除已被GC回收的引用所占的空间 */
	private void expungeStaleEntries() {
		BitmapCacheEntry bmpEntry;
		while ((bmpEntry = (BitmapCacheEntry) refQueue.poll()) != null) {
			bitmapRefs.remove(bmpEntry.key);
		}
	}
}
