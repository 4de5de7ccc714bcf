/*
 * Lets the user pick a crop area over a bitmap shown by the zoomable base view. setCropSpec stores
 * the bitmap size, aspect and shape and places the starting area. Each touch is converted to
 * bitmap coordinates through the inverse image matrix. ACTION_DOWN picks move or resize by where
 * the finger lands, and ACTION_MOVE applies that to cropRect. onDraw maps cropRect back to view
 * coordinates to dim the outside and outline it.
 */
package com.iflytek.hipanda.control.imagecrop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;

/**
 * Shows the picture with the crop area (rectangle or circle) on top; the area
 * is moved by dragging inside it and resized by dragging its border.
 */
class CropImageView extends ImageViewTouchBase {
	/**
	 * Width in view pixels of the grab band on each side of the shown border. It is applied to the
	 * mapped rectangle, so it stays the same on screen at any zoom.
	 */
	private static final float EDGE = 40f;
	/**
	 * Smallest half-width and half-height resize() takes from the finger. The bitmap-edge clamp
	 * that follows can still go below it.
	 */
	private static final float MIN_SIZE = 20f;

	/** Crop area in bitmap coordinates. */
	final RectF cropRect = new RectF();
	/**
	 * Width over height the area must keep, or 0 when free; e.g. aspectX 4 and aspectY 3 give
	 * 1.333.
	 */
	private float aspect = 0f;
	private boolean circle = false;
	private int bitmapWidth;
	private int bitmapHeight;

	private static final int MODE_NONE = 0;
	private static final int MODE_MOVE = 1;
	private static final int MODE_RESIZE = 2;
	/**
	 * Chosen on ACTION_DOWN and kept until ACTION_UP or ACTION_CANCEL.
	 */
	private int mode = MODE_NONE;
	/**
	 * Previous touch in bitmap coordinates, stored after every event so that each ACTION_MOVE sees
	 * only the step since the last one.
	 */
	private final float[] lastPoint = new float[2];

	private final Paint dimPaint = new Paint();
	private final Paint borderPaint = new Paint();

	CropImageView(Context context) {
		super(context);
		dimPaint.setColor(0x99000000);
		borderPaint.setColor(Color.WHITE);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(3f);
		borderPaint.setAntiAlias(true);
	}

	/**
	 * Starts with a centred crop area of 4/5 of the picture, with the aspect
	 * ratio aspectX:aspectY (free when 0).
	 */
	final void setCropSpec(int bitmapWidth, int bitmapHeight, int aspectX, int aspectY, boolean circle) {
		this.bitmapWidth = bitmapWidth;
		this.bitmapHeight = bitmapHeight;
		this.circle = circle;
		// Both parts must be positive for a fixed ratio; 0 or a negative value leaves the area
		// free.
		aspect = aspectX > 0 && aspectY > 0 ? (float) aspectX / aspectY : 0f;
		float w = bitmapWidth * 4 / 5f;
		float h = bitmapHeight * 4 / 5f;
		if (aspect > 0) {
			// Shortens the side that is too long so the ratio fits inside the 4/5 box. E.g.
			// 1000x600 gives 800x480, and with aspect 1, 800/480 > 1 makes w 480.
			if (w / h > aspect) {
				w = h * aspect;
			} else {
				h = w / aspect;
			}
		}
		// Centres the area; for the 480x480 example on 1000x600 it spans 260,60 to 740,540.
		float left = (bitmapWidth - w) / 2;
		float top = (bitmapHeight - h) / 2;
		cropRect.set(left, top, left + w, top + h);
		invalidate();
	}

	/**
	 * Inverts the current image matrix, so drags still map right after zooming or panning. If the
	 * matrix can't be inverted, the new identity Matrix is left as is and the point comes back
	 * unchanged.
	 */
	private float[] toBitmap(float x, float y) {
		Matrix inverse = new Matrix();
		getImageMatrix().invert(inverse);
		float[] p = { x, y };
		inverse.mapPoints(p);
		return p;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (bitmapState.getBitmap() == null) {
			return false;
		}
		float[] p = toBitmap(event.getX(), event.getY());
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Hit-testing is done in view coordinates. Inside the rect shrunk by EDGE means move;
			// inside the rect grown by EDGE means resize. E.g. a shown area spanning x 100..300
			// moves for 140..260 and resizes for 60..140 or 260..340. Below 80 px across, the
			// inner rect is empty, so every hit is a resize.
			RectF shown = new RectF(cropRect);
			getImageMatrix().mapRect(shown);
			RectF inner = new RectF(shown);
			inner.inset(EDGE, EDGE);
			RectF outer = new RectF(shown);
			outer.inset(-EDGE, -EDGE);
			if (inner.contains(event.getX(), event.getY())) {
				mode = MODE_MOVE;
			} else if (outer.contains(event.getX(), event.getY())) {
				mode = MODE_RESIZE;
			} else {
				mode = MODE_NONE;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// Move uses the step since the last event, while resize uses the absolute finger
			// position measured from the centre.
			if (mode == MODE_MOVE) {
				move(p[0] - lastPoint[0], p[1] - lastPoint[1]);
			} else if (mode == MODE_RESIZE) {
				resize(p[0], p[1]);
			}
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mode = MODE_NONE;
			break;
		}
		lastPoint[0] = p[0];
		lastPoint[1] = p[1];
		// Consumed whenever a bitmap is set, even for a DOWN outside the area.
		return true;
	}

	private void move(float dx, float dy) {
		// Clamps the step so the area stays inside the bitmap at its current size; e.g. with right
		// at 950 on a 1000-wide bitmap, dx is capped at 50.
		dx = Math.max(-cropRect.left, Math.min(bitmapWidth - cropRect.right, dx));
		dy = Math.max(-cropRect.top, Math.min(bitmapHeight - cropRect.bottom, dy));
		cropRect.offset(dx, dy);
	}

	/** Resizes about the centre so that the border follows the finger. */
	private void resize(float x, float y) {
		float cx = cropRect.centerX();
		float cy = cropRect.centerY();
		float hw = Math.max(MIN_SIZE, Math.abs(x - cx));
		float hh = Math.max(MIN_SIZE, Math.abs(y - cy));
		// With a fixed ratio the larger demand wins: for aspect 2, hw 50 and hh 40, hw becomes
		// max(50, 80) = 80 and hh becomes 40.
		if (aspect > 0) {
			hw = Math.max(hw, hh * aspect);
			hh = hw / aspect;
		}
		// The area grows both ways from a fixed centre, so each half-size is limited by the nearer
		// bitmap edge; a centre at x 100 allows hw up to 100.
		float maxHw = Math.min(cx, bitmapWidth - cx);
		float maxHh = Math.min(cy, bitmapHeight - cy);
		if (hw > maxHw) {
			hw = maxHw;
			if (aspect > 0) {
				hh = hw / aspect;
			}
		}
		// The height clamp runs second and can only shrink hw, so the width limit still holds
		// after it.
		if (hh > maxHh) {
			hh = maxHh;
			if (aspect > 0) {
				hw = hh * aspect;
			}
		}
		cropRect.set(cx - hw, cy - hh, cx + hw, cy + hh);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// A new RectF is empty until setCropSpec runs.
		if (bitmapState.getBitmap() == null || cropRect.isEmpty()) {
			return;
		}
		RectF shown = new RectF(cropRect);
		getImageMatrix().mapRect(shown);
		// With EVEN_ODD fill, the view rectangle plus the crop shape leaves the shape as a hole,
		// so only the outside is dimmed.
		Path outside = new Path();
		outside.setFillType(Path.FillType.EVEN_ODD);
		outside.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
		if (circle) {
			outside.addOval(shown, Path.Direction.CCW);
		} else {
			outside.addRect(shown, Path.Direction.CCW);
		}
		canvas.drawPath(outside, dimPaint);
		if (circle) {
			canvas.drawOval(shown, borderPaint);
		} else {
			canvas.drawRect(shown, borderPaint);
		}
	}
}
