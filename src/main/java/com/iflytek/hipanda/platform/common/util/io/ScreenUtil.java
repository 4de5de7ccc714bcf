package com.iflytek.hipanda.platform.common.util.io;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

/**
 * Screen metrics of the child mode. The game is laid out for a landscape
 * screen 800 dp wide, so the density used here is width / 800 (1.6 on the
 * 1280x800 design screen) and is applied to the Activity's resources.
 */
public class ScreenUtil {
	/** the screen width in dp the layouts are made for */
	private static final float DESIGN_WIDTH_DP = 800f;
	/** the design screen width in pixels */
	private static final float DESIGN_WIDTH_PX = 1280f;

	public static int widthPixels = 1280;
	public static int heightPixels = 800;
	public static float density = 1.6f;
	public static float scaledDensity = 1.6f;
	public static int densityDpi = 256;

	/** Takes the (landscape) metrics of the screen. */
	public static void init(DisplayMetrics dm, Activity activity) {
		widthPixels = Math.max(dm.widthPixels, dm.heightPixels);
		heightPixels = Math.min(dm.widthPixels, dm.heightPixels);
		density = widthPixels / DESIGN_WIDTH_DP;
		scaledDensity = dm.density > 0 ? density * dm.scaledDensity / dm.density : density;
		densityDpi = Math.round(density * DisplayMetrics.DENSITY_DEFAULT);
	}

	/** Makes the context's resources use the fixed density. */
	public static void applyDensity(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		dm.density = density;
		dm.scaledDensity = scaledDensity;
		dm.densityDpi = densityDpi;
	}

	/**
	 * Density at which to load a texture drawn for {@code designDpi} on the
	 * design screen, so that it keeps its share of this screen.
	 */
	public static int fixDensity(int designDpi) {
		return Math.round(designDpi * (densityDpi / 240f) * (DESIGN_WIDTH_PX / widthPixels));
	}

	public static int dpToPx(float dp) {
		return (int) (dp * density + 0.5f);
	}

	public static float dpToPxFloat(float dp) {
		return dp * density;
	}

	public static int spToPx(float sp) {
		return (int) (sp * scaledDensity + 0.5f);
	}

	/** Decodes an image, or returns null. */
	public static Bitmap decodeBitmap(byte[] data) {
		if (data == null || data.length == 0) {
			return null;
		}
		return BitmapFactory.decodeByteArray(data, 0, data.length);
	}
}
