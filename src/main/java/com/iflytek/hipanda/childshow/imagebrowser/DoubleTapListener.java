/*
 * On a double tap, toggles the selected gallery image between two zoom levels around the screen
 * centre: above its getScaleRate value it animates back to that scale, otherwise it animates to
 * scale 1.
 */
package com.iflytek.hipanda.childshow.imagebrowser;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class DoubleTapListener extends GestureDetector.SimpleOnGestureListener {

	final ImageGallery gallery;
	
	DoubleTapListener(ImageGallery gallery) {
		super();
		this.gallery = gallery;
	}
	
	@Override
	public boolean onDoubleTap(MotionEvent arg0) {
		View view = gallery.getSelectedView();
		if (view instanceof DImageView) {
			gallery.selectedImage = (DImageView) view;
			if (gallery.selectedImage.getScale() > gallery.selectedImage.getScaleRate()) {
				gallery.selectedImage.animateZoomTo(gallery.selectedImage.getScaleRate(),
						ImageBrowserActivity.screenWidth / 2,
						ImageBrowserActivity.screenHeight / 2, 200);
			} else {
				gallery.selectedImage.animateZoomTo(1,
						ImageBrowserActivity.screenWidth / 2,
						ImageBrowserActivity.screenHeight / 2, 200);
			}
		}
		// Returning true marks the double tap as consumed, even when the selected view is not a
		// DImageView.
		return true;
	}
}
