/*
 * Downloads a URL to a file path on its own thread: it deletes any existing file, streams the body
 * in 16384-byte chunks and reports fractional progress, then completion or error. If the content
 * length is known and the byte count differs from it, the download counts as an error. Any file
 * left after an unsuccessful run is deleted in the finally block.
 */
package com.iflytek.hipanda.childshow.imagebrowser;

import android.util.Log;

import com.iflytek.hipanda.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class DownloadTask2 extends Thread {

	private boolean running = true;
	
	private boolean paused = false;
	
	private String url;
	
	private String filePath;
	
	private DownloadListener listener; 
	
	public DownloadTask2(String url, String filePath, DownloadListener listener) {
		super();
		this.url = new String(url);
		this.filePath = new String(filePath);
		this.listener = listener;
	}
	
	@Override
	public void run() {
		InputStream in = null;
		File file = new File(filePath);
		FileOutputStream out = null;
		boolean success = false;
		if (file.exists()) {
			file.delete();
		}
		try {
			URL url = new URL(this.url);
			URLConnection urlConnection = url.openConnection();
			urlConnection.setConnectTimeout(60000);
			urlConnection.setReadTimeout(60000);
			int contentLength = urlConnection.getContentLength();
			in = urlConnection.getInputStream();
			out = new FileOutputStream(file);
			byte[] buffer = new byte[16384];
			int len = 0;
			int total = 0;
			while (running) {
				// While paused, the thread checks again once per second.
				while (paused) {
					sleep(1000);
				}
				len = in.read(buffer);
				if (len <= 0) {
					break;
				}
				Log.i("", "read byte: " + len);
				out.write(buffer, 0, len);
				total += len;
				if (listener != null) {
					// Progress is total divided by contentLength; when the length is unknown,
					// getContentLength returns -1 and the value comes out negative.
					listener.onProgress(((float) total)/contentLength);
				}
			}
			if (running) {
				// For example, a 50000-byte header with 48000 bytes read is an error, while an
				// unknown length of -1 skips the check and completes.
				if (contentLength >= 0 && contentLength != total) {
					FileUtil.deleteFile(file);
					listener.onError(this);
				} else {
					listener.onComplete(this);
					success = true;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			FileUtil.deleteFile(file);
			listener.onError(this);
		} catch (InterruptedException e) {
			e.printStackTrace();
			FileUtil.deleteFile(file);
			listener.onError(this);
		} finally {
			running = false;
			if (in != null) {
				try {
					in.close();
					if (out != null) {
						out.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (!success && file.exists()) {
				file.delete();
			}
		}
	}
}
