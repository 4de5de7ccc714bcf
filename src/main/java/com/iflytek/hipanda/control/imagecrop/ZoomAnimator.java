/*
 * Runnable for a linear zoom about a fixed centre. Each run sets the scale to startScale +
 * scalePerMs * elapsed, where elapsed is the time since startTime capped at duration. It reposts
 * itself on the view's handler until duration has passed, so a late last frame still lands exactly
 * on the end scale; e.g. going from 1 to 2 in 200 ms needs a scalePerMs of 0.005.
 */
package com.iflytek.hipanda.control.imagecrop;

/** Zooms the view step by step from {@code startScale} over {@code duration} ms. */
class ZoomAnimator implements Runnable {
	final ImageViewTouchBase view;
	private final float duration;
	private final long startTime;
	private final float startScale;
	private final float scalePerMs;
	private final float centerX;
	private final float centerY;

	ZoomAnimator(ImageViewTouchBase view, float duration, long startTime, float startScale,
			float scalePerMs, float centerX, float centerY) {
		this.view = view;
		this.duration = duration;
		this.startTime = startTime;
		this.startScale = startScale;
		this.scalePerMs = scalePerMs;
		this.centerX = centerX;
		this.centerY = centerY;
	}

	@Override
	public void run() {
		float elapsed = Math.min(duration, System.currentTimeMillis() - startTime);
		view.zoomTo(startScale + scalePerMs * elapsed, centerX, centerY);
		if (elapsed < duration) {
			view.handler.post(this);
		}
	}
}
