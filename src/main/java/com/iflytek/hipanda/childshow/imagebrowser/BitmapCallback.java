/*
 * Callback that receives each decoded bitmap together with the file path it was decoded from.
 */
package com.iflytek.hipanda.childshow.imagebrowser;

import android.graphics.Bitmap;

public interface BitmapCallback {

	public void onBitmapLoaded(String file, Bitmap bitmap);
}
