/*
 * Pinch zoom for the selected gallery image. On touch down it records the image's current scale.
 * During a two-finger move it multiplies that base by the current finger distance divided by the
 * first distance measured in the gesture.
 */
package com.iflytek.hipanda.childshow.imagebrowser;

import android.view.MotionEvent;
import android.view.View;

class ZoomTouchListener implements View.OnTouchListener {

	final ImageGallery gallery;
	
	float previousDistance;
	
	float baseScale;
	
	ZoomTouchListener(ImageGallery gallery) {
		this.gallery = gallery;
	}
	
	@Override
	public boolean onTouch(View arg0, MotionEvent event) {
	      View view = gallery.getSelectedView();
	      if (view instanceof DImageView) {
	    	  gallery.selectedImage = (DImageView) view;
	        if (event.getAction() == MotionEvent.ACTION_DOWN) {
	        	previousDistance = 0;
	        	baseScale = gallery.selectedImage.getScale();
	        }
	        if (event.getAction() == MotionEvent.ACTION_MOVE) {
	          if (event.getPointerCount() >= 2) {
	            float x = event.getX(0) - event.getX(1);
	            float y = event.getY(0) - event.getY(1);
	            float distance = (float) Math.sqrt(x * x + y * y);
	            // The first two-finger move only records the starting distance; a reset to 0 on
	            // each touch down starts a new gesture.
	            if (previousDistance == 0) {
	            	previousDistance = distance;
	            } else {
	              // For example, fingers that start 100 px apart and are now 150 px apart give a
	              // delta of 1.5, zooming to 1.5 times the base scale.
	              float delta = distance / previousDistance;
			              // event.getX(1) + x equals the first pointer's x, and the same holds for
			              // y, so the zoom centres on that finger.
			              gallery.selectedImage.zoomTo(baseScale * delta, event.getX(1) + x, event.getY(1) + y);
	            }
	          }
	        }
	      }
	      // Returning false leaves the event unconsumed, so it still reaches the view's own
	      // handling.
	      return false;
	}
}
