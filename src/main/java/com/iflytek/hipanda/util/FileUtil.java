/*
 * Path and file helpers over java.io.File. deleteFile empties a folder by recursion before
 * deleting the folder itself, because File.delete fails on a folder that still has contents.
 */
package com.iflytek.hipanda.util;

import java.io.File;

/**
 * File helpers.
 */
public class FileUtil {

	/** The last path segment. */
	public static String getFileName(String path) {
		if (path == null) {
			return "";
		}
		int slash = path.lastIndexOf('/');
		// For "a/b.mp3" the slash is at 1, which gives "b.mp3". A path that ends in '/' gives "".
		return slash < 0 ? path : path.substring(slash + 1);
	}

	public static boolean createDirectory(String path) {
		File dir = new File(path);
		return dir.isDirectory() || dir.mkdirs();
	}

	public static boolean deleteFile(String path) {
		return path != null && deleteFile(new File(path));
	}

	/** Deletes the file, or the folder with its contents. */
	public static boolean deleteFile(File file) {
		if (file == null || !file.exists()) {
			return false;
		}
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteFile(child);
			}
		}
		return file.delete();
	}
}
