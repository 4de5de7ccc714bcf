/*
 * Static screen metrics and unit conversions shared across the app. The Context-based dpToPx
 * caches the first DisplayMetrics it is given. setMetrics, or refresh, fills every static field
 * from a landscape reading and sets scale to the long side divided by 800. Until then, the
 * design-scene fields keep defaults for the 1280x800, 240 dpi design screen. The many one-line
 * aliases all delegate to textureConfig, scaleSize, dp2px or sp2px.
 */
package com.iflytek.hipanda.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public class DisplayUtil {
	
	private static final String TAG = DisplayUtil.class.getSimpleName();
	
	/**
	 * These hold 0 until a setter or setMetrics runs.
	 */
	static public int screenHeight;
	static public int screenWidth;
	
	static public DisplayMetrics displayMetrics = null;
	
	static public int getScreenHeight() {
		return screenHeight;
	}

	static public void setScreenHeight(int screenHeight) {
		DisplayUtil.screenHeight = screenHeight;
	}

	static public void setScreenWidth(int scrennWidth) {
		DisplayUtil.screenWidth = scrennWidth;
	}
	
	static public int getScreenWidth() {
		return screenWidth;
	}
	
	static public int dpToPx(Context context, float dp){
		// The metrics are fetched once and then reused, and setMetrics can later replace them.
		if(displayMetrics == null){
			displayMetrics = context.getResources().getDisplayMetrics();
		}
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
	}
	
	static public int dpToPx(Context context, int dp){
		if(displayMetrics == null){
			displayMetrics = context.getResources().getDisplayMetrics();
		}
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
	}
	
	static public float getDensity(Context context){
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// The value 8 is returned only when the resources give back no metrics.
		return metrics != null? metrics.density : 8;
	}

	// ---- the child mode's cocos scene (designed for a 1280x800 screen) ----

	private static final float DESIGN_SCALE = 1.6f;
	/** screen width / 800 (1.6 on the design screen) */
	static public float scale = DESIGN_SCALE;
	/**
	 * These defaults match the 240 dpi design screen until setMetrics overwrites them.
	 */
	static public float density = 1.5f;
	static public float scaledDensity = 1.5f;
	static public int densityDpi = 240;

	/** Takes the metrics of a landscape screen. */
	static public void setMetrics(DisplayMetrics dm) {
		displayMetrics = dm;
		// Taking the larger side as the width gives the same result whether the device reports
		// portrait or landscape.
		screenWidth = Math.max(dm.widthPixels, dm.heightPixels);
		screenHeight = Math.min(dm.widthPixels, dm.heightPixels);
		density = dm.density;
		scaledDensity = dm.scaledDensity;
		densityDpi = dm.densityDpi;
		// For example, a 1920x1200 screen gives a scale of 1920 / 800 = 2.4.
		scale = screenWidth / 800f;
	}

	static public void refresh(Context context) {
		setMetrics(context.getResources().getDisplayMetrics());
	}

	/** {width, height} as text. */
	static public String[] getResolution() {
		return new String[] { String.valueOf(screenWidth), String.valueOf(screenHeight) };
	}

	/**
	 * Density at which a texture drawn for {@code designDpi} on the design
	 * screen is loaded, so that it keeps its share of this screen.
	 */
	static public int textureConfig(int designDpi) {
		// On the design screen (240 dpi, scale 1.6) this returns designDpi unchanged. At 320 dpi
		// and scale 2.4, a designDpi of 240 becomes round(240*320*1.6/576) = 213.
		return Math.round(designDpi * densityDpi * DESIGN_SCALE / (240f * scale));
	}

	static public int textureScale(int designDpi) {
		return textureConfig(designDpi);
	}

	static public int scale(int designDpi) {
		return textureConfig(designDpi);
	}

	static public int scaleValue(int designDpi) {
		return textureConfig(designDpi);
	}

	static public int dp(int designDpi) {
		return textureConfig(designDpi);
	}

	/**
	 * Unlike dpToPx(Context, int), this overload does no dp conversion and returns textureConfig's
	 * dpi value.
	 */
	static public int dpToPx(int designDpi) {
		return textureConfig(designDpi);
	}

	/**
	 * Unlike getDensity(Context), which gives the float density, this returns a dpi from
	 * textureConfig.
	 */
	static public int getDensity(int designDpi) {
		return textureConfig(designDpi);
	}

	/** A length in pixels of the design screen on this screen. */
	static public float scaleSize(float designPx) {
		// 100 design pixels become 150 at scale 2.4 and stay 100 at scale 1.6.
		return designPx * scale / DESIGN_SCALE;
	}

	static public float scaleLength(float designPx) {
		return scaleSize(designPx);
	}

	static public int dp2px(float dp) {
		// Adding 0.5 before the cast rounds positive results: 3 dp at density 1.5 is 4.5, which
		// becomes 5.
		return (int) (dp * density + 0.5f);
	}

	static public int dip2px(float dp) {
		return dp2px(dp);
	}

	static public int dipToPx(float dp) {
		return dp2px(dp);
	}

	static public int toPixel(float dp) {
		return dp2px(dp);
	}

	static public int sp2px(float sp) {
		return (int) (sp * scaledDensity + 0.5f);
	}

	static public int sp(float sp) {
		return sp2px(sp);
	}

	static public int spToPx(float sp) {
		return sp2px(sp);
	}

	/** Decodes an image, or returns null. */
	static public Bitmap toBitmap(byte[] data) {
		if (data == null || data.length == 0) {
			return null;
		}
		return BitmapFactory.decodeByteArray(data, 0, data.length);
	}

	/** The bitmap scaled to {@code height}, keeping its aspect ratio. */
	static public Bitmap createThumbnail(Bitmap bitmap, int height) {
		// A null bitmap or a height of zero or less returns the input unchanged.
		if (bitmap == null || height <= 0) {
			return bitmap;
		}
		// Integer math keeps the aspect ratio: 400x300 scaled to height 150 gives width 200.
		// max(1, ...) stops a 1x300 bitmap from getting width 150/300 = 0.
		int width = Math.max(1, bitmap.getWidth() * height / bitmap.getHeight());
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}
}
