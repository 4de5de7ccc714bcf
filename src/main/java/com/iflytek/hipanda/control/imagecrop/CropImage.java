/*
 * Loads the picture named by the launching intent's data, lets the user frame a region in a
 * CropImageView, and returns that region as a bitmap. onCreate reads the extras into fields and
 * decodes a reduced copy through loadBitmap. It builds the layout in code and hands the bitmap and
 * crop spec to the view; a null or undecodable picture cancels at once. On confirm, saveResult
 * reads the view's cropRect as bitmap pixel coordinates, draws that region scaled into a new
 * bitmap, masks it to an oval if asked, and finishes with it. onDestroy detaches and recycles the
 * decoded bitmap.
 */
package com.iflytek.hipanda.control.imagecrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.iflytek.hipanda.R;

import java.io.InputStream;

/**
 * Lets the user cut out a part of the picture given as intent data. Extras:
 * "circleCrop" ("true": round result), "aspectX"/"aspectY" (ratio of the crop
 * area), "outputX"/"outputY" (size of the result; without them, the crop area
 * scaled down to at most MAX_RESULT_SIDE pixels a side). The result bitmap is
 * returned in the extra "data".
 */
public class CropImage extends Activity {
	private static final String TAG = "CropImage";
	/**
	 * Longest side allowed for the decoded picture. For example, a 4000-pixel-wide photo tries
	 * sample 1 (4000) and 2 (2000), then decodes at sample 4, 1000 pixels wide.
	 */
	private static final int MAX_SIDE = 1024;
	/** Keeps a result without a given size within the binder's limit for the result intent. */
	private static final int MAX_RESULT_SIDE = 320;

	private CropImageView cropView;
	/**
	 * Decoded picture, owned by this activity and recycled in onDestroy; saveResult draws from it.
	 */
	private Bitmap bitmap;
	private boolean circleCrop;
	/**
	 * Requested result size; 0 (also when the extra is absent) means the size is derived from the
	 * crop rect.
	 */
	private int outputX;
	private int outputY;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		// Bundle.getInt gives 0 for a missing key, so with no aspect extras both stay 0 and go to
		// setCropSpec as they are.
		int aspectX = 0;
		int aspectY = 0;
		if (extras != null) {
			// Only a String extra equal to "true" turns the round crop on; anything else leaves it
			// off.
			circleCrop = "true".equals(extras.getString("circleCrop"));
			aspectX = extras.getInt("aspectX");
			aspectY = extras.getInt("aspectY");
			outputX = extras.getInt("outputX");
			outputY = extras.getInt("outputY");
		}
		// Must succeed before any view is built, since setCropSpec needs the bitmap's size.
		bitmap = loadBitmap(intent.getData());
		if (bitmap == null) {
			Log.w(TAG, "cannot load " + intent.getData());
			setResult(RESULT_CANCELED);
			finish();
			return;
		}

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		cropView = new CropImageView(this);
		// Height 0 with weight 1 gives the crop view all the height the button row leaves.
		root.addView(cropView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 0, 1f));
		LinearLayout buttons = new LinearLayout(this);
		Button cancel = new Button(this);
		cancel.setText(R.string.cancel);
		Button save = new Button(this);
		save.setText(R.string.confirm);
		buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
		buttons.addView(save, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
		root.addView(buttons, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		setContentView(root);

		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_CANCELED);
				finish();
			}
		});
		save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				saveResult();
			}
		});

		cropView.setBitmap(bitmap, true);
		// The crop spec is given the bitmap's own width and height, which is why saveResult can
		// use cropRect directly as a source rect on the bitmap.
		cropView.setCropSpec(bitmap.getWidth(), bitmap.getHeight(), aspectX, aspectY, circleCrop);
	}

	/** Decodes the picture, scaled down by powers of two to at most MAX_SIDE pixels a side. */
	private Bitmap loadBitmap(Uri uri) {
		// No data URI gives null, which onCreate turns into RESULT_CANCELED.
		if (uri == null) {
			return null;
		}
		try {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			// A first pass that reads only the size, without allocating pixels; the stream is then
			// spent, so it is opened again for the real decode.
			opts.inJustDecodeBounds = true;
			InputStream in = getContentResolver().openInputStream(uri);
			BitmapFactory.decodeStream(in, null, opts);
			in.close();
			int sample = 1;
			// Doubles the sample size, which keeps it a power of two, until the longer side
			// divided by it is at most MAX_SIDE.
			while (Math.max(opts.outWidth, opts.outHeight) / sample > MAX_SIDE) {
				sample *= 2;
			}
			// Fresh options, so inJustDecodeBounds is false again and real pixels are decoded.
			opts = new BitmapFactory.Options();
			opts.inSampleSize = sample;
			in = getContentResolver().openInputStream(uri);
			Bitmap result = BitmapFactory.decodeStream(in, null, opts);
			in.close();
			return result;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private void saveResult() {
		Rect src = new Rect();
		// Rounds the crop rect to whole pixels for use as the source rect.
		cropView.cropRect.round(src);
		// The factor never exceeds 1, so small crops are not enlarged. An 800x600 crop gives
		// 320/800 = 0.4 and a 320x240 result.
		float scale = Math.min(1f, (float) MAX_RESULT_SIDE / Math.max(src.width(), src.height()));
		// Each side takes outputX or outputY on its own when it is positive, so a given size can
		// stretch the crop to a different aspect.
		int width = outputX > 0 ? outputX : Math.round(src.width() * scale);
		int height = outputY > 0 ? outputY : Math.round(src.height() * scale);
		Bitmap cropped = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
		// The source rect is stretched onto the whole result; the filter flag smooths the scaling.
		new Canvas(cropped).drawBitmap(bitmap, src, new Rect(0, 0, width, height), paint);
		if (circleCrop) {
			Bitmap round = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			Paint shaderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			// The shader paints the cropped pixels, and the oval spans the full bitmap. The new
			// ARGB_8888 bitmap starts transparent, so the corners stay transparent.
			shaderPaint.setShader(new BitmapShader(cropped, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
			new Canvas(round).drawOval(new RectF(0, 0, width, height), shaderPaint);
			// The square intermediate is no longer needed once its pixels are in the round bitmap.
			cropped.recycle();
			cropped = round;
		}
		setResult(RESULT_OK, new Intent().putExtra("data", cropped));
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both fields can still be null here when onCreate finished early because the picture did
		// not load.
		if (cropView != null) {
			// Detaches the bitmap first, so the view does not draw it after it is recycled below.
			cropView.setImageBitmap(null);
		}
		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
		}
	}
}
