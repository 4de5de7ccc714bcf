/*
 * Reports the free space on the external storage volume in whole megabytes, read through StatFs.
 */
package com.iflytek.hipanda.util;

import android.os.Environment;
import android.os.StatFs;

public class StorageUtil {
	public static int storageFlag = 1;
	
	public static int getAvailableSpaceMb() {
		String path = Environment.getExternalStorageDirectory().getPath();
		StatFs stat = new StatFs(path);
		@SuppressWarnings("deprecation")
		long numBlocks = stat.getAvailableBlocks();
		@SuppressWarnings("deprecation")
		long blockSize = stat.getBlockSize();
		// Free blocks times block size is divided by 1,048,576 and truncated: 3,000 blocks of
		// 4,096 bytes give 11.
		long availableSpace = (long) (((double) (numBlocks * blockSize)) / (1024 * 1024));
		return (int) availableSpace;
	}
	
}
