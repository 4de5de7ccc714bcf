package com.iflytek.hipanda.util.common;

import android.os.Environment;

/**
 * Where the child mode keeps its files on the SD card, and its download
 * manager.
 */
public class DataCache {
	public static final String audioDir = Environment.getExternalStorageDirectory().getPath() + "/PandaAudio";
	public static final String screenshotDir = audioDir + "/screenshot";

	/** The download manager of the child mode. */
	public static DownloadManager getInstance() {
		return DownloadManager.getInstance();
	}
}
