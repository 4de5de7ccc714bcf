/*
 * ImageView that draws its image cropped to a centered circle, with an optional stroke ring around
 * it. Each setImage override stores a Bitmap of the new image in the bitmap field, turning
 * non-bitmap drawables into one through toBitmap, and then invalidates. onDraw does not call the
 * ImageView drawing. Instead it paints that bitmap through a BitmapShader scaled to cover the
 * circle. Border width and color come from the CircleImageView styleable attributes.
 */
package com.iflytek.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.iflytek.hipanda.R;

/**
 * 圆形图片（头像、播放封面），可带边框
 */
public class CircleImageView extends ImageView {

	private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Matrix shaderMatrix = new Matrix();

	private int borderColor = Color.BLACK;
	private int borderWidth = 0;
	private Bitmap bitmap;

	/**
	 * This constructor reads no attributes, so the border width stays 0 and no ring is drawn.
	 */
	public CircleImageView(Context context) {
		super(context);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.CircleImageView, defStyle, 0);
		borderWidth = a.getDimensionPixelSize(R.styleable.CircleImageView_border_width, 0);
		borderColor = a.getColor(R.styleable.CircleImageView_border_color, Color.BLACK);
		a.recycle();
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		bitmap = bm;
		invalidate();
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		bitmap = toBitmap(drawable);
		invalidate();
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		// The drawable is read back after super has loaded it from the resource.
		bitmap = toBitmap(getDrawable());
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		int height = getHeight() - getPaddingTop() - getPaddingBottom();
		// Nothing is drawn until an image is set and the view has room left after padding.
		if (bitmap == null || width <= 0 || height <= 0) {
			return;
		}
		float cx = getPaddingLeft() + width / 2f;
		float cy = getPaddingTop() + height / 2f;
		float borderRadius = Math.min(width, height) / 2f;
		// The image circle is inset by the border width, so the ring fits inside the view bounds.
		float radius = borderRadius - borderWidth;

		// 居中裁剪缩放
		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP,
				Shader.TileMode.CLAMP);
		// The scale covers the circle on both axes. Example: radius 50 gives a diameter of 100. A
		// 200x400 bitmap gives max(0.5, 0.25) = 0.5, so it is drawn at 100x200, centered, with the
		// overflow clipped by the circle.
		float scale = Math.max(radius * 2 / bitmap.getWidth(), radius * 2 / bitmap.getHeight());
		shaderMatrix.setScale(scale, scale);
		shaderMatrix.postTranslate(cx - bitmap.getWidth() * scale / 2f,
				cy - bitmap.getHeight() * scale / 2f);
		shader.setLocalMatrix(shaderMatrix);
		bitmapPaint.setShader(shader);
		canvas.drawCircle(cx, cy, radius, bitmapPaint);

		if (borderWidth > 0) {
			borderPaint.setStyle(Paint.Style.STROKE);
			borderPaint.setColor(borderColor);
			borderPaint.setStrokeWidth(borderWidth);
			// A stroke is centered on its path, so a radius of borderRadius minus half the width
			// puts the ring's outer edge exactly at borderRadius.
			canvas.drawCircle(cx, cy, borderRadius - borderWidth / 2f, borderPaint);
		}
	}

	private static Bitmap toBitmap(Drawable drawable) {
		if (drawable == null)
			return null;
		if (drawable instanceof BitmapDrawable)
			return ((BitmapDrawable) drawable).getBitmap();
		// A ColorDrawable reports no intrinsic size, so it is rendered as one pixel that the
		// clamped shader spreads over the circle. Other drawables without a positive size give
		// null, and nothing is drawn.
		int w = drawable instanceof ColorDrawable ? 1 : drawable.getIntrinsicWidth();
		int h = drawable instanceof ColorDrawable ? 1 : drawable.getIntrinsicHeight();
		if (w <= 0 || h <= 0)
			return null;
		Bitmap bm = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bm);
		drawable.setBounds(0, 0, w, h);
		drawable.draw(canvas);
		return bm;
	}
}
