/*
 * Downloads a web image into the picture directory under a file named by the MD5 hash of its URL,
 * then decodes it through the loader.
 */
package com.iflytek.hipanda.childshow.image;

import android.widget.ImageView;

import com.iflytek.hipanda.common.Common;
import com.iflytek.hipanda.childshow.net.FileDownloader;
import com.iflytek.hipanda.childshow.io.LocalDiskUtil;

import java.io.File;

class DownloadAndDisplayTask implements Runnable {
	final AsyncImageLoader loader;
	private String url = null;
	private ImageViewAware imageAware = null;

	DownloadAndDisplayTask(AsyncImageLoader loader, String url, ImageView view) {
		this.loader = loader;
		this.url = url;
		this.imageAware = new ImageViewAware(view);
	}

	public void run() {
		String hashedName = Md5Hasher.hash(url);

		String localFilePath = Common.PicPath + hashedName;
		if (!new File(Common.PicPath).exists()) {
			LocalDiskUtil.createDirectory(Common.PicPath);
		}
		boolean localFileExists = new File(localFilePath).exists();

		if (!localFileExists) {
			FileDownloader.download(url, localFilePath);
			// Checked again because the download may not produce a file. The bitmap is cached
			// under the URL, not the local path.
			localFileExists = new File(localFilePath).exists();
		}
		if (localFileExists)
			loader.loadAndCache(localFilePath, this.imageAware, url);
	}
}
