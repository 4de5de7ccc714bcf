/*
 * App folder paths under external storage, all built from one root under Android/data. They are
 * computed once when the class loads, and nothing here creates the directories.
 */
package com.iflytek.hipanda.util;

import android.os.Environment;

public class StoragePaths {
	public static final String rootDir = Environment.getExternalStorageDirectory().getAbsolutePath() 
			+ "/Android/data" + "/" + "com.iflytek.hipanda.pandasocializing";
	public static final String imageDir = rootDir + "/image" ;
	public static final String logDir = rootDir + "/log";
	public static final String filesDir = rootDir + "/files";
	public static final String userRecordDir = rootDir + "/user_record";
	public static final String imageCacheDir = rootDir + "/imagecache";
	public static final String headIconDir = rootDir + "/headicon";
}
