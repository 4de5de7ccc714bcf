/*
 * Image view that draws through its own Matrix. setup fits the image to the screen size stored in
 * ImageBrowserActivity and centres it. zoomTo, animateZoomTo and postTranslate change the matrix
 * and then call center, which keeps the image either centred or flush with the screen edges before
 * it is applied. setup should run first, because the zoom limits use scaleRate, which stays 0
 * until setup sets it. getScale reads the X scale back from the matrix.
 */
package com.iflytek.hipanda.childshow.imagebrowser;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Handler;
import android.widget.ImageView;

/**
 * 可缩放的图片视图：初始按屏幕大小适配显示，支持以某点为中心缩放（双击/两指）和平移
 */
public class DImageView extends ImageView {

	private static final float MAX_SCALE = 3.0f;

	private final int imageWidth;
	private final int imageHeight;
	/** 适配屏幕的缩放比例 */
	private float scaleRate;
	private final Matrix matrix = new Matrix();
	private final float[] values = new float[9];
	private final Handler handler = new Handler();

	public DImageView(Context context, int imageWidth, int imageHeight) {
		super(context);
		this.imageWidth = imageWidth;
		this.imageHeight = imageHeight;
	}

	/** 按屏幕大小计算适配比例，并把图片缩放到该比例后居中 */
	public void setup() {
		setScaleType(ScaleType.MATRIX);
		// For example, a 1000×500 image on a 500×800 screen gives 0.5 for width and 1.6 for
		// height. scaleRate then becomes 0.5, so the whole image fits on screen.
		float scaleWidth = ImageBrowserActivity.screenWidth / (float) imageWidth;
		float scaleHeight = ImageBrowserActivity.screenHeight / (float) imageHeight;
		scaleRate = Math.min(scaleWidth, scaleHeight);
		matrix.reset();
		matrix.postScale(scaleRate, scaleRate);
		center();
	}

	public float getScaleRate() {
		return scaleRate;
	}

	/** 当前的缩放比例 */
	public float getScale() {
		matrix.getValues(values);
		return values[Matrix.MSCALE_X];
	}

	/** 以 (centerX, centerY) 为中心缩放到 scale，限制在适配比例与最大比例之间 */
	public void zoomTo(float scale, float centerX, float centerY) {
		// The allowed range always includes both 1 and MAX_SCALE. With a scaleRate of 0.5 the
		// limits are 0.5 to 3; with a scaleRate of 4 they are 1 to 4.
		float min = Math.min(scaleRate, 1.0f);
		float max = Math.max(scaleRate, MAX_SCALE);
		if (scale > max) {
			scale = max;
		} else if (scale < min) {
			scale = min;
		}
		// postScale multiplies the current scale, so the ratio of target to current scale is
		// applied. For example, going from 1.5 to 3 posts a factor of 2 about the given point.
		float delta = scale / getScale();
		matrix.postScale(delta, delta, centerX, centerY);
		center();
	}

	/** 在 durationMs 毫秒内以动画缩放到 scale */
	public void animateZoomTo(final float scale, final float centerX, final float centerY,
			final float durationMs) {
		final float startScale = getScale();
		// step is the change in scale per millisecond. Each run uses the real elapsed time, so the
		// zoom reaches its target on schedule even when frames run late.
		final float step = (scale - startScale) / durationMs;
		final long startTime = System.currentTimeMillis();
		handler.post(new Runnable() {
			@Override
			public void run() {
				// Elapsed time is clamped to durationMs, so the last run lands exactly on the
				// target scale and stops reposting.
				float elapsed = Math.min(durationMs, System.currentTimeMillis() - startTime);
				zoomTo(startScale + step * elapsed, centerX, centerY);
				if (elapsed < durationMs) {
					// Reposting on the same Handler repeats the step on the view's thread until
					// the time is up.
					handler.post(this);
				}
			}
		});
	}

	/** 平移图片，不超出图片边缘 */
	public void postTranslate(float dx, float dy) {
		matrix.postTranslate(dx, dy);
		center();
	}

	/** 图片在视图中的当前位置 */
	public RectF getImageRect() {
		// Maps the image's own bounds through the matrix, which gives its on-screen rectangle
		// after scaling and translation.
		RectF rect = new RectF(0, 0, imageWidth, imageHeight);
		matrix.mapRect(rect);
		return rect;
	}

	/** 小于屏幕的方向上居中，大于屏幕的方向上不留空白 */
	private void center() {
		RectF rect = getImageRect();
		int width = ImageBrowserActivity.screenWidth;
		int height = ImageBrowserActivity.screenHeight;
		float dx = 0;
		float dy = 0;
		// If the image is narrower than the screen, it is shifted so the gaps on both sides are
		// equal. For example, a width of 400 on a 500-pixel screen with left at 0 gives a dx of
		// 50.
		if (rect.width() < width) {
			dx = (width - rect.width()) / 2 - rect.left;
		} else if (rect.left > 0) {
			dx = -rect.left;
		} else if (rect.right < width) {
			dx = width - rect.right;
		}
		if (rect.height() < height) {
			dy = (height - rect.height()) / 2 - rect.top;
		} else if (rect.top > 0) {
			dy = -rect.top;
		} else if (rect.bottom < height) {
			dy = height - rect.bottom;
		}
		matrix.postTranslate(dx, dy);
		setImageMatrix(matrix);
	}
}
