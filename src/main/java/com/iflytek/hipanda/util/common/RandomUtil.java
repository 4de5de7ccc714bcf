/*
 * Static helpers built around one shared Random, the external storage state and its free space,
 * copying assets and files with UTF-8 text, and turning GL frame buffer pixels into a saved PNG.
 * init should run first, so the generator is reseeded and the DataCache folders exist; saveBitmap
 * also creates its own folder. Streams are closed through close, which skips null and swallows
 * close errors. Most failures are logged and returned as null or false instead of being thrown.
 */
package com.iflytek.hipanda.util.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.IntBuffer;
import java.util.List;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

/**
 * Helpers of the child mode: random numbers, the SD card, files, bitmaps and
 * screenshots.
 */
public class RandomUtil {
	private static final String TAG = "RandomUtil";
	private static Random random = new Random();
	/**
	 * A process-wide flag that callers set through setUnsavedRecord; nothing here sets it.
	 */
	private static boolean unsavedRecord = false;

	/** Reseeds the generator and creates the app's SD card folders. */
	public static void init() {
		// Seeding with the clock replaces the generator the class was loaded with.
		random = new Random(System.currentTimeMillis());
		if (isSdCardAvailable()) {
			new File(DataCache.audioDir).mkdirs();
			new File(DataCache.screenshotDir).mkdirs();
		}
	}

	/** A number in [min, max). */
	public static int nextInt(int min, int max) {
		// For example, nextInt(3, 7) is 3 plus 0..3, so 3..6; nextInt(5, 5) or nextInt(7, 3)
		// returns min without calling Random.nextInt, which throws for a bound of zero or less.
		return max <= min ? min : min + random.nextInt(max - min);
	}

	/**
	 * random, randomInt and randomBetween all give the same range as nextInt.
	 */
	public static int random(int min, int max) {
		return nextInt(min, max);
	}

	public static int randomInt(int min, int max) {
		return nextInt(min, max);
	}

	public static int randomBetween(int min, int max) {
		return nextInt(min, max);
	}

	/** One of the values, or -1 for none. */
	public static int pick(int[] values) {
		// A null or empty array gives -1 instead of throwing an index exception.
		return values == null || values.length == 0 ? -1 : values[random.nextInt(values.length)];
	}

	public static int randomAction(int[] actions) {
		return pick(actions);
	}

	public static boolean contains(int[] values, int value) {
		if (values != null) {
			for (int v : values) {
				if (v == value) {
					return true;
				}
			}
		}
		return false;
	}

	public static float abs(float value) {
		return Math.abs(value);
	}

	public static boolean isSdCardAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static boolean isAvailable() {
		return isSdCardAvailable();
	}

	/** Free space on the SD card in MB (0 without a card). */
	public static long getFreeSpace() {
		if (!isSdCardAvailable()) {
			return 0;
		}
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
		// Casting the block count to long before multiplying keeps the product from overflowing
		// int: 500,000 blocks of 4,096 bytes is 2,048,000,000 bytes, which integer division turns
		// into 1953 MB.
		return (long) stat.getAvailableBlocks() * stat.getBlockSize() / (1024 * 1024);
	}

	/** Whether a screenshot can be saved now. */
	public static boolean isReady() {
		// Without a card, free space is 0, so this is false; otherwise at least 1 MB must be free.
		return getFreeSpace() >= 1;
	}

	public static void setUnsavedRecord(boolean unsaved) {
		unsavedRecord = unsaved;
	}

	/** Whether a recorded diary has not been saved yet. */
	public static boolean hasUnsavedRecord() {
		return unsavedRecord;
	}

	public static Bitmap loadBitmap(String path) {
		if (TextUtils.isEmpty(path) || !new File(path).exists()) {
			return null;
		}
		return BitmapFactory.decodeFile(path);
	}

	public static Bitmap loadAssetBitmap(Context context, String assetPath) {
		InputStream in = null;
		try {
			in = context.getAssets().open(assetPath);
			return BitmapFactory.decodeStream(in);
		} catch (Exception e) {
			Log.w(TAG, "no asset " + assetPath);
			return null;
		} finally {
			close(in);
		}
	}

	/** Copies the asset file or folder {@code assetsName} into {@code destDir}. */
	public static boolean copyAssets(Context context, String assetsName, String destDir) {
		try {
			// A file lists no children, so an empty result means assetsName is copied as a single
			// file, named after its last path segment.
			String[] children = context.getAssets().list(assetsName);
			new File(destDir).mkdirs();
			if (children == null || children.length == 0) {
				String name = assetsName.substring(assetsName.lastIndexOf('/') + 1);
				return copy(context.getAssets().open(assetsName), new File(destDir, name));
			}
			boolean ok = true;
			for (String child : children) {
				String path = assetsName + "/" + child;
				String[] sub = context.getAssets().list(path);
				if (sub != null && sub.length > 0) {
					// The non-short-circuit &= still runs each copy after an earlier failure, so
					// every child is tried, and the result is false if any one failed.
					ok &= copyAssets(context, path, destDir + File.separator + child);
				} else {
					ok &= copy(context.getAssets().open(path), new File(destDir, child));
				}
			}
			return ok;
		} catch (Exception e) {
			Log.w(TAG, "copyAssets " + assetsName, e);
			return false;
		}
	}

	/**
	 * Closes both streams in every case, including the input it was handed.
	 */
	private static boolean copy(InputStream in, File dest) {
		OutputStream out = null;
		try {
			out = new FileOutputStream(dest);
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			return true;
		} catch (Exception e) {
			Log.w(TAG, "copy to " + dest, e);
			return false;
		} finally {
			close(in);
			close(out);
		}
	}

	/** The file's text, or null. */
	public static String readFile(String path) {
		File file = new File(path);
		if (!file.exists()) {
			return null;
		}
		FileInputStream in = null;
		try {
			in = new FileInputStream(file);
			// The array is sized to the file length. The loop repeats because read may return
			// fewer bytes, and only off bytes are decoded if the file ended early.
			byte[] data = new byte[(int) file.length()];
			int off = 0, n;
			while (off < data.length && (n = in.read(data, off, data.length - off)) != -1) {
				off += n;
			}
			return new String(data, 0, off, "UTF-8");
		} catch (Exception e) {
			Log.w(TAG, "readFile " + path, e);
			return null;
		} finally {
			close(in);
		}
	}

	public static boolean writeFile(String path, String text) {
		FileOutputStream out = null;
		try {
			File file = new File(path);
			// Parent folders are created so a new path can be written; existing content is
			// replaced, and null text gives an empty file.
			if (file.getParentFile() != null) {
				file.getParentFile().mkdirs();
			}
			out = new FileOutputStream(file);
			out.write((text == null ? "" : text).getBytes("UTF-8"));
			return true;
		} catch (Exception e) {
			Log.w(TAG, "writeFile " + path, e);
			return false;
		} finally {
			close(out);
		}
	}

	/** Writes the entries one a line. */
	public static boolean saveHistoryList(List<?> list, String path) {
		if (list == null || TextUtils.isEmpty(path)) {
			return false;
		}
		StringBuilder sb = new StringBuilder();
		for (Object item : list) {
			// Each entry's toString is followed by a newline, so an empty list writes an empty
			// file.
			sb.append(item).append('\n');
		}
		return writeFile(path, sb.toString());
	}

	/** Reads the given rectangle of the GL frame buffer. */
	public static Bitmap captureScreen(int x, int y, int width, int height, GL10 gl) {
		if (gl == null || width <= 0 || height <= 0) {
			return null;
		}
		// One int per pixel holds the four RGBA bytes that glReadPixels writes.
		int[] pixels = new int[width * height];
		IntBuffer buffer = IntBuffer.wrap(pixels);
		buffer.position(0);
		gl.glReadPixels(x, y, width, height, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, buffer);
		int[] argb = new int[width * height];
		for (int row = 0; row < height; row++) {
			for (int col = 0; col < width; col++) {
				// For example, bytes R=0x11 G=0x22 B=0x33 A=0xFF read as p=0xFF332211 become
				// 0xFF112233; the 0xff mask after the signed shift drops the copied sign bits.
				int p = pixels[row * width + col];
				// RGBA (little endian ABGR) to ARGB, flipped vertically
				argb[(height - row - 1) * width + col] = (p & 0xff00ff00) | ((p << 16) & 0x00ff0000) | ((p >> 16) & 0xff);
			}
		}
		return Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
	}

	/** Saves a screenshot as PNG under {@link DataCache#screenshotDir}; returns its path or null. */
	public static String saveBitmap(Bitmap bitmap) {
		if (bitmap == null || !isSdCardAvailable()) {
			return null;
		}
		File dir = new File(DataCache.screenshotDir);
		dir.mkdirs();
		// The millisecond timestamp gives each screenshot its own name, so earlier ones are not
		// overwritten.
		File file = new File(dir, "panda_" + System.currentTimeMillis() + ".png");
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			// PNG is lossless, so the quality value 100 has no effect on the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			return file.getAbsolutePath();
		} catch (Exception e) {
			Log.w(TAG, "saveBitmap", e);
			return null;
		} finally {
			close(out);
		}
	}

	/**
	 * A null stream is skipped and close failures are ignored, so cleanup in a finally block never
	 * throws over the method's real result.
	 */
	static void close(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (Exception e) {
				// ignore
			}
		}
	}
}
