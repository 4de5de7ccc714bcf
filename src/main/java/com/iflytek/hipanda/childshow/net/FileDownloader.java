/*
 * Downloads a URL on the calling thread into a temporary file beside the target. It renames that
 * file into place only after the whole body has been read, so the target path never holds a
 * partial download. Failures are logged and reported as false.
 */
package com.iflytek.hipanda.childshow.net;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 在当前线程中把网络文件下载到本地（图片缓存）
 */
public class FileDownloader {
	private static final String TAG = "FileDownloader";

	/**
	 * 下载 url 到 filePath；失败时不留下不完整的文件
	 *
	 * @return 下载成功返回 true
	 */
	public static boolean download(String url, String filePath) {
		File file = new File(filePath);
		// The thread id in the temp name stops two threads fetching the same path from writing
		// into one file.
		File tempFile = new File(filePath + "." + Thread.currentThread().getId() + ".tmp");
		HttpURLConnection conn = null;
		InputStream in = null;
		OutputStream out = null;
		boolean success = false;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
			// Any non-2xx status fails before a file is created; for example, 404 / 100 = 4.
			if (conn.getResponseCode() / 100 != 2) {
				return false;
			}
			in = conn.getInputStream();
			out = new FileOutputStream(tempFile);
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			// Closed before the rename so all bytes are flushed. Setting it to null stops the
			// finally block from closing it a second time.
			out.close();
			out = null;
			success = tempFile.renameTo(file);
		} catch (Exception e) {
			Log.w(TAG, "download failed: " + url, e);
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (Exception e) {
				// ignore
			}
			if (conn != null) {
				conn.disconnect();
			}
			// Also removes the temp file when the rename itself fails.
			if (!success) {
				tempFile.delete();
			}
		}
		return success;
	}
}
