/*
 * Wraps an ImageView in a weak reference, so queued image tasks don't keep the view alive and can
 * check whether it is gone.
 */
package com.iflytek.hipanda.childshow.image;

import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.ImageView;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public class ImageViewAware {
	protected Reference<ImageView> viewRef;
	protected boolean reuse;

	public ImageViewAware(ImageView imageView) {
		this(imageView, true);
	}

	public ImageViewAware(ImageView imageView, boolean reuse) {
		this.viewRef = new WeakReference(imageView);
		this.reuse = reuse;
	}

	public boolean isCollected() {
		return this.viewRef.get() == null;
	}

	public boolean displayBitmap(Bitmap bitmap) {
		boolean result = true;
		// Sets the bitmap only on the main thread. It returns false when called off that thread or
		// when the view has been collected.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			ImageView imageView = (ImageView) this.viewRef.get();
			if (imageView != null)
				imageView.setImageBitmap(bitmap);
			else
				result = false;
		} else {
			android.util.Log.w("ImageViewAware", "Can't set a bitmap into view. You should call ImageLoader on UI thread for it.");
			result = false;
		}

		return result;
	}
}
