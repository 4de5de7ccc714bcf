/*
 * Queues image file paths and decodes them one at a time through DecodeTask threads, writing into
 * the adapter's bitmap cache. All access to the pending list goes through lock. A finished task
 * removes its file and, while enabled, starts the next one.
 */
package com.iflytek.hipanda.childshow.imagebrowser;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;

public class ImageDecodeController {
	/**
	 * Bound for trimming the queue: before a new path is added, entries beyond this many are
	 * dropped from the front, oldest first.
	 */
	private final int capacity = 1;

	Context context;

	BitmapCallback listener;
	
	private DecodeTask decodeTask;
	
	boolean enabled = true;
	
	Object lock = new Object();
	
	ArrayList<String> pendingFiles; 
	
    //位图软引用缓存表
    HashMap<String, SoftReference<Bitmap>> bitmapCache;
	
	public ImageDecodeController(Context context, BitmapCallback callback, HashMap<String, SoftReference<Bitmap>> cache) {
		this.context = context;
		this.listener = callback;
		synchronized (lock) {
			pendingFiles = new ArrayList<String>();
		}
		this.bitmapCache = cache;
	}
	
	public void addFile(String filePath) {
		synchronized (lock) {
			if (!this.containsFile(filePath)) {
				// For example, with 3 pending paths and capacity 1, the two oldest are dropped,
				// leaving one, and the new path brings the list to two.
				if (pendingFiles.size() > this.capacity) {
					int count = pendingFiles.size() - this.capacity;
					for (int i = 0; i < count; i++) {
						Log.i("ImageDecodeController", "remove: " + pendingFiles.get(0) + ", " +" ------------------------" );
						pendingFiles.remove(0);
					}
				}
				pendingFiles.add(filePath);
				startDecoding();
				Log.i("ImageDecodeController", "ImageDecodeController add file: " + filePath + ", " +" ------------------------" );
			} else {
				Log.i("ImageDecodeController", "ImageDecodeController file exist: " + filePath + ", " +" ------------------------" );
			}
		}
	}
	
	private boolean containsFile(String filePath) {
		synchronized (lock) {
			return pendingFiles.contains(filePath);
		}
	}
	
	public void startDecoding() {
		if (enabled) {
			synchronized (lock) {
				if (pendingFiles != null && pendingFiles.size() > 0) {
					// A new task starts only when none exists or the previous one has finished;
					// otherwise the running task's chain picks up the queue.
					if (decodeTask == null) {
						decodeTask = new DecodeTask(this, pendingFiles.get(0));
						decodeTask.start();
					} else if (!decodeTask.isRunning()) {
						decodeTask = new DecodeTask(this, pendingFiles.get(0));
						decodeTask.start();
					}
				}
			}
		}
	}
	
	void decodeNext() {
		synchronized (lock) {
			if (pendingFiles.size() > 0) {
				// Called by the finishing task, and takes the head of the queue.
				decodeTask = new DecodeTask(this, pendingFiles.get(0));
				decodeTask.start();
			} else {
				Log.i("ImageDecodeController", "ImageDecodeController mImgArrayList empty------------------------" );
			}
		}
	}
}
