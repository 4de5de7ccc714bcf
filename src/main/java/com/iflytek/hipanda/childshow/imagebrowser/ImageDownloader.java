/*
 * Starts one DownloadTask2 per requested remote image and saves it under PicPath, named by the
 * hashed URL that ImageAdapter looks up. A completed download posts a ListRefresher to the main
 * looper, so the adapter redraws and queues the new file for decoding. Progress and errors are
 * ignored.
 */
package com.iflytek.hipanda.childshow.imagebrowser;

import android.os.Handler;
import android.os.Looper;

import com.iflytek.hipanda.childshow.io.LocalDiskUtil;
import com.iflytek.hipanda.childshow.image.Md5Hasher;
import com.iflytek.hipanda.common.Common;

import java.io.File;
import java.util.ArrayList;

public class ImageDownloader implements DownloadListener {

	ImageBrowserActivity activity;
	
	private ArrayList<DownloadTask2> downloadTasks;
	
	public ImageDownloader(ImageBrowserActivity activity) {
		this.activity = activity;
		downloadTasks = new ArrayList<DownloadTask2>();
	}
	
	public void download(ImageItemInfo itemInfo, int size) {
		// The folder is created first so the task's file output stream can be opened in it.
		File file = new File(Common.PicPath);
		if (!file.exists()) {
			LocalDiskUtil.createDirectory(Common.PicPath);
		}
		String filePath = new StringBuilder(Common.PicPath).append(Md5Hasher.hash(itemInfo.path)).toString();
		DownloadTask2 task = new DownloadTask2(itemInfo.path, filePath, this);
		task.start();
	}
	
	@Override
	public void onProgress(float progress) {
		
	}

	@Override
	public void onComplete(DownloadTask2 task) {
		new Handler(Looper.getMainLooper()).post(new ListRefresher(ImageDownloader.this));
	}

	@Override
	public void onError(DownloadTask2 task) {
		
	}

}
