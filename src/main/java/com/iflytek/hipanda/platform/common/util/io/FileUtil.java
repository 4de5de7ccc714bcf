/*
 * Static helpers for the child mode. They check storage and the network, copy and read assets, and
 * read and write serialized objects. One byte copy loop serves both plain copies and the XOR
 * decryption of cached audio. Other helpers escape text for the MSC parameter string and pick
 * random numbers from one shared Random.
 */
package com.iflytek.hipanda.platform.common.util.io;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import com.iflytek.hipanda.game.flash.DebugLog;
import com.iflytek.hipanda.util.common.RandomUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.Random;

/**
 * File, storage, network and random helpers of the child mode.
 */
public class FileUtil {
	private static final String TAG = "FileUtil";
	/** the key cached audio files are XOR-ed with */
	private static final int AUDIO_KEY = 0x05;
	private static final Random random = new Random();

	public static boolean isExternalStorageMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static boolean ensureDir(String path) {
		File dir = new File(path);
		// True if the directory already exists or was created; false if the path is a file or
		// could not be made.
		return dir.isDirectory() || dir.mkdirs();
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		// With no active network, getActiveNetworkInfo returns null, and the result is false.
		return info != null && info.isConnected();
	}

	/** Copies the asset folder {@code assetDir} into {@code destDir}. */
	public static boolean copyAssetDir(Context context, String assetDir, String destDir) {
		return RandomUtil.copyAssets(context, assetDir, destDir);
	}

	/** The text of an asset file (UTF-8). */
	public static String readAssetText(Context context, String name) throws IOException {
		InputStream in = context.getAssets().open(name);
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// Key 0 means the bytes are copied unchanged.
			copy(in, out, 0);
			return out.toString("UTF-8");
		} finally {
			in.close();
		}
	}

	/** Writes the decrypted copy of a cached audio file. */
	public static void decryptFile(File src, File dest) throws IOException {
		InputStream in = new FileInputStream(src);
		OutputStream out = null;
		try {
			out = new FileOutputStream(dest);
			// XOR with the same key undoes itself, so this one pass turns a cached file back into
			// the plain bytes.
			copy(in, out, AUDIO_KEY);
		} finally {
			in.close();
			if (out != null) {
				out.close();
			}
		}
	}

	private static void copy(InputStream in, OutputStream out, int key) throws IOException {
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) != -1) {
			if (key != 0) {
				for (int i = 0; i < n; i++) {
					// Only the first n bytes were read in this pass, so only those are changed.
					buf[i] ^= key;
				}
			}
			out.write(buf, 0, n);
		}
	}

	public static boolean writeObject(String path, Object object) {
		ObjectOutputStream out = null;
		try {
			// Overwrites any existing file. On failure false is returned, and a partly written
			// file may be left.
			out = new ObjectOutputStream(new FileOutputStream(path));
			out.writeObject(object);
			return true;
		} catch (Exception e) {
			DebugLog.LogD(TAG, "writeObject " + path + ": " + e);
			return false;
		} finally {
			close(out);
		}
	}

	/** The object stored at {@code path}, or null. */
	public static Object readObject(String path) {
		// A missing file returns null without logging.
		if (!new File(path).exists()) {
			return null;
		}
		ObjectInputStream in = null;
		try {
			in = new ObjectInputStream(new FileInputStream(path));
			return in.readObject();
		} catch (Exception e) {
			DebugLog.LogD(TAG, "readObject " + path + ": " + e);
			return null;
		} finally {
			close(in);
		}
	}

	/**
	 * Errors while closing are ignored, so they never hide the result of a read or write.
	 */
	private static void close(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException ignored) {
			}
		}
	}

	/** A question or answer as a value of the MSC parameter string (',' and '=' are separators there). */
	public static String escapeQuestion(String text) {
		if (text == null) {
			return "";
		}
		// Full-width forms replace the two separators, so "a=b,c" becomes "a＝b，c" and stays one
		// value.
		return text.replace(',', '，').replace('=', '＝');
	}

	/** A number in [min, max). */
	public static int randomInt(int min, int max) {
		// randomInt(3, 7) returns 3 to 6; when max is at most min, it returns min.
		return max <= min ? min : min + random.nextInt(max - min);
	}

	/** One of the values. */
	public static int randomElement(int[] values) {
		// Needs at least one value; for an empty array, nextInt(0) throws
		// IllegalArgumentException.
		return values[random.nextInt(values.length)];
	}

	public static boolean containsInt(int[] values, int value) {
		// Linear scan; true at the first match.
		for (int v : values) {
			if (v == value) {
				return true;
			}
		}
		return false;
	}

	public static float absFloat(float value) {
		return Math.abs(value);
	}
}
