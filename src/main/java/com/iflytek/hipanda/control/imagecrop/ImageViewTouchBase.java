/*
 * Displays a bitmap in an ImageView through an explicit matrix built from two parts: a base matrix
 * that fits and centers the image in the view, and a supplementary matrix that holds the user's
 * zoom and pan. Subclasses move the image through zoomTo, zoomToAnimated, translateBy and center.
 * Each of these updates the supplementary matrix and then reapplies the product of the two.
 * Setting an image before the view has a width is deferred until onLayout, which also refits the
 * base matrix each time the view is laid out.
 */
package com.iflytek.hipanda.control.imagecrop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.ImageView;

abstract class ImageViewTouchBase extends ImageView {

	/**
	 * Upper bound for zoomTo, set in setImageData to four times the larger image-to-view ratio. A
	 * 2000x1000 bitmap in a 500x800 view gives max(4, 1.25) * 4 = 16; with no bitmap it is 1.
	 */
	private float maxScale;
	private Matrix baseMatrix = new Matrix();
	/**
	 * Holds only the user's zoom and pan on top of the fit, and is reset when setImageData is
	 * called with reset true.
	 */
	private Matrix suppMatrix = new Matrix();
	/** baseMatrix与suppMatrix合成后的显示矩阵 */
	private final Matrix displayMatrix = new Matrix();
	private final float[] matrixValues = new float[9];
	protected final BitmapState bitmapState = new BitmapState(null);
	private int viewWidth = -1;
	private int viewHeight = -1;
	protected Handler handler = new Handler();
	private Runnable pendingAction = null;

	public ImageViewTouchBase(Context context) {
		super(context);
		setScaleType(ScaleType.MATRIX);
	}

	public ImageViewTouchBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
	}

	private void setBitmapInternal(Bitmap bitmap, int orientation) {
		super.setImageBitmap(bitmap);
		Drawable drawable = getDrawable();
		if (drawable != null) {
			drawable.setDither(true);
		}
		bitmapState.getBitmap();
		bitmapState.setBitmap(bitmap);
		bitmapState.setOrientation(orientation);
	}

	/**
	 * 输入图片属性，保留Bitmap、图片宽度、屏幕宽度、屏幕高度，输出为变换矩阵
	 * @param bmpState
	 * @param outMatrix
	 */
	private void computeBaseMatrix(BitmapState bmpState, Matrix outMatrix) {
		float viewWidth = getWidth();
		float viewHeight = getHeight();
		float bmpWidth = bmpState.getWidth();
		float bmpHeight = bmpState.getHeight();
		outMatrix.reset();
		// Each ratio is capped at 3, so a small image is enlarged at most threefold. A 240x200
		// bitmap in a 480x800 view gives min(2, min(4, 3)) = 2, then a translate of ((480 - 480) /
		// 2, (800 - 400) / 2) = (0, 200) centers it.
		float screenToBitmap = Math.min(viewWidth / bmpWidth, 3.0f);
		float screenToBitmap2 = Math.min(viewHeight / bmpHeight, 3.0f);
		float scale = Math.min(screenToBitmap, screenToBitmap2);
		// The state's own matrix is applied before the scaling and centering.
		outMatrix.postConcat(bmpState.getMatrix());
		outMatrix.postScale(scale, scale);
		outMatrix.postTranslate((viewWidth - bmpWidth * scale) / 2,	(viewHeight - bmpHeight * scale) / 2);
	}

	/**
	 * Rebuilds the one shared displayMatrix as base followed by supplementary, so every caller
	 * gets the same instance and must not keep it across calls.
	 */
	private Matrix getDisplayMatrix() {
		displayMatrix.set(baseMatrix);
		displayMatrix.postConcat(suppMatrix);
		return displayMatrix;
	}

	/**
	 * Reads the x-scale entry of the supplementary matrix only, so 1.0 means the fitted size and
	 * values above 1 mean zoomed in.
	 */
	protected final float getScale() {
		suppMatrix.getValues(matrixValues);
		return matrixValues[0];
	}

	protected void panBy(float dx, float dy) {
		suppMatrix.postTranslate(dx, dy);
	}

	protected void zoomTo(float toScale, float centerX, float centerY) {
		float dstScale = toScale;
		if (dstScale > maxScale) {
			dstScale = maxScale;
		}
		// The ratio is applied on top of the current zoom. Going from 2 to 3 scales the matrix by
		// 1.5 about the given point, after which center pulls the image back into the view.
		float scaleTo = dstScale / getScale();
		suppMatrix.postScale(scaleTo, scaleTo, centerX, centerY);
		setImageMatrix(getDisplayMatrix());
		center(true, true);
	}

	protected final void zoomToAnimated(float scale,float centerX, float centerY, float oldScale) {
		float durations = 300f;
		// Divides the scale change by the 300 duration to get the step that is passed, with the
		// start time and start scale, to the ZoomAnimator posted on the handler.
		float eachAdd = (scale - getScale())/durations;
		float startScale = getScale();
		long startTime = System.currentTimeMillis();
		ZoomAnimator zoomAnimator = new ZoomAnimator(this, durations, startTime, startScale, eachAdd, centerX, centerY);
		handler.post(zoomAnimator);
	}

	public final void setBitmap(Bitmap bitmap, boolean recycle) {
		setImageData(new BitmapState(bitmap), true);
	}

	public final void setImageData(BitmapState bitmapState, final boolean reset) {
		// A zero width means the view has not been laid out yet, so the call is stored for
		// onLayout to replay. A second call before layout replaces the earlier pending one.
		if (getWidth() <= 0) {
			pendingAction = new DeferredSetImage(this, bitmapState, reset);
			return;
		}

		if (bitmapState.getBitmap() != null) {
			computeBaseMatrix(bitmapState, baseMatrix);
			setBitmapInternal(bitmapState.getBitmap(), bitmapState.getOrientation());
		} else {
			baseMatrix.reset();
			setImageBitmap(null);
		}
		if (reset) {
			suppMatrix.reset();
		}
		setImageMatrix(getDisplayMatrix());
		// Uses the field bitmapState, which setBitmapInternal has just filled, together with the
		// view size recorded in onLayout.
		maxScale = this.bitmapState.getBitmap() == null ? 1F
				: Math.max((float) this.bitmapState.getWidth()/(float) viewWidth,
						(float) this.bitmapState.getHeight()/(float) viewHeight)* 4;
	}

	protected final void center(boolean horizontal, boolean vertical) {
		float deltaX = 0, deltaY = 0;
		if (bitmapState.getBitmap() == null) {
			return;
		}
		Matrix m = getDisplayMatrix();
		// The bitmap rectangle is mapped into view coordinates. On each axis a smaller image is
		// centered, and a larger one is moved only far enough to close a gap at one edge. A
		// 400-high image with top 100 in an 800-high view gets deltaY = (800 - 400) / 2 - 100 =
		// 100.
		RectF rect = new RectF(0, 0, bitmapState.getBitmap().getWidth(), bitmapState.getBitmap().getHeight());
		m.mapRect(rect);
		float height = rect.height();
		float width = rect.width();
		int viewY = getHeight();
		if (height < viewY) {
			deltaY = (viewY - height) / 2 - rect.top;
		} else if (rect.top > 0) {
			deltaY = -rect.top;
		} else if (rect.bottom < viewY) {
			deltaY = getHeight() - rect.bottom;
		}
		int viewX = getWidth();
		if (width < viewX) {
			deltaX = (viewX - width) / 2 - rect.left;
		} else if (rect.left > 0) {
			deltaX = -rect.left;
		} else if (rect.right < viewX) {
			deltaX = viewX - rect.right;
		}
		panBy(deltaX, deltaY);
		setImageMatrix(getDisplayMatrix());
	}

	protected final void translateBy(float dx, float dy) {
		panBy(dx, dy);
		setImageMatrix(getDisplayMatrix());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// The first back press is consumed so that the release can be handled in onKeyUp;
			// repeated presses fall through to the parent.
			if (event.getRepeatCount() == 0) {
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// While the image is zoomed in, releasing back zooms to the fitted size about the view
			// center instead of reaching the parent.
			if (getScale() > 1.0F) {
				zoomTo(1.0F, getWidth() / 2.0F, getHeight() / 2.0F);
				return true;
			}
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		viewWidth = right - left;
		viewHeight = bottom - top;
		// The pending action is cleared before it runs, so it runs only once.
		Runnable r = pendingAction;
		if (r != null) {
			pendingAction = null;
			r.run();
		}
		// Refits the base matrix to the new size and keeps the user's zoom and pan.
		if (bitmapState.getBitmap() != null) {
			computeBaseMatrix(bitmapState, baseMatrix);
			setImageMatrix(getDisplayMatrix());
		}
	}

	@Override
	public void setImageBitmap(Bitmap bitmap) {
		// Routes every bitmap set, including the null case in setImageData, into bitmapState with
		// orientation 0.
		setBitmapInternal(bitmap, 0);
	}

}
