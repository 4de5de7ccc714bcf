package com.iflytek.hipanda.control.imagecrop;

/** Sets the image once the view has been laid out (its size is known). */
class DeferredSetImage implements Runnable {
	final ImageViewTouchBase view;
	private final BitmapState bitmapState;
	private final boolean reset;

	DeferredSetImage(ImageViewTouchBase view, BitmapState bitmapState, boolean reset) {
		this.view = view;
		this.bitmapState = bitmapState;
		this.reset = reset;
	}

	@Override
	public void run() {
		view.setImageData(bitmapState, reset);
	}
}
