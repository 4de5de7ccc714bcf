package com.iflytek.hipanda.control.imagecrop;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/** A bitmap with the rotation (degrees) it is shown with. */
class BitmapState {
	private Bitmap bitmap;
	private int orientation;

	BitmapState(Bitmap bitmap) {
		this.bitmap = bitmap;
		this.orientation = 0;
	}

	final Bitmap getBitmap() {
		return bitmap;
	}

	final void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	final int getOrientation() {
		return orientation;
	}

	final void setOrientation(int orientation) {
		this.orientation = orientation % 360;
	}

	private boolean isSideways() {
		return (orientation / 90) % 2 != 0;
	}

	/** Width as shown, i.e. after the rotation. */
	final int getWidth() {
		if (bitmap == null) {
			return 0;
		}
		return isSideways() ? bitmap.getHeight() : bitmap.getWidth();
	}

	/** Height as shown, i.e. after the rotation. */
	final int getHeight() {
		if (bitmap == null) {
			return 0;
		}
		return isSideways() ? bitmap.getWidth() : bitmap.getHeight();
	}

	/** Rotates the bitmap about its centre and moves it back to the origin. */
	final Matrix getMatrix() {
		Matrix matrix = new Matrix();
		if (bitmap != null && orientation != 0) {
			int cx = bitmap.getWidth() / 2;
			int cy = bitmap.getHeight() / 2;
			matrix.preTranslate(-cx, -cy);
			matrix.postRotate(orientation);
			matrix.postTranslate(getWidth() / 2, getHeight() / 2);
		}
		return matrix;
	}
}
