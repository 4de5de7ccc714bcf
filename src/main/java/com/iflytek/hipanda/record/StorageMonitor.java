/*
 * Keeps a target file, size limit and byte rate, and checks free external storage; only
 * hasEnoughSpace reads the device.
 */
package com.iflytek.hipanda.record;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class StorageMonitor {
	private int state = 0;
	private int bytesPerSecond;
	private long startTime, stopTime;
	private long maxSize;
	private File file;

	public void configure(File file, long maxSpaceSize) {
		this.file = file;
		this.maxSize = maxSpaceSize;
	}

	/**
	 * 重置状态
	 */
	public void reset() {
		state = 0;
		startTime = -1;
		stopTime = -1;
	}

	public boolean hasEnoughSpace() {
		boolean result = true;
		StatFs fs = new StatFs(Environment.getExternalStorageDirectory()
				.getAbsolutePath());
		int blockCount = fs.getAvailableBlocks();
		// Space counts as enough only above 32 free blocks, whatever the block size.
		if (blockCount > 32) {
			result = true;
		} else {
			result = false;
		}
		return result;
	}	

	public void setBytesPerSecond(int bitrate) {
		// e.g. a bitrate of 128000 bits per second gives 16000 bytes.
		bytesPerSecond = bitrate / 8;
	}

}
