/*
 * Decodes one image file on a background thread, scaled toward the screen size and rotated by EXIF
 * orientation, with the default drawable as a fallback. The result is stored as a soft reference
 * in the controller's shared cache under the file path. The path is then removed from the
 * controller's pending list under its lock, and the listener is told. While the controller is
 * enabled, the next pending file is handed to a new task. The controller reads the running flag to
 * decide whether a new task may start.
 */
package com.iflytek.hipanda.childshow.imagebrowser;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.Log;

import com.iflytek.hipanda.R;

import java.io.File;
import java.io.IOException;
import java.lang.ref.SoftReference;

class DecodeTask extends Thread {

	String filePath;
	
	/**
	 * Synchronized flag that the controller checks in startDecoding; it stays true from the start
	 * of run until after decodeNext has been called.
	 */
	boolean running;
	
	final ImageDecodeController controller;
	
	DecodeTask(ImageDecodeController controller, String filePath) {
		this.controller = controller;
		this.filePath = new String(filePath);
	}
	
	synchronized void setRunning(boolean running) {
		this.running = running;
	}
	
	synchronized boolean isRunning() {
		return this.running;
	}
	
	@Override
	public void run() {
		super.run();
		this.setRunning(true);
		Log.i("ImageDecodeController", "DecodeTask run------------------------" + filePath);
		Bitmap bitmap = decodeBitmap(filePath);
		// The removal holds controller.lock, like addFile and decodeNext, and must come before
		// decodeNext, which takes the head of the list; otherwise the same path would be decoded
		// again.
		synchronized (controller.lock) {
			controller.pendingFiles.remove(filePath);
		}
		Log.i("ImageDecodeController", "ImageDecodeController success file: " + filePath + ", " +" ------------------------" );
		if (controller.listener != null) {
			controller.listener.onBitmapLoaded(filePath, bitmap);
		}
		// Chains straight to the next pending file from this thread; the running flag is cleared
		// only afterwards.
		if (controller.enabled) {
			controller.decodeNext();
		}
		this.setRunning(false);
	}
	
	  private Bitmap decodeBitmap(final String imgPath) {

		    Bitmap bitmap = null;

		    if (!new File(imgPath).exists()) {
		      bitmap = BitmapFactory.decodeResource(controller.context.getResources(), R.drawable.default_img);
		    } else {
		      BitmapFactory.Options options = new BitmapFactory.Options();
		      // Bounds-only pass that fills outWidth and outHeight without allocating pixels.
		      options.inJustDecodeBounds = true;
		      BitmapFactory.decodeFile(imgPath, options);

		      if (options.outWidth < 0 || options.outHeight < 0) {
		        BitmapFactory.decodeResource(controller.context.getResources(), R.drawable.default_img);
		      }

		      // Ratios of image size to screen size; for example, a 2160x3840 image on a 1080x1920
		      // screen gives wr = hr = 2.
		      float wr = options.outWidth / (float) ImageBrowserActivity.screenWidth;
		      float hr = options.outHeight / (float) ImageBrowserActivity.screenHeight;

		      options.inJustDecodeBounds = false;

		      // Images no larger than the screen in both dimensions are decoded at full size, with
		      // no EXIF rotation.
		      if (wr <= 1 && hr <= 1) {
		        bitmap = BitmapFactory.decodeFile(imgPath, options);
		      } else {
		        // sizeRatio ends up as the larger of the two ratios.
		        float sizeRatio = wr;
		        if (wr > hr) {
		          int targetWidth = ImageBrowserActivity.screenWidth;
		          int targetHeight = (int) (options.outHeight / wr);
		        } else {
		          int targetWidth = (int) (options.outWidth / hr);
		          int targetHeight = ImageBrowserActivity.screenHeight;
		          sizeRatio = hr;
		        }
		        // The floor of the ratio becomes the sample size. For example, a ratio of 2.7
		        // gives inSampleSize 2, and since 2.7 < 3 and 2.7 - 2 > 0.5, RGB_565 is used,
		        // which takes two bytes per pixel instead of four.
		        options.inSampleSize = (int) Math.floor(sizeRatio);
		        options.inPreferQualityOverSpeed = true;
		        if (sizeRatio < 3 && sizeRatio - options.inSampleSize > 0.5) {
		          options.inPreferredConfig = Bitmap.Config.RGB_565;
		        }

		        // An OutOfMemoryError here leaves bitmap null, and the null check below then
		        // substitutes the default drawable.
		        try {
		          bitmap = BitmapFactory.decodeFile(imgPath, options);
		        } catch (OutOfMemoryError e) {
		          e.printStackTrace();
		        }

		        ExifInterface exif = null;
		        try {
		          exif = new ExifInterface(imgPath);
		        } catch (IOException e) {
		          e.printStackTrace();
		        }
		        int rotate = 0;

		        if (exif != null) {
		          int orientRotate = 0;
		          int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
		              ExifInterface.ORIENTATION_NORMAL);

		          // Only the three pure rotation orientations are handled; flipped and any other
		          // values map to 0.
		          switch (orientation) {
		          case ExifInterface.ORIENTATION_ROTATE_180:
		            orientRotate = 180;
		            break;
		          case ExifInterface.ORIENTATION_ROTATE_90:
		            orientRotate = 90;
		            break;
		          case ExifInterface.ORIENTATION_ROTATE_270:
		            orientRotate = 270;
		            break;
		          default:
		            orientRotate = 0;
		            break;
		          }
		          rotate += orientRotate;
		        }
		        rotate = rotate % 360;

		        // Rotation creates a new bitmap; the original is recycled only when that
		        // succeeded, otherwise the unrotated bitmap is kept.
		        if (rotate != 0) {
		          Matrix m = new Matrix();
		          m.setRotate(rotate);
		          Bitmap rotatedBM = null;
		          try {
		            rotatedBM = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
		                bitmap.getHeight(), m, false);
		          } catch (OutOfMemoryError e) {

		          }
		          if (rotatedBM != null) {
		            bitmap.recycle();
		            bitmap = rotatedBM;
		          }
		        }

		        if (null == bitmap) {
		          bitmap = BitmapFactory.decodeResource(controller.context.getResources(), R.drawable.default_img);
		        }
		      }

		      if (null == bitmap) {
		        bitmap = BitmapFactory.decodeResource(controller.context.getResources(), R.drawable.default_img);
		      }

		    }

		    // The cache holds only a soft reference, so the garbage collector may clear it under
		    // memory pressure; the adapter then reads null and requests a new decode.
		    SoftReference<Bitmap> bitmapRf = new SoftReference<Bitmap>(bitmap);
		    controller.bitmapCache.put(imgPath, bitmapRf);
		    return controller.bitmapCache.get(imgPath).get();

		  }
}
